/*
 * Static helper that turns a TextView's CharSequence into a String that is never null; the private
 * constructor keeps it from being instantiated.
 */
package telrenex;

import android.widget.TextView;

/**
 * Text helpers for views.
 */
public final class TextViewUtils {
    private TextViewUtils() {
    }

    /**
     * The view's text as a String, "" when it has none.
     */
    public static String getText(TextView textView) {
        CharSequence text = textView.getText();
        return text == null ? "" : text.toString();
    }
}
