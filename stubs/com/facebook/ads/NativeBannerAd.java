/*
 * Stand-in for com.facebook.ads.NativeBannerAd of the Facebook Audience Network SDK, which is not
 * served here: a small native ad (see NativeAdBase for how the stand-in ads behave).
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Taps on the clickable views report onAdClicked.
     */
    public void registerViewForInteraction(View adView, MediaView iconView, List<View> clickableViews) {
        // adView and iconView are ignored, so the icon view stays empty; the SDK draws the ad's
        // icon in iconView.
        registerClicks(clickableViews);
    }
}
