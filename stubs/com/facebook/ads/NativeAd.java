/*
 * Stand-in for com.facebook.ads.NativeAd of the Facebook Audience Network SDK, which is not served
 * here: a large native ad (see NativeAdBase for how the stand-in ads behave).
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
