/*
 * Stand-in for com.facebook.ads.NativeAdListener (with the methods it inherits from
 * com.facebook.ads.AdListener) of the Facebook Audience Network SDK, which is not served here: the
 * events of a native (banner) ad.
 */
package com.facebook.ads;

public interface NativeAdListener {

    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
