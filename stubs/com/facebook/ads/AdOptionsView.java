/*
 * Stand-in for com.facebook.ads.AdOptionsView of the Facebook Audience Network SDK, which is not
 * served here: the "AdChoices" mark shown on a native ad. Here a small plain text label.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout adLayout) {
        super(context);
        // Ignores ad and layout; tapping does nothing, unlike the library's.
        TextView label = new TextView(context);
        label.setText("AdChoices");
        label.setTextSize(8);
        addView(label);
    }
}
