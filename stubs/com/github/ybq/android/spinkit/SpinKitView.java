/*
 * Stand-in for com.github.ybq.android.spinkit.SpinKitView of Android-SpinKit, which is not served
 * here: an animated loading indicator. Here the platform's plain indeterminate ProgressBar spinner;
 * it reads no SpinKit attributes.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
