/*
 * Stand-in for com.facebook.ads.NativeBannerAdView of the Facebook Audience Network SDK, which is
 * not served here: renders a NativeBannerAd in the SDK's own template of the given height. Here a
 * plain placeholder: advertiser name, social context, "Sponsored" label and call-to-action button;
 * a tap on the view or the button reports onAdClicked.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public final class NativeBannerAdView {

    private NativeBannerAdView() {
    }

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return template(context, nativeBannerAd, type.heightDp);
    }

    /**
     * The placeholder template, heightDp high, filled from the ad.
     */
    static View template(Context context, NativeAdBase ad, int heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(heightDp * density)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(ad.getAdvertiserName());
        TextView social = new TextView(context);
        social.setText(ad.getAdSocialContext());
        TextView sponsored = new TextView(context);
        sponsored.setText(ad.getSponsoredTranslation());
        texts.addView(title);
        texts.addView(social);
        texts.addView(sponsored);
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Button callToAction = new Button(context);
        callToAction.setText(ad.getAdCallToAction());
        callToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        root.addView(callToAction);

        ad.registerClicks(Arrays.<View>asList(root, callToAction));
        return root;
    }

    /**
     * The template heights.
     */
    public enum Type {
        /**
         * Only HEIGHT_100 exists here; the SDK's Type also offers 50 and 120 dp heights.
         */
        HEIGHT_100(100);

        private final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }
}
