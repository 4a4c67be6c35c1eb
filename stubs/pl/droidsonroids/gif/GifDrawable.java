/*
 * Stand-in for pl.droidsonroids.gif.GifDrawable of android-gif-drawable, whose GIF decoder is
 * Android-only native code that cannot run on the JVM. It shows the first frame, i.e. the drawable
 * it wraps (what the platform decoded from the GIF resource), and keeps the running state that
 * start() and stop() set; the frames do not advance.
 */
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class GifDrawable extends Drawable implements Animatable {

    private final Drawable firstFrame;
    /**
     * Starts false here, whereas the real GifDrawable runs from creation until stop().
     */
    private boolean running;

    /**
     * @param firstFrame the drawable shown, or null for an empty drawable
     */
    GifDrawable(Drawable firstFrame) {
        this.firstFrame = firstFrame;
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        if (firstFrame != null) {
            firstFrame.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (firstFrame != null) {
            firstFrame.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return firstFrame != null ? firstFrame.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return firstFrame != null ? firstFrame.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (firstFrame != null) {
            firstFrame.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (firstFrame != null) {
            firstFrame.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return firstFrame != null ? firstFrame.getOpacity() : PixelFormat.TRANSPARENT;
    }
}
