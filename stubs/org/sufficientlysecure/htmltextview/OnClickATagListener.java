/*
 * Stand-in for org.sufficientlysecure.htmltextview.OnClickATagListener of html-textview, which is
 * not served here: the listener for taps on links. Only its type is used (the
 * HtmlFormatter.TagClickListenerProvider returns it).
 */
package org.sufficientlysecure.htmltextview;

/**
 * Empty here; the real listener declares an onClick for the tapped link.
 */
public interface OnClickATagListener {
}
