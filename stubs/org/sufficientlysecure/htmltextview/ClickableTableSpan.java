/*
 * Stand-in for org.sufficientlysecure.htmltextview.ClickableTableSpan of html-textview, which is not
 * served here: the span that makes a table clickable. Only its type is used (HtmlFormatter hands
 * it to HtmlTagHandler).
 */
package org.sufficientlysecure.htmltextview;

import android.text.style.ClickableSpan;

/**
 * Empty here; the real span also declares newInstance and keeps the table HTML.
 */
public abstract class ClickableTableSpan extends ClickableSpan {
}
