/*
 * Robolectric tests of HtmlFormatter.formatHtml and HtmlTextView.setHtml that compare the plain
 * text produced and the spans it carries. An unordered list becomes bullet lines with one margin
 * span per item, and an ordered list is numbered from 1.
 */
package org.sufficientlysecure.htmltextview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HTML formatter and the view that shows HTML through it.
 */
@RunWith(RobolectricTestRunner.class)
public class HtmlPartsTest {

    @Test
    public void formatterTurnsHtmlIntoStyledText() {
        Spanned text = HtmlFormatter.formatHtml("<b>New</b> version<ul><li>faster</li><li>safer</li></ul><br><br>",
                null, null, null, null, 24f, true);
        // The expected text ends at "safer", so the newlines from the closing list and the two
        // trailing br tags are trimmed away.
        assertEquals("New version\n\u2022 faster\n\u2022 safer", text.toString());
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        // Only the word inside the b tag is covered by the single bold StyleSpan.
        assertEquals("New", text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString());
        // One LeadingMarginSpan per list item, so two items give two spans.
        assertEquals(2, text.getSpans(0, text.length(), LeadingMarginSpan.class).length);
    }

    @Test
    public void htmlTextViewShowsTheHtml() {
        HtmlTextView view = new HtmlTextView(RuntimeEnvironment.getApplication());
        view.setHtml("Update <i>now</i><ol><li>open</li><li>install</li></ol>");
        String shown = view.getText().toString();
        assertTrue(shown, shown.startsWith("Update now"));
        // Ordered items are numbered from 1 and separated by newlines.
        assertTrue(shown, shown.contains("1. open\n2. install"));
    }
}
