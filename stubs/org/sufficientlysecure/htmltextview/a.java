/*
 * Stand-in for org.sufficientlysecure.htmltextview.ClickableTableSpan of html-textview (here under
 * its obfuscated name a), which is not served here: the span that makes a table clickable. Only
 * its type is used (HtmlFormatter d hands it to HtmlTagHandler).
 */
package org.sufficientlysecure.htmltextview;

import android.text.style.ClickableSpan;

public abstract class a extends ClickableSpan {
}
