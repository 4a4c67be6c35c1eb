/*
 * Stand-in for com.google.android.gms.ads.FullScreenContentCallback of Google Mobile Ads
 * (play-services-ads), which is not served here: the events of a full-screen ad being shown. Every
 * method does nothing unless overridden.
 */
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    /**
     * The SDK's FullScreenContentCallback also has onAdImpression and onAdClicked, which are
     * absent here.
     */
    public void onAdDismissedFullScreenContent() {
    }
}
