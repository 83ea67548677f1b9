/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging, which no
 * Maven registry serves). Only what the app calls or overrides: a Service whose subclass overrides
 * onMessageReceived and onNewToken.
 *
 * Delivery: every Intent started at the service is one push. An Intent with action NEW_TOKEN (extra
 * "token") goes to onNewToken; any other Intent's extras become a RemoteMessage for
 * onMessageReceived. Both run on the calling (main) thread.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            } else {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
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
