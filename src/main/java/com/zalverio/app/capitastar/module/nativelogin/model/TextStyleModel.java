/*
 * One named text style with color, font size, family and style, mapped by field name since no
 * annotations are present; fontSize is 0 when absent.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

public class TextStyleModel {
    private String name;
    private String color;
    private int fontSize;
    private String fontFamily;
    private String fontStyle;

    public String getColor() {
        return color;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public String getName() {
        return name;
    }
}
