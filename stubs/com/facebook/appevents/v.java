/*
 * Stand-in for com.facebook.appevents.AppEventsLogger of the Facebook SDK, under the obfuscated name
 * v (and member names) the app calls it by; the SDK is not served here. Events are written to the
 * log instead of being sent.
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class v {

    private static final String TAG = "AppEventsLogger";

    private v() {
    }

    /**
     * activateApp(Application).
     */
    public static void a(Application application) {
        Log.d(TAG, "activateApp");
    }

    /**
     * newLogger(Context).
     */
    public static v e(Context context) {
        return new v();
    }

    /**
     * logEvent(String).
     */
    public void c(String eventName) {
        Log.d(TAG, "logEvent: " + eventName);
    }
}
