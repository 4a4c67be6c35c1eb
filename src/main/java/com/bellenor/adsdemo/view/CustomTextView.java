/*
 * Text view that, when inflated from XML, drops the extra font padding and applies a typeface
 * loaded from the asset file named by its font attribute, the same steps CustomButton takes.
 */
package com.bellenor.adsdemo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import internal.Styleable;

public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        // Padding is removed even when no attributes are given, and before any typeface change.
        setIncludeFontPadding(false);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, Styleable.CustomTextView);
            String font = array.getString(Styleable.CustomTextView_font_text);
            if (font != null) {
                try {
                    setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/" + font));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            array.recycle();
        }
    }
}
