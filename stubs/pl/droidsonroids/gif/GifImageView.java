/*
 * Stand-in for pl.droidsonroids.gif.GifImageView of android-gif-drawable, whose GIF decoder is
 * Android-only native code that cannot run on the JVM. A plain ImageView, usable from XML, whose
 * background (e.g. android:background="@drawable/some_gif") is always a GifDrawable, as callers
 * expect: it wraps the drawable the platform made of the resource (first frame).
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
        wrapBackground();
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wrapBackground();
    }

    private void wrapBackground() {
        // Wraps any background, even none; the library makes GifDrawable only from GIF resources.
        if (!(getBackground() instanceof GifDrawable)) {
            setBackground(new GifDrawable(getBackground()));
        }
    }
}
