/*
 * Stand-in for rubikstudio.library.model.LuckyItem of the LuckyWheel library, which is not served
 * here, under the name (core.WheelItem) the app gives it: one slice of a LuckyWheelView.
 */
package core;

public class WheelItem {

    /** The text on the slice (LuckyItem's topText). */
    public String label;

    /** The fill colour of the slice (ARGB). */
    public int color;
}
