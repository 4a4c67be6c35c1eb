package org.sufficientlysecure.htmltextview;

import android.text.Html;
import android.text.Spanned;

public class d {
    /**
     * Configures the tag handler, lets f rewrite the html, then parses it. Both branches parse
     * with a new i wrapping the same handler.
     */
    public static Spanned a(String html, Html.ImageGetter imageGetter, org.sufficientlysecure.htmltextview.a tagStyle, c tagConfig,
        a handlerFactory, float factor, boolean trimTrailingWhitespace) {
        HtmlTagHandler tagHandler = new HtmlTagHandler();
        tagHandler.g(tagStyle);
        tagHandler.h(tagConfig);
        tagHandler.j(handlerFactory);
        tagHandler.i(factor);
        html = tagHandler.f(html);

        return trimTrailingWhitespace ? b(
            Html.fromHtml(html, imageGetter, new i(tagHandler))) : Html.fromHtml(html, imageGetter, new i(tagHandler));
    }

    // Removes trailing newline characters
    private static Spanned b(Spanned html) {
        if (html == null) {
            return null;
        }

        // For example, "text\n\n" becomes "text". An empty input is returned unchanged.
        while (html.length() > 0 && html.charAt(html.length() - 1) == '\n') {
            html = (Spanned) html.subSequence(0, html.length() - 1);
        }

        return html;
    }

    interface a {
        g a();
    }

}
