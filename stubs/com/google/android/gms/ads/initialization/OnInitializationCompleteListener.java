/*
 * Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener of Google
 * Mobile Ads (play-services-ads), which is not served here: told when MobileAds.initialize is done.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
