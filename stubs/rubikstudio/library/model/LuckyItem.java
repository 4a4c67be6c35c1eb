/*
 * Stand-in for rubikstudio.library.model.LuckyItem of the LuckyWheel library, which is not served
 * here: one slice of a LuckyWheelView.
 */
package rubikstudio.library.model;

/**
 * Unlike the library's LuckyItem, this has no icon.
 */
public class LuckyItem {

    /** The text on the slice. */
    public String topText;

    /** The fill colour of the slice (ARGB). */
    public int color;
}
