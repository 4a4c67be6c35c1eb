/*
 * Stand-in for com.facebook.ads.NativeAdLayout of the Facebook Audience Network SDK, which is not
 * served here: the container a native ad is drawn in. A plain FrameLayout, usable from XML.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
