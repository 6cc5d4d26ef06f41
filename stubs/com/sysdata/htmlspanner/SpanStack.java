package com.sysdata.htmlspanner;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Sysdata HtmlSpanner's SpanStack (the library is not served): spans collected while
 * the document is walked, set on the text once it is complete.
 */
public class SpanStack {

    private final List<Object[]> spans = new ArrayList<>();

    public void pushSpan(Object span, int start, int end) {
        if (end > start) {
            spans.add(new Object[]{span, start, end});
        }
    }

    void applySpans(SpannableStringBuilder builder) {
        for (Object[] entry : spans) {
            int end = Math.min((Integer) entry[2], builder.length());
            int start = Math.min((Integer) entry[1], end);
            if (end > start) {
                builder.setSpan(entry[0], start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
