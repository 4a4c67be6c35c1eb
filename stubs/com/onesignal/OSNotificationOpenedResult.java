/*
 * Stand-in for com.onesignal.OSNotificationOpenedResult of the OneSignal SDK (member d() under the
 * obfuscated name the app calls it by); the SDK is not served here: what the notification-opened
 * handler is given.
 */
package com.onesignal;

public class OSNotificationOpenedResult {

    private final OSNotification notification;

    OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    /**
     * getNotification().
     */
    public OSNotification d() {
        return notification;
    }
}
