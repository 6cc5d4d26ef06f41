/*
 * Checkbox that takes its font from custom attributes. The layout constructor reads fontType and
 * masterStyleName and passes them to FontUtils. setTextAppearance repeats that for the style
 * resource, so a later appearance change keeps the custom font. The Context-only constructor
 * applies no custom font.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.zalverio.app.capitastar.utils.ui.FontUtils;

import app.resources.StyleableConstants;

/**
 * Sets the font family and style specified in the layout
 */

public class CustomCheckBox extends CheckBox {
    /**
     * Style code from fontType, 0 when the attribute is absent; FontUtils receives it with
     * fontFamily.
     */
    private int fontStyle;
    private String fontFamily;

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * fontType and masterStyleName of StyleableConstants.TextView are copied into fields before recycle, so
     * the font can be applied after the TypedArray is released.
     */
    private void readAttributes(Context context, AttributeSet attributeSet){
        Resources.Theme theme = context.getTheme();
        TypedArray attributes = theme.obtainStyledAttributes(attributeSet, StyleableConstants.TextView, 0, 0);
        try {
            fontStyle = attributes.getInteger(StyleableConstants.TextView_fontType, 0);
            fontFamily = attributes.getString(StyleableConstants.TextView_masterStyleName);
        } finally {
            attributes.recycle();
        }
        // Runs after recycle and uses only the copied fields.
        FontUtils.applyToView(fontFamily, fontStyle, this);
    }

    public CustomCheckBox(Context context) {
        super(context);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        // super runs first, so the custom typeface replaces whatever the platform appearance set.
        // Both fields are overwritten, so a style without masterStyleName leaves fontFamily null.
        super.setTextAppearance(context, resId);
        TypedArray attributes = context.obtainStyledAttributes(resId, StyleableConstants.TextView);
        fontStyle = attributes.getInteger(StyleableConstants.TextView_fontType, 0);
        fontFamily = attributes.getString(StyleableConstants.TextView_masterStyleName);
        FontUtils.applyToView(fontFamily, fontStyle, this);
        attributes.recycle();
    }
}
