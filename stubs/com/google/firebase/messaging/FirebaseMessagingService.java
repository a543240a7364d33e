// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the service the system starts
// for com.google.firebase.MESSAGING_EVENT. Subclasses get onNewToken for a new registration token
// and onMessageReceived for each message; an intent carrying a message (extras as its data) is
// delivered to onMessageReceived, one carrying only "token" to onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            String token = extras.getString("token");
            if (token != null && extras.size() == 1) {
                onNewToken(token);
            } else {
                onMessageReceived(new RemoteMessage(extras));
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
