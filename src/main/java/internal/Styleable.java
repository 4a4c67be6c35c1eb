/*
 * Re-exports the CustomButton and CustomTextView styleable arrays and their font attribute indexes
 * from R under shorter names, for reading those attributes from a TypedArray.
 */
package internal;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;

/**
 * The attributes of the custom views (declare-styleable blocks in res/values/attrs.xml).
 */
public final class Styleable {
    public static final int[] CustomButton = R.styleable.CustomButton;
    public static final int CustomButton_font_btn = R.styleable.CustomButton_font_btn;
    public static final int[] CustomTextView = R.styleable.CustomTextView;
    public static final int CustomTextView_font_text = R.styleable.CustomTextView_font_text;
}
