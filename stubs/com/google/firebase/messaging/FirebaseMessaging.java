/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging of Firebase Cloud Messaging. There
 * is no messaging server here: the registration token is a local one, made once per process
 * ("local-" and a random UUID), handed back as a completed play-services Task.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final String token = "local-" + UUID.randomUUID();
    private boolean autoInitEnabled;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    /**
     * The registration token, as a completed task.
     */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
