/*
 * Stand-in for org.sufficientlysecure.htmltextview.HtmlTextView of html-textview, which is not
 * served here: a TextView that shows HTML. It builds on the library parts in the app's sources:
 * the span-safe JellyBeanSpanFixTextView and the HtmlFormatter.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

public class HtmlTextView extends JellyBeanSpanFixTextView {

    /** Indent of list items, in px. */
    private static final float LIST_INDENT_PX = 24.0f;

    public HtmlTextView(Context context) {
        super(context, null);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the HTML (without images), trailing line breaks removed; links can be tapped. Null
     * shows nothing.
     */
    public void setHtml(String html) {
        setText(HtmlFormatter.formatHtml(html == null ? "" : html, null, null, null, null, LIST_INDENT_PX, true));
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
