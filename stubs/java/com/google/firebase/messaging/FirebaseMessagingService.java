// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging is not in the build).
// Started with the action com.google.firebase.MESSAGING_EVENT, it hands the intent's extras to
// onMessageReceived as a RemoteMessage; with com.google.firebase.messaging.NEW_TOKEN and a "token"
// extra, it hands the token to onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
            } else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                String token = intent.getStringExtra("token");
                if (token != null) {
                    onNewToken(token);
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
