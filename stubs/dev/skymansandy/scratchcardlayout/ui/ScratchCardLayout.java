/*
 * Stand-in for dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout of scratchCardLayout, which
 * is not served here. A card whose children are covered by the scratch drawable; dragging a finger
 * over it scratches the cover off. Each change reports the scratched percentage; at the reveal
 * percentage the cover is removed and the scratch completes (once, until resetScratch()).
 */
package dev.skymansandy.scratchcardlayout.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.cardview.widget.CardView;

import java.util.Arrays;

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;

public class ScratchCardLayout extends CardView {

    /** The cover is tracked as a GRID x GRID set of cells. */
    private static final int GRID = 20;
    /** Brush radius as a share of the smaller side of the card. */
    private static final float BRUSH = 0.08f;

    private final boolean[][] scratched = new boolean[GRID][GRID];
    private final Path coverPath = new Path();
    private int scratchedCells;
    private int revealFullAtPercent = 100;
    private Drawable scratchDrawable;
    private ScratchListener listener;
    private boolean scratchEnabled = true;
    private boolean started;
    private boolean revealed;

    public ScratchCardLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /**
     * Unlike the real layout, the scratch attributes in the XML (drawable, width, reveal percent,
     * enabled) are not read here, so they take effect only when set in code.
     */
    public ScratchCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * The scratched percentage at which the whole card is revealed and the scratch completes.
     */
    public void setRevealFullAtPercent(int percent) {
        revealFullAtPercent = Math.max(1, Math.min(100, percent));
    }

    /**
     * The cover drawn over the children.
     */
    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        invalidate();
    }

    public void setScratchListener(ScratchListener listener) {
        this.listener = listener;
    }

    /**
     * While false, touches do not scratch.
     */
    public void setScratchEnabled(boolean enabled) {
        scratchEnabled = enabled;
    }

    /**
     * Removes the whole cover without telling the listener.
     */
    public void onFullReveal() {
        revealed = true;
        invalidate();
    }

    /**
     * Puts the whole cover back, ready for a new scratch.
     */
    public void resetScratch() {
        for (boolean[] row : scratched) {
            Arrays.fill(row, false);
        }
        scratchedCells = 0;
        started = false;
        revealed = false;
        invalidate();
    }

    /**
     * Removes the whole cover without telling the listener.
     */
    public void revealScratch() {
        revealed = true;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the cover is there, touches scratch it instead of reaching the children.
        return scratchEnabled && !revealed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scratchEnabled || revealed || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            if (!started) {
                started = true;
                if (listener != null) {
                    listener.onScratchStarted();
                }
            }
            for (int h = 0; h < event.getHistorySize(); h++) {
                scratchAt(event.getHistoricalX(h), event.getHistoricalY(h));
            }
            scratchAt(event.getX(), event.getY());
        }
        return true;
    }

    /**
     * Scratches the cells under the brush at (x, y) and reports the progress when it changed.
     */
    private void scratchAt(float x, float y) {
        if (revealed) {
            return;
        }
        float cellW = getWidth() / (float) GRID;
        float cellH = getHeight() / (float) GRID;
        // The brush is a fixed share of the card's size, as there is no scratchWidth setting here,
        // and progress counts whole cells of the 400: 41 cells give 4100 / 400 = 10 percent, so
        // one cell adds a quarter percent and the percent only moves after four.
        float brush = Math.min(getWidth(), getHeight()) * BRUSH;
        int changed = 0;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                if (scratched[row][col]) {
                    continue;
                }
                float dx = (col + 0.5f) * cellW - x;
                float dy = (row + 0.5f) * cellH - y;
                if (dx * dx + dy * dy <= brush * brush) {
                    scratched[row][col] = true;
                    changed++;
                }
            }
        }
        if (changed == 0) {
            return;
        }
        scratchedCells += changed;
        int percent = scratchedCells * 100 / (GRID * GRID);
        invalidate();
        if (listener != null) {
            listener.onScratchProgress(this, percent);
        }
        if (percent >= revealFullAtPercent) {
            revealed = true;
            invalidate();
            if (listener != null) {
                listener.onScratchComplete();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (revealed || scratchDrawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The cover is drawn only in the cells not scratched yet.
        float cellW = getWidth() / (float) GRID;
        float cellH = getHeight() / (float) GRID;
        coverPath.reset();
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                if (!scratched[row][col]) {
                    coverPath.addRect(col * cellW, row * cellH, (col + 1) * cellW, (row + 1) * cellH, Path.Direction.CW);
                }
            }
        }
        canvas.save();
        canvas.clipPath(coverPath);
        scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
        scratchDrawable.draw(canvas);
        canvas.restore();
    }
}
