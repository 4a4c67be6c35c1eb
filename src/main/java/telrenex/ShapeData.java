/*
 * Holds a path as a start point, a closed flag and a list of cubic segments, all set once by the
 * constructor. The getters return the stored PointF and list themselves, so the caller shares
 * those objects.
 */
package telrenex;

import android.graphics.PointF;

import java.util.List;

/**
 * A path: its start point, whether it is closed, and its cubic segments.
 */
public class ShapeData {
    private final PointF initialPoint;
    private final boolean closed;
    private final List<CubicCurveData> curves;

    public ShapeData(PointF initialPoint, boolean closed, List<CubicCurveData> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        this.curves = curves;
    }

    public PointF getInitialPoint() {
        return initialPoint;
    }

    public boolean isClosed() {
        return closed;
    }

    public List<CubicCurveData> getCurves() {
        return curves;
    }
}
