/*
 * Stand-in for com.onesignal.OSNotificationOpenedResult of the OneSignal SDK, which is not served
 * here: what the notification-opened handler is given.
 */
package com.onesignal;

/**
 * The real result also has getAction(); only the notification is kept here.
 */
public class OSNotificationOpenedResult {

    private final OSNotification notification;

    OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
