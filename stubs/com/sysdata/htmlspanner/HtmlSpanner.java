/*
 * Builds the text in one recursive pass over the cleaned tree: a tag's children are appended
 * first, then its spans are pushed over the range they filled, either by a registered handler or
 * by the built-in styling. The shared SpanStack applies all spans at the end, and only then are
 * trailing line breaks cut off.
 */
package com.sysdata.htmlspanner;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Sysdata HtmlSpanner (the library is not served): turns HTML into styled text with
 * htmlcleaner. It knows b/strong, i/em, u, sup, sub, br, p, div, li, h1-h6, a (a URLSpan unless a
 * handler is registered for it) and the color and font-size of span/font tags; text gets the
 * resolver's default font family, bold and italic its styled typefaces. Text and background
 * keep the view's own colors, so the builder's colors are not applied.
 */
public class HtmlSpanner {

    private static final Pattern FONT_SIZE = Pattern.compile("font-size\\s*:\\s*([0-9.]+)\\s*(px|em)?");
    private static final Pattern COLOR = Pattern.compile("(?<![-\\w])color\\s*:\\s*([#\\w]+)");

    private final float textSize;
    private final Map<String, TagNodeHandler> handlers = new HashMap<>();
    private FontResolver fontResolver;
    private boolean stripExtraWhiteSpace;

    private HtmlSpanner(float textSize) {
        this.textSize = textSize;
    }

    public void registerHandler(String tagName, TagNodeHandler handler) {
        handlers.put(tagName.toLowerCase(Locale.ROOT), handler);
    }

    public void setFontResolver(FontResolver fontResolver) {
        this.fontResolver = fontResolver;
    }

    public void setStripExtraWhiteSpace(boolean stripExtraWhiteSpace) {
        this.stripExtraWhiteSpace = stripExtraWhiteSpace;
    }

    public Spannable fromHtml(String html) {
        CleanerProperties properties = new CleanerProperties();
        properties.setDeserializeEntities(true);
        properties.setOmitComments(true);
        TagNode root = new HtmlCleaner(properties).clean(html == null ? "" : html);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpanStack spanStack = new SpanStack();
        walk(root, builder, spanStack, false, false);
        spanStack.applySpans(builder);
        // Block tags leave line breaks at the end that would show as empty lines.
        int end = builder.length();
        while (end > 0 && builder.charAt(end - 1) == '\n') {
            end--;
        }
        builder.delete(end, builder.length());
        return builder;
    }

    private void walk(TagNode node, SpannableStringBuilder builder, SpanStack spanStack, boolean bold, boolean italic) {
        for (Object child : node.getAllChildren()) {
            if (child instanceof ContentNode) {
                appendText(((ContentNode) child).getContent(), builder, spanStack, bold, italic);
            } else if (child instanceof TagNode) {
                TagNode tag = (TagNode) child;
                String name = tag.getName().toLowerCase(Locale.ROOT);
                boolean block = name.equals("p") || name.equals("div") || name.equals("li") || name.matches("h[1-6]");
                if (name.equals("br")) {
                    builder.append('\n');
                    continue;
                }
                if (block) {
                    startLine(builder);
                }
                if (name.equals("li")) {
                    builder.append("\u2022 ");
                }
                int start = builder.length();
                boolean childBold = bold || name.equals("b") || name.equals("strong") || name.matches("h[1-6]");
                boolean childItalic = italic || name.equals("i") || name.equals("em");
                walk(tag, builder, spanStack, childBold, childItalic);
                int end = builder.length();
                TagNodeHandler handler = handlers.get(name);
                if (handler != null) {
                    handler.handleTagNode(tag, builder, start, end, spanStack);
                } else {
                    styleTag(tag, name, start, end, spanStack);
                }
                if (block) {
                    startLine(builder);
                    if (name.equals("p")) {
                        builder.append('\n');
                    }
                }
            }
        }
    }

    private void styleTag(TagNode tag, String name, int start, int end, SpanStack spanStack) {
        switch (name) {
            case "u":
                spanStack.pushSpan(new UnderlineSpan(), start, end);
                break;
            case "sup":
                spanStack.pushSpan(new SuperscriptSpan(), start, end);
                break;
            case "sub":
                spanStack.pushSpan(new SubscriptSpan(), start, end);
                break;
            case "a":
                String href = tag.getAttributeByName("href");
                if (href != null) {
                    spanStack.pushSpan(new URLSpan(href), start, end);
                }
                break;
            default:
                break;
        }
        String style = tag.getAttributeByName("style");
        if (style != null) {
            Matcher size = FONT_SIZE.matcher(style);
            if (size.find()) {
                float value = Float.parseFloat(size.group(1));
                int pixels = (int) ("em".equals(size.group(2)) ? value * textSize : value);
                spanStack.pushSpan(new AbsoluteSizeSpan(pixels), start, end);
            }
            Matcher color = COLOR.matcher(style);
            if (color.find()) {
                pushColor(color.group(1), start, end, spanStack);
            }
        }
        if (name.equals("font") && tag.getAttributeByName("color") != null) {
            pushColor(tag.getAttributeByName("color"), start, end, spanStack);
        }
    }

    private void pushColor(String value, int start, int end, SpanStack spanStack) {
        try {
            spanStack.pushSpan(new ForegroundColorSpan(Color.parseColor(value)), start, end);
        } catch (IllegalArgumentException ignored) {
            // An unknown color leaves the text in the view's color.
        }
    }

    private void appendText(String text, SpannableStringBuilder builder, SpanStack spanStack, boolean bold, boolean italic) {
        if (stripExtraWhiteSpace) {
            text = text.replaceAll("\\s+", " ");
            boolean atLineStart = builder.length() == 0 || builder.charAt(builder.length() - 1) == '\n'
                    || builder.charAt(builder.length() - 1) == ' ';
            if (atLineStart && text.startsWith(" ")) {
                text = text.substring(1);
            }
        }
        if (text.isEmpty()) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        FontFamily family = fontResolver != null ? fontResolver.getDefaultFont() : null;
        Typeface typeface = family != null ? family.typeface(bold, italic) : null;
        if (typeface != null) {
            spanStack.pushSpan(new TypefaceSpan(typeface), start, builder.length());
        } else if (bold || italic) {
            int style = bold && italic ? Typeface.BOLD_ITALIC : bold ? Typeface.BOLD : Typeface.ITALIC;
            spanStack.pushSpan(new StyleSpan(style), start, builder.length());
        }
    }

    private static void startLine(SpannableStringBuilder builder) {
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
            builder.append('\n');
        }
    }

    private static final class TypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        TypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
        }
    }

    public static class Builder {
        private float textSize;

        public Builder textColor(int textColor) {
            return this;
        }

        public Builder textSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            return this;
        }

        public HtmlSpanner build() {
            return new HtmlSpanner(textSize);
        }
    }
}
