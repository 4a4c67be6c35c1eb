/*
 * Stand-in for rubikstudio.library.LuckyWheelView of the LuckyWheel library, which is not served
 * here. A wheel of slices (model.LuckyItem: text and colour) under a pointer at the top.
 * startLuckyWheelWithTargetIndex turns the wheel the set number of full rounds and on to the
 * target slice, then calls the listener with that index.
 */
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends FrameLayout {

    /** Time of one full round of a spin, in ms. */
    private static final long MS_PER_ROUND = 800;

    private final WheelView wheel;
    private final PointerView pointer;
    private int rounds = 4;
    private boolean spinning;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        // Only attrs passed to the superclass are read, so the library's own wheel XML attributes
        // (such as colours and centre or cursor images) have no effect here.
        super(context, attrs);
        wheel = new WheelView(context);
        pointer = new PointerView(context);
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(pointer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The slices, clockwise from the pointer.
     */
    public void setData(List<LuckyItem> items) {
        wheel.items = new ArrayList<>(items);
        wheel.invalidate();
    }

    /**
     * The number of full rounds a spin makes before it stops on the target.
     */
    public void setRound(int rounds) {
        this.rounds = Math.max(0, rounds);
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the wheel so the slice at index stops under the pointer, then calls the listener with
     * the index. Ignored while a spin is running or when the index is not a slice.
     */
    public void startLuckyWheelWithTargetIndex(final int index) {
        int count = wheel.items.size();
        if (spinning || index < 0 || index >= count) {
            return;
        }
        spinning = true;
        float sweep = 360f / count;
        // Slice i spans [i * sweep, (i + 1) * sweep) clockwise from the pointer; its middle comes
        // under the pointer when the wheel has turned 360 - (i + 0.5) * sweep.
        float target = rounds * 360f + (360f - (index + 0.5f) * sweep);
        wheel.setRotation(wheel.getRotation() % 360f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(wheel, View.ROTATION, wheel.getRotation(), target);
        animator.setDuration(Math.max(1, rounds) * MS_PER_ROUND);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                spinning = false;
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    /**
     * Told which slice a spin stopped on.
     */
    public interface LuckyRoundItemSelectedListener {

        void LuckyRoundItemSelected(int index);
    }

    /**
     * The turning disc of slices.
     */
    private static class WheelView extends View {

        List<LuckyItem> items = new ArrayList<>();
        private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        WheelView(Context context) {
            super(context);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = items.size();
            if (count == 0) {
                return;
            }
            float size = Math.min(getWidth(), getHeight());
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float r = size / 2f;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            textPaint.setTextSize(r / 8f);
            float sweep = 360f / count;
            for (int i = 0; i < count; i++) {
                // -90: the first slice starts at the top, where the pointer is.
                float start = -90f + i * sweep;
                slicePaint.setColor(items.get(i).color);
                canvas.drawArc(oval, start, sweep, true, slicePaint);
                // Each slice shows only its colour and topText, unlike the library, whose wheel
                // also draws each item's icon.
                String label = items.get(i).topText;
                if (label != null) {
                    canvas.save();
                    canvas.rotate(start + sweep / 2f + 90f, cx, cy);
                    canvas.drawText(label, cx, cy - r * 0.7f, textPaint);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * The fixed pointer at the top of the wheel.
     */
    private static class PointerView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        PointerView(Context context) {
            super(context);
            paint.setColor(Color.DKGRAY);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float size = Math.min(getWidth(), getHeight());
            float cx = getWidth() / 2f;
            float top = (getHeight() - size) / 2f;
            float w = size / 16f;
            path.reset();
            path.moveTo(cx - w, top);
            path.lineTo(cx + w, top);
            path.lineTo(cx, top + 2 * w);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
