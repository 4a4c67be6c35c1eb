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
public class e extends TextView {

    public e(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inserts a space before and after each span that lacks one, until measuring succeeds.
     * Returns the spans that got a leading and a trailing space, or an empty result.
     */
    private a a(SpannableStringBuilder text, int widthMeasureSpec, int heightMeasureSpec) {
        int l = text.length();
        Object[] allSpans = text.getSpans(0, l, Object.class);

        // These lists grow across iterations, so earlier spans keep their spaces when a later span
        // succeeds.
        List<Object> spansWithLeadingBlanks = new ArrayList<>(allSpans.length);
        List<Object> spansWithTrailingBlanks = new ArrayList<>(allSpans.length);
        boolean found = false;
        for (Object span : allSpans) {
            final int start = text.getSpanStart(span);
            // At offset -1, e reports no blank, so a span at position 0 always gets a leading
            // space.
            if (e(text, start - 1)) {
                // no blank before start of this span
                text.insert(start, " ");
                spansWithLeadingBlanks.add(span);
            }
            // The end is read after the leading insert, which may have shifted it.
            final int end = text.getSpanEnd(span);
            if (e(text, end)) {
                // no blank after end of this span
                text.insert(end, " ");
                spansWithTrailingBlanks.add(span);
            }
            // The search stops at the first span whose added spaces make measuring succeed. If
            // none succeeds, the result has found set to false.
            try {
                g(text, widthMeasureSpec, heightMeasureSpec);
                found = true;
                break;
            } catch (IndexOutOfBoundsException e) {
                // try the next
            }
        }
        return found ? a.a(spansWithLeadingBlanks, spansWithTrailingBlanks) : a.b();
    }

    private void b(int widthMeasureSpec, int heightMeasureSpec) {
        // This fallback measures plain text, dropping all spans.
        final String plainText = getText().toString();
        g(plainText, widthMeasureSpec, heightMeasureSpec);
    }

    private void c(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = getText();
        if (text instanceof Spanned) {
            SpannableStringBuilder styledText = new SpannableStringBuilder(text);
            d(styledText, widthMeasureSpec, heightMeasureSpec);
        } else {
            b(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void d(SpannableStringBuilder text, int widthMeasureSpec, int heightMeasureSpec) {
        System.currentTimeMillis();
        a result = a(text, widthMeasureSpec, heightMeasureSpec);
        if (result.a) {
            f(widthMeasureSpec, heightMeasureSpec, text, result);
        } else {
            b(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Returns true unless the character at offset is a space. Offsets outside the text also count
     * as no space.
     */
    private boolean e(CharSequence text, int offset) {
        return offset < 0 || offset >= text.length() || text.charAt(offset) != ' ';
    }

    // Removes the inserted spaces again where measuring still succeeds
    @SuppressLint("WrongCall")
    private void f(int widthMeasureSpec, int heightMeasureSpec, SpannableStringBuilder text, a result) {
        // Trailing spaces are retried first, then leading ones. Each removal is reverted if
        // measuring then fails.
        for (Object span : result.c) {
            final int end = text.getSpanEnd(span);
            // This removes the single character after the span end, the space inserted earlier.
            text.delete(end, end + 1);
            try {
                g(text, widthMeasureSpec, heightMeasureSpec);
            } catch (IndexOutOfBoundsException e) {
                text.insert(end, " ");
            }
        }
        // A remeasure is needed when there were no leading spans, or when the last removal was
        // reverted after a failed measure.
        boolean measureAgain = true;
        for (Object span : result.b) {
            final int start = text.getSpanStart(span);
            final int offset = start - 1;
            text.delete(offset, start);
            try {
                g(text, widthMeasureSpec, heightMeasureSpec);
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
    private void g(CharSequence text, int widthMeasureSpec, int heightMeasureSpec) {
        // This calls super.onMeasure directly, so a failure reaches the caller instead of starting
        // another retry.
        setText(text);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            // retry measuring with spaces added around spans
            c(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Simple value class, encapsulating the information of spans whose added spaces may be removed
     */
    private static class a {
        /**
         * True when a space placement measured successfully. When false, b and c are null.
         */
        public final boolean a;
        // spans that got a space before their start
        public final List<Object> b;
        // spans that got a space after their end
        public final List<Object> c;

        private a(boolean found, List<Object> leadingSpans, List<Object> trailingSpans) {
            this.a = found;
            this.b = leadingSpans;
            this.c = trailingSpans;
        }

        public static a a(List<Object> leadingSpans, List<Object> trailingSpans) {
            return new a(true, leadingSpans, trailingSpans);
        }

        public static a b() {
            return new a(false, null, null);
        }
    }
}
