/*
 * Holds the three PointF references as passed in, with no copy. PointF is mutable, so changing one
 * of those points later also changes this segment.
 */
package telrenex;

import android.graphics.PointF;

/**
 * One cubic segment of a shape: two control points and the vertex it ends at.
 */
public class CubicCurveData {
    private final PointF controlPoint1;
    private final PointF controlPoint2;
    private final PointF vertex;

    public CubicCurveData(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }

    public PointF getControlPoint1() {
        return controlPoint1;
    }

    public PointF getControlPoint2() {
        return controlPoint2;
    }

    public PointF getVertex() {
        return vertex;
    }
}
