/*
 * An immutable pair read by AdDialogLauncher: imageRes goes into the banner ImageView, and url is
 * parsed into the ACTION_VIEW intent opened on a tap.
 */
package telrenex;

/**
 * One in-house promo: the banner image shown for it and the link it opens.
 */
public class AdConfig {
    private final int imageRes;
    private final String url;

    public AdConfig(int imageRes, String url) {
        this.imageRes = imageRes;
        this.url = url;
    }

    /**
     * Drawable resource id of the banner image.
     */
    public int getImageRes() {
        return imageRes;
    }

    public String getUrl() {
        return url;
    }
}
