/*
 * Stand-in for com.facebook.ads.MediaView of the Facebook Audience Network SDK, which is not served
 * here: the view that shows the icon or media of a native ad. A plain FrameLayout, usable from XML;
 * the stand-in ad has no media, so it stays empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
