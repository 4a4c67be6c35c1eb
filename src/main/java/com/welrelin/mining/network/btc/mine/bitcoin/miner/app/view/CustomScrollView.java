/*
 * Lets a scroll view be switched off so that it neither intercepts nor handles touches, which
 * leaves whole gestures to its children; the single flag is read on every touch event, so a change
 * applies from the next event.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose scrolling can be switched off, so that a drag on a scratch card scratches the
 * card instead of moving the page.
 */
public class CustomScrollView extends ScrollView {
    /**
     * Starts true, so the view behaves as a plain ScrollView until setScrollingEnabled(false) is
     * called.
     */
    private boolean scrollingEnabled = true;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, touches are left to the children (the scratch card).
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled also leaves a touch that lands directly on this view
        // unconsumed.
        return scrollingEnabled && super.onTouchEvent(ev);
    }
}
