/*
 * Stand-in for com.facebook.appevents.AppEventsLogger of the Facebook SDK. The served SDK would
 * need a Facebook app id and sends its events to its server, so it is not used here. Events are
 * written to the log instead of being sent.
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        Log.d(TAG, "activateApp");
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.d(TAG, "logEvent: " + eventName);
    }
}
