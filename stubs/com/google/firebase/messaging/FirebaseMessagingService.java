/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService of Firebase Cloud Messaging:
 * a Service whose onMessageReceived is called for each push message. No messages arrive from a
 * server here; a test hands one to the service's onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /**
     * Called for each message received. Does nothing unless overridden.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * The service cannot be bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
