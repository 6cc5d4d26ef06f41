package com.sysdata.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * Stand-in for Sysdata HtmlSpanner's TagNodeHandler (the library is not served): called once a
 * tag's content has been written, with the range it covers.
 */
public abstract class TagNodeHandler {

    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack);
}
