/*
 * Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback of Google Mobile
 * Ads (play-services-ads), which is not served here: the outcome of InterstitialAd.load. Both
 * methods do nothing unless overridden.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
