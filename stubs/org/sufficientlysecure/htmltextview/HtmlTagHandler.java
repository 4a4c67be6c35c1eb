/*
 * Stand-in for org.sufficientlysecure.htmltextview.HtmlTagHandler of html-textview, which is not
 * served here. It renders lists: overrideTags renames ul, ol and li so that Html hands them here,
 * and handleTag writes each item on its own line, with a bullet (ul) or its number (ol), indented
 * by the list indent per level.
 */
package org.sufficientlysecure.htmltextview;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

public class HtmlTagHandler {

    private static final String UNORDERED_LIST = "htv_ul";
    private static final String ORDERED_LIST = "htv_ol";
    private static final String LIST_ITEM = "htv_li";

    /**
     * The table span, table link and link listener provider are only stored; tables and link taps
     * get no handling here, unlike the real handler.
     */
    private ClickableTableSpan clickableTableSpan;
    private DrawTableLinkSpan drawTableLinkSpan;
    private HtmlFormatter.TagClickListenerProvider tagClickListenerProvider;
    private float listIndentPx;

    // One entry per open list: -1 for ul, else the number of the last ol item.
    private final Deque<Integer> lists = new ArrayDeque<>();
    // Start offsets of the open list items.
    private final Deque<Integer> itemStarts = new ArrayDeque<>();

    /** Sets the span used for tables. */
    public void setClickableTableSpan(ClickableTableSpan clickableTableSpan) {
        this.clickableTableSpan = clickableTableSpan;
    }

    /** Sets the link drawn for tables. */
    public void setDrawTableLinkSpan(DrawTableLinkSpan drawTableLinkSpan) {
        this.drawTableLinkSpan = drawTableLinkSpan;
    }

    /** Sets the indent of one list level in px. */
    public void setListIndentPx(float listIndentPx) {
        this.listIndentPx = listIndentPx;
    }

    /** Sets the provider of the link tap listener. */
    public void setOnClickATagListenerProvider(HtmlFormatter.TagClickListenerProvider tagClickListenerProvider) {
        this.tagClickListenerProvider = tagClickListenerProvider;
    }

    /**
     * Renames the list tags so that Html passes them to handleTag. Null stays null.
     */
    public String overrideTags(String html) {
        if (html == null) {
            return null;
        }
        return html.replaceAll("(?i)<(/?)ul\\b", "<$1" + UNORDERED_LIST)
                .replaceAll("(?i)<(/?)ol\\b", "<$1" + ORDERED_LIST)
                .replaceAll("(?i)<(/?)li\\b", "<$1" + LIST_ITEM);
    }

    /**
     * Only the renamed list tags are handled; other tags that Html does not know, such as table,
     * code or strike, which the real handler renders, are dropped here.
     */
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase(UNORDERED_LIST) || tag.equalsIgnoreCase(ORDERED_LIST)) {
            if (opening) {
                lists.push(tag.equalsIgnoreCase(UNORDERED_LIST) ? -1 : 0);
            } else if (!lists.isEmpty()) {
                lists.pop();
            }
            startLine(output);
        } else if (tag.equalsIgnoreCase(LIST_ITEM)) {
            if (opening) {
                startLine(output);
                itemStarts.push(output.length());
                boolean inList = !lists.isEmpty();
                int number = inList ? lists.pop() : -1;
                if (number < 0) {
                    output.append("\u2022 ");
                } else {
                    number++;
                    output.append(String.valueOf(number)).append(". ");
                }
                if (inList) {
                    lists.push(number);
                }
            } else if (!itemStarts.isEmpty()) {
                int start = itemStarts.pop();
                startLine(output);
                int indent = Math.round(listIndentPx * Math.max(1, lists.size()));
                output.setSpan(new LeadingMarginSpan.Standard(indent), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static void startLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }
}
