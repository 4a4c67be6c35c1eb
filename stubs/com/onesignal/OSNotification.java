/*
 * Stand-in for com.onesignal.OSNotification of the OneSignal SDK, which is not served here: an
 * opened notification.
 */
package com.onesignal;

/**
 * Only the launch URL is kept here, unlike the real notification.
 */
public class OSNotification {

    private final String launchUrl;

    OSNotification(String launchUrl) {
        this.launchUrl = launchUrl;
    }

    /**
     * The web address to open, or null.
     */
    public String getLaunchURL() {
        return launchUrl;
    }
}
