/*
 * Stand-in for org.sufficientlysecure.htmltextview.WrapperContentHandler of html-textview, which is
 * not served here: the Html.TagHandler that HtmlFormatter passes to Html.fromHtml; it hands each
 * tag Html does not know to the HtmlTagHandler.
 */
package org.sufficientlysecure.htmltextview;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * The real class is also a SAX ContentHandler; this one only forwards tags.
 */
public class WrapperContentHandler implements Html.TagHandler {

    private final HtmlTagHandler tagHandler;

    public WrapperContentHandler(HtmlTagHandler tagHandler) {
        this.tagHandler = tagHandler;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        tagHandler.handleTag(opening, tag, output, xmlReader);
    }
}
