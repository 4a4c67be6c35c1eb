/*
 * Stand-in for org.sufficientlysecure.htmltextview.OnClickATagListener of html-textview (here under
 * its obfuscated name g), which is not served here: the listener for taps on links. Only its type
 * is used (the provider d.a returns it).
 */
package org.sufficientlysecure.htmltextview;

public interface g {
}
