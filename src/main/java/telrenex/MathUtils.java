/*
 * Static point arithmetic on PointF; addPoints returns a fresh point and leaves both inputs
 * unchanged.
 */
package telrenex;

import android.graphics.PointF;

/**
 * Point arithmetic.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /**
     * A new point at first + second.
     */
    public static PointF addPoints(PointF first, PointF second) {
        return new PointF(first.x + second.x, first.y + second.y);
    }
}
