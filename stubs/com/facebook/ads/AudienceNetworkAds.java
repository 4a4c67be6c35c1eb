/*
 * Stand-in for com.facebook.ads.AudienceNetworkAds of the Facebook Audience Network SDK, which is
 * not served here. The stand-in ads need no set-up; initialising only records that it was done.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
