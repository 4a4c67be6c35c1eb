/*
 * Turns an html string into a Spanned. A fresh HtmlTagHandler takes the caller's spans, listener
 * provider and list indent, rewrites the html through overrideTags, and then drives Html.fromHtml
 * through a WrapperContentHandler. When requested, trailing newlines are cut from the result.
 */
package org.sufficientlysecure.htmltextview;

import android.text.Html;
import android.text.Spanned;

public class HtmlFormatter {
    /**
     * Configures the tag handler, lets it rewrite the html, then parses it. Both branches parse
     * with a new WrapperContentHandler wrapping the same handler.
     */
    public static Spanned formatHtml(String html, Html.ImageGetter imageGetter, ClickableTableSpan clickableTableSpan,
        DrawTableLinkSpan drawTableLinkSpan, TagClickListenerProvider tagClickListenerProvider, float indent,
        boolean trimTrailingWhitespace) {
        // A new handler is made for each call, so span, listener and indent settings never carry
        // over from one call to the next.
        HtmlTagHandler tagHandler = new HtmlTagHandler();
        tagHandler.setClickableTableSpan(clickableTableSpan);
        tagHandler.setDrawTableLinkSpan(drawTableLinkSpan);
        tagHandler.setOnClickATagListenerProvider(tagClickListenerProvider);
        tagHandler.setListIndentPx(indent);
        html = tagHandler.overrideTags(html);

        return trimTrailingWhitespace ? removeHtmlBottomPadding(
            Html.fromHtml(html, imageGetter, new WrapperContentHandler(tagHandler)))
            : Html.fromHtml(html, imageGetter, new WrapperContentHandler(tagHandler));
    }

    // Removes trailing newline characters
    private static Spanned removeHtmlBottomPadding(Spanned html) {
        if (html == null) {
            return null;
        }

        // For example, "text\n\n" becomes "text". An empty input is returned unchanged.
        while (html.length() > 0 && html.charAt(html.length() - 1) == '\n') {
            // Each cut keeps the spans, because the subSequence of what Html.fromHtml returns is
            // itself Spanned.
            html = (Spanned) html.subSequence(0, html.length() - 1);
        }

        return html;
    }

    /**
     * Lets a caller supply the listener that the tag handler receives through
     * setOnClickATagListenerProvider.
     */
    interface TagClickListenerProvider {
        OnClickATagListener provideTagClickListener();
    }

}
