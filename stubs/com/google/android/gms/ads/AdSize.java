/*
 * Stand-in for com.google.android.gms.ads.AdSize of Google Mobile Ads (play-services-ads), which is
 * not served here: the size of a banner in dp. A width of -1 fills the width of the parent
 * (smart banner).
 */
package com.google.android.gms.ads;

public final class AdSize {

    /** 320x50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** 468x60 dp. */
    public static final AdSize FULL_BANNER = new AdSize(468, 60);
    /** 320x100 dp. */
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    /** 300x250 dp. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    /** Full width, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    private final int width;
    private final int height;

    /**
     * Accepts any values, while the SDK's constructor rejects negative widths and heights other
     * than its special markers.
     */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Width in dp, or -1 for the full width of the parent.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Height in dp.
     */
    public int getHeight() {
        return height;
    }
}
