/*
 * Stand-in for com.facebook.ads.NativeAdView of the Facebook Audience Network SDK, which is not
 * served here: renders a NativeAd in the SDK's own template. Here a plain placeholder: advertiser
 * name, social context, "Sponsored" label and call-to-action button; a tap on the view or the
 * button reports onAdClicked.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd) {
        return NativeBannerAdView.template(context, nativeAd, 300);
    }
}
