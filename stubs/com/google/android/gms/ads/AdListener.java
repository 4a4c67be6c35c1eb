/*
 * Stand-in for com.google.android.gms.ads.AdListener of Google Mobile Ads (play-services-ads),
 * which is not served here: the events of an AdView. Every method does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    /**
     * The SDK's AdListener also has onAdImpression, which is absent here.
     */
    public void onAdClicked() {
    }
}
