/*
 * Stand-in for com.onesignal.OSNotification of the OneSignal SDK (member f() under the obfuscated
 * name the app calls it by); the SDK is not served here: an opened notification.
 */
package com.onesignal;

public class OSNotification {

    private final String launchUrl;

    OSNotification(String launchUrl) {
        this.launchUrl = launchUrl;
    }

    /**
     * getLaunchURL(): the web address to open, or null.
     */
    public String f() {
        return launchUrl;
    }
}
