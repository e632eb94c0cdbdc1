// Stand-in for Google Fit's com.google.android.gms.fitness.SessionsClient (play-services-fitness is not served).
// Sessions go to a store in memory, one per signed-in account, for as long as the process lives.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SessionsClient {
    private static final Map<String, List<SessionInsertRequest>> store = new HashMap<>();

    private final GoogleSignInAccount account;

    SessionsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Void> insertSession(SessionInsertRequest request) {
        synchronized (store) {
            String key = String.valueOf(account.getId());
            List<SessionInsertRequest> sessions = store.get(key);
            if (sessions == null) {
                sessions = new ArrayList<>();
                store.put(key, sessions);
            }
            sessions.add(request);
        }
        return Tasks.forResult(null);
    }
}
