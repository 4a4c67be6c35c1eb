/*
 * Stand-in for com.onesignal.OneSignal (v4 API) of the OneSignal SDK, which is not served here. It
 * keeps the settings it is given; no push service is reached, so the notification-opened handler
 * is called only when a test calls openNotificationForTest.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private static LOG_LEVEL logLevel = LOG_LEVEL.NONE;
    private static LOG_LEVEL visualLevel = LOG_LEVEL.NONE;
    private static Context appContext;
    private static String appId;
    private static OSNotificationOpenedHandler notificationOpenedHandler;

    private OneSignal() {
    }

    /**
     * Kept only; unlike the real SDK, no log output follows these levels.
     */
    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLogLevel) {
        logLevel = logCatLevel;
        visualLevel = visualLogLevel;
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Only stored; the real setAppId starts the SDK with this id.
     */
    public static void setAppId(String id) {
        appId = id;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    /**
     * For tests only: acts as if the user tapped a notification whose launch URL is launchUrl (may
     * be null) and hands the result to the handler set with setNotificationOpenedHandler, on the
     * caller's thread. No app code calls this. Returns false when no handler is set.
     */
    public static boolean openNotificationForTest(String launchUrl) {
        OSNotificationOpenedHandler handler = notificationOpenedHandler;
        if (handler == null) {
            return false;
        }
        handler.notificationOpened(new OSNotificationOpenedResult(new OSNotification(launchUrl)));
        return true;
    }

    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    /**
     * Told when the user opens a notification.
     */
    public interface OSNotificationOpenedHandler {

        void notificationOpened(OSNotificationOpenedResult result);
    }
}
