/*
 * Button that, when inflated from layout XML, reads a font file name from its styled attributes
 * and applies the matching asset typeface. Without the attribute, or without attributes at all, it
 * keeps the default typeface.
 */
package com.bellenor.adsdemo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import internal.Styleable;

public class CustomButton extends Button {
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, Styleable.CustomButton);
            String font = array.getString(Styleable.CustomButton_font_btn);
            if (font != null) {
                try {
                    // The attribute names a file under the assets font folder, as in CustomTextView.
                    setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/" + font));
                } catch (Exception e) {
                    // A missing or unreadable font file is only logged, so inflation still
                    // completes with the default typeface.
                    e.printStackTrace();
                }
            }
            // The array is recycled after reading so the styled-attribute storage can be reused.
            array.recycle();
        }
    }
}
