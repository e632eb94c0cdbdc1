// Stand-in for Google Fit's com.google.android.gms.fitness.Fitness (play-services-fitness is not served).
package com.google.android.gms.fitness;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

public final class Fitness {
    public static final Scope SCOPE_ACTIVITY_READ_WRITE = new Scope("https://www.googleapis.com/auth/fitness.activity.write");

    private Fitness() {
    }

    /**
     * Ignores the activity, which Google Fit builds its client on.
     */
    public static SessionsClient getSessionsClient(Activity activity, GoogleSignInAccount account) {
        if (account == null) {
            throw new NullPointerException("account cannot be null");
        }
        return new SessionsClient(account);
    }
}
