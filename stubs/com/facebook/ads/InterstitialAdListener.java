/*
 * Stand-in for com.facebook.ads.InterstitialAdListener (with the methods it inherits from
 * com.facebook.ads.AdListener) of the Facebook Audience Network SDK, which is not served here: the
 * events of an interstitial ad.
 */
package com.facebook.ads;

public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
