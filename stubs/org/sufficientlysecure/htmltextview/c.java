/*
 * Stand-in for org.sufficientlysecure.htmltextview.DrawTableLinkSpan of html-textview (here under
 * its obfuscated name c), which is not served here: the link drawn in place of a table. Only its
 * type is used (HtmlFormatter d hands it to HtmlTagHandler).
 */
package org.sufficientlysecure.htmltextview;

public class c {
}
