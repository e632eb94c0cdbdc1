// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (play-services-measurement-api is not in the build).
// Events and the user id go to the device log instead of the analytics service.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + " " + params + " user " + userId);
    }

    public void setUserId(String id) {
        userId = id;
        Log.i(TAG, "user id " + id);
    }
}
