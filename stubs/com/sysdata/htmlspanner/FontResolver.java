package com.sysdata.htmlspanner;

/**
 * Stand-in for Sysdata HtmlSpanner's FontResolver (the library is not served): where the spanner
 * gets the font family for body text and for a named family.
 */
public interface FontResolver {

    FontFamily getFont(String name);

    FontFamily getDefaultFont();

    FontFamily getSansSerifFont();
}
