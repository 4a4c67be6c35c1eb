/*
 * Measuring falls back in stages. onMeasure tries a normal measure, and on
 * IndexOutOfBoundsException fixOnMeasure copies the text and pads spans with spaces, one span at a
 * time, until a measure succeeds. After a success, removeUnneededSpaces takes back every added
 * space whose removal still measures; with no success, or with text that is not Spanned, the view
 * measures the plain string. Each attempt goes through setTextAndMeasure, which replaces the
 * view's text, so the text left showing is the last one that was set.
 */
package org.sufficientlysecure.htmltextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that retries measuring with spaces around spans when measuring throws
 * IndexOutOfBoundsException.
 */
public class JellyBeanSpanFixTextView extends TextView {

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inserts a space before and after each span that lacks one, until measuring succeeds.
     * Returns the spans that got a leading and a trailing space, or an empty result.
     */
    private FixingResult addSpacesAroundSpansUntilFixed(SpannableStringBuilder text, int widthMeasureSpec, int heightMeasureSpec) {
        // l is the length before any insert; the spans are collected once, but their offsets are
        // read fresh on each pass because inserts move them.
        int l = text.length();
        // Object.class collects spans of every type.
        Object[] allSpans = text.getSpans(0, l, Object.class);

        // These lists grow across iterations, so earlier spans keep their spaces when a later span
        // succeeds.
        List<Object> spansWithLeadingBlanks = new ArrayList<>(allSpans.length);
        List<Object> spansWithTrailingBlanks = new ArrayList<>(allSpans.length);
        boolean found = false;
        for (Object span : allSpans) {
            final int start = text.getSpanStart(span);
            // At offset -1, isNotSpace reports no blank, so a span at position 0 always gets a leading
            // space.
            if (isNotSpace(text, start - 1)) {
                // no blank before start of this span
                text.insert(start, " ");
                // Recorded so that removeUnneededSpaces can try to take this space back later.
                spansWithLeadingBlanks.add(span);
            }
            // The end is read after the leading insert, which may have shifted it.
            final int end = text.getSpanEnd(span);
            if (isNotSpace(text, end)) {
                // no blank after end of this span
                text.insert(end, " ");
                spansWithTrailingBlanks.add(span);
            }
            // The search stops at the first span whose added spaces make measuring succeed. If
            // none succeeds, the result has found set to false.
            try {
                setTextAndMeasure(text, widthMeasureSpec, heightMeasureSpec);
                // Reaching this line means the text, as padded so far, measured without throwing.
                found = true;
                break;
            } catch (IndexOutOfBoundsException e) {
                // try the next
            }
        }
        return found ? FixingResult.fixed(spansWithLeadingBlanks, spansWithTrailingBlanks) : FixingResult.notFixed();
    }

    private void fallbackToString(int widthMeasureSpec, int heightMeasureSpec) {
        // This fallback measures plain text, dropping all spans.
        final String plainText = getText().toString();
        setTextAndMeasure(plainText, widthMeasureSpec, heightMeasureSpec);
    }

    private void fixOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = getText();
        if (text instanceof Spanned) {
            // Padding works on a copy, so the CharSequence the view already holds is not edited.
            SpannableStringBuilder styledText = new SpannableStringBuilder(text);
            fixSpannedWithSpaces(styledText, widthMeasureSpec, heightMeasureSpec);
        } else {
            // Text without spans has nothing to pad.
            fallbackToString(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void fixSpannedWithSpaces(SpannableStringBuilder text, int widthMeasureSpec, int heightMeasureSpec) {
        FixingResult result = addSpacesAroundSpansUntilFixed(text, widthMeasureSpec, heightMeasureSpec);
        if (result.fixed) {
            removeUnneededSpaces(widthMeasureSpec, heightMeasureSpec, text, result);
        } else {
            // Nothing fixed the measure, so the spans are given up.
            fallbackToString(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Returns true unless the character at offset is a space. Offsets outside the text also count
     * as no space.
     */
    private boolean isNotSpace(CharSequence text, int offset) {
        // For example, in "a b" offset 1 is a space and gives false, while offsets -1 and 3 give
        // true.
        return offset < 0 || offset >= text.length() || text.charAt(offset) != ' ';
    }

    // Removes the inserted spaces again where measuring still succeeds
    @SuppressLint("WrongCall")
    private void removeUnneededSpaces(int widthMeasureSpec, int heightMeasureSpec, SpannableStringBuilder text, FixingResult result) {
        // Trailing spaces are retried first, then leading ones. Each removal is reverted if
        // measuring then fails.
        for (Object span : result.spansWithSpacesAfter) {
            final int end = text.getSpanEnd(span);
            // This removes the single character after the span end, the space inserted earlier.
            text.delete(end, end + 1);
            try {
                setTextAndMeasure(text, widthMeasureSpec, heightMeasureSpec);
            } catch (IndexOutOfBoundsException e) {
                // Putting the space back restores the padded text before the next span is tried.
                text.insert(end, " ");
            }
        }
        // A remeasure is needed when there were no leading spans, or when the last removal was
        // reverted after a failed measure.
        boolean measureAgain = true;
        for (Object span : result.spansWithSpacesBefore) {
            final int start = text.getSpanStart(span);
            // offset is the character just before the span, which is the leading space added
            // earlier, so delete(offset, start) removes exactly that one character.
            final int offset = start - 1;
            text.delete(offset, start);
            try {
                setTextAndMeasure(text, widthMeasureSpec, heightMeasureSpec);
                // A successful measure has already used the current text, so no final remeasure is
                // needed unless a later removal fails.
                measureAgain = false;
            } catch (IndexOutOfBoundsException e) {
                measureAgain = true;
                text.insert(offset, " ");
            }
        }
        if (measureAgain) {
            setText(text);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @SuppressLint("WrongCall")
    private void setTextAndMeasure(CharSequence text, int widthMeasureSpec, int heightMeasureSpec) {
        // This calls super.onMeasure directly, so a failure reaches the caller instead of starting
        // another retry.
        setText(text);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Only IndexOutOfBoundsException starts the fix; any other exception passes through
            // unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            // retry measuring with spaces added around spans
            fixOnMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Simple value class, encapsulating the information of spans whose added spaces may be removed
     */
    private static class FixingResult {
        /**
         * True when a space placement measured successfully. When false, the span lists are null.
         */
        public final boolean fixed;
        // spans that got a space before their start
        public final List<Object> spansWithSpacesBefore;
        // spans that got a space after their end
        public final List<Object> spansWithSpacesAfter;

        /**
         * The constructor is private, so results come only from fixed and notFixed.
         */
        private FixingResult(boolean found, List<Object> leadingSpans, List<Object> trailingSpans) {
            this.fixed = found;
            this.spansWithSpacesBefore = leadingSpans;
            this.spansWithSpacesAfter = trailingSpans;
        }

        public static FixingResult fixed(List<Object> leadingSpans, List<Object> trailingSpans) {
            return new FixingResult(true, leadingSpans, trailingSpans);
        }

        public static FixingResult notFixed() {
            return new FixingResult(false, null, null);
        }
    }
}
