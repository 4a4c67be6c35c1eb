/*
 * Stand-in for com.google.firebase.FirebaseApp of Firebase (firebase-common), a plain stand-in next
 * to the stand-in FirebaseMessaging. There are no Firebase servers here, so it only keeps the
 * application context of the default app.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Creates the default app on the first call and returns it on every call.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            Context appContext = context.getApplicationContext();
            defaultApp = new FirebaseApp(appContext != null ? appContext : context);
        }
        return defaultApp;
    }
}
