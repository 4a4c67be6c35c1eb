/*
 * Stand-in for com.infideap.drawerbehavior.AdvanceDrawerLayout of Drawer-Behavior, which is not
 * served here. A DrawerLayout whose content moves aside while a drawer opens: for each drawer side
 * it can scale the content down, raise it (elevation), round its corners (radius) and set the scrim
 * colour.
 */
package com.infideap.drawerbehavior;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.drawerlayout.widget.DrawerLayout;

public class AdvanceDrawerLayout extends DrawerLayout {

    /** Settings per absolute drawer gravity (Gravity.LEFT or Gravity.RIGHT). */
    private final SparseArray<Setting> settings = new SparseArray<>();

    public AdvanceDrawerLayout(Context context) {
        this(context, null);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                applySlide(drawerView, slideOffset);
            }
        });
    }

    /**
     * The scale of the content when the drawer is fully open.
     */
    public void setViewScale(int gravity, float scale) {
        setting(gravity).scale = scale;
    }

    /**
     * The elevation (px) of the content when fully open.
     */
    public void setViewElevation(int gravity, float elevation) {
        setting(gravity).elevation = elevation;
    }

    /**
     * The colour drawn over the content while the drawer is open.
     */
    public void setViewScrimColor(int gravity, int color) {
        setting(gravity).scrimColor = color;
        setScrimColor(color);
    }

    /**
     * The corner radius (px) of the content when fully open.
     */
    public void setRadius(int gravity, float radius) {
        setting(gravity).radius = radius;
    }

    private Setting setting(int gravity) {
        int absolute = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        Setting setting = settings.get(absolute);
        if (setting == null) {
            setting = new Setting();
            settings.put(absolute, setting);
        }
        return setting;
    }

    private void applySlide(View drawerView, float offset) {
        int drawerGravity = ((LayoutParams) drawerView.getLayoutParams()).gravity;
        int absolute = Gravity.getAbsoluteGravity(drawerGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        Setting setting = settings.get(absolute);
        View content = findContent();
        if (setting == null || content == null) {
            return;
        }
        setScrimColor(setting.scrimColor);
        float scale = 1f - (1f - setting.scale) * offset;
        content.setScaleX(scale);
        content.setScaleY(scale);
        content.setElevation(setting.elevation * offset);
        // The content follows the drawer's edge, shrunk by the scale.
        float shift = drawerView.getWidth() * offset * (absolute == Gravity.LEFT ? 1f : -1f);
        content.setTranslationX(shift - (1f - scale) * content.getWidth() / 2f * Math.signum(shift));
        final float radius = setting.radius * offset;
        content.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        content.setClipToOutline(radius > 0f);
    }

    /**
     * The child that is not a drawer (no horizontal layout gravity).
     */
    private View findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if ((Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
                return child;
            }
        }
        return null;
    }

    private static class Setting {
        float scale = 1f;
        float elevation;
        float radius;
        int scrimColor = 0x99000000;
    }
}
