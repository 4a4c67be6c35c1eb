/*
 * Stand-in for org.sufficientlysecure.htmltextview.DrawTableLinkSpan of html-textview, which is not
 * served here: the link drawn in place of a table. Only its type is used (HtmlFormatter hands it
 * to HtmlTagHandler).
 */
package org.sufficientlysecure.htmltextview;

/**
 * Empty here, whereas the real span is a ReplacementSpan that draws the table link text.
 */
public class DrawTableLinkSpan {
}
