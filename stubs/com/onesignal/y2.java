/*
 * Stand-in for com.onesignal.OneSignal (v4 API) of the OneSignal SDK, under the obfuscated names
 * (y2, y2.z and the static member names) the app calls it by; the SDK is not served here. It keeps
 * the settings it is given; no push service is reached, so the notification-opened handler is
 * called only when a test calls openNotificationForTest.
 */
package com.onesignal;

import android.content.Context;

public class y2 {

    private static z logLevel = z.NONE;
    private static z visualLevel = z.NONE;
    private static Context appContext;
    private static String appId;
    private static OSNotificationOpenedHandler notificationOpenedHandler;

    private y2() {
    }

    /**
     * setLogLevel(LOG_LEVEL logCat, LOG_LEVEL visual).
     */
    public static void E1(z logCatLevel, z visualLogLevel) {
        logLevel = logCatLevel;
        visualLevel = visualLogLevel;
    }

    /**
     * initWithContext(Context).
     */
    public static void L0(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * setAppId(String).
     */
    public static void B1(String id) {
        appId = id;
    }

    /**
     * setNotificationOpenedHandler(OSNotificationOpenedHandler).
     */
    public static void F1(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    /**
     * For tests only: acts as if the user tapped a notification whose launch URL is launchUrl (may
     * be null) and hands the result to the handler set with F1, on the caller's thread. No app code
     * calls this. Returns false when no handler is set.
     */
    public static boolean openNotificationForTest(String launchUrl) {
        OSNotificationOpenedHandler handler = notificationOpenedHandler;
        if (handler == null) {
            return false;
        }
        handler.notificationOpened(new OSNotificationOpenedResult(new OSNotification(launchUrl)));
        return true;
    }

    /**
     * OneSignal.LOG_LEVEL.
     */
    public enum z {
        NONE, VERBOSE
    }

    /**
     * OneSignal.OSNotificationOpenedHandler: told when the user opens a notification.
     */
    public interface OSNotificationOpenedHandler {

        void notificationOpened(OSNotificationOpenedResult result);
    }
}
