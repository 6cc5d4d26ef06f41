package com.sysdata.htmlspanner;

import android.graphics.Typeface;

/**
 * Stand-in for Sysdata HtmlSpanner's FontFamily (the library is not served): a named set of
 * typefaces for plain, bold, italic and bold-italic text.
 */
public class FontFamily {

    private final String name;
    private final Typeface defaultTypeface;
    private Typeface boldTypeface;
    private Typeface italicTypeface;
    private Typeface boldItalicTypeface;

    public FontFamily(String name, Typeface defaultTypeface) {
        this.name = name;
        this.defaultTypeface = defaultTypeface;
    }

    public String getName() {
        return name;
    }

    public void setBoldTypeface(Typeface boldTypeface) {
        this.boldTypeface = boldTypeface;
    }

    public void setItalicTypeface(Typeface italicTypeface) {
        this.italicTypeface = italicTypeface;
    }

    public void setBoldItalicTypeface(Typeface boldItalicTypeface) {
        this.boldItalicTypeface = boldItalicTypeface;
    }

    /**
     * The typeface for the given style, falling back to the plain one (which may be null).
     */
    Typeface typeface(boolean bold, boolean italic) {
        Typeface styled = bold && italic ? boldItalicTypeface : bold ? boldTypeface : italic ? italicTypeface : null;
        return styled != null ? styled : defaultTypeface;
    }
}
