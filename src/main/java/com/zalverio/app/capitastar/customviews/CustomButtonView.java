/*
 * Button whose font FontUtils.applyToView picks from two custom attributes, a numeric style value
 * and a style name. Both are read once from the XML attributes when the view is inflated, and read
 * again from any style passed to setTextAppearance.
 */
package com.zalverio.app.capitastar.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.zalverio.app.capitastar.utils.ui.FontUtils;

import app.resources.StyleableConstants;

public class CustomButtonView extends Button {

    private int styleValue;
    private String styleName;

    public CustomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArr = context.getTheme().obtainStyledAttributes(attrs, StyleableConstants.TextView, 0, 0);
        try {
            // fontType is the style value and defaults to 0. masterStyleName is the style name, which is
            // null when absent.
            styleValue = typedArr.getInteger(StyleableConstants.TextView_fontType, 0);
            styleName = typedArr.getString(StyleableConstants.TextView_masterStyleName);
        } finally {
            typedArr.recycle();
        }
        FontUtils.applyToView(styleName, styleValue, this);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        TypedArray typedArr = context.obtainStyledAttributes(resId, StyleableConstants.TextView);
        styleValue = typedArr.getInteger(StyleableConstants.TextView_fontType, 0);
        styleName = typedArr.getString(StyleableConstants.TextView_masterStyleName);
        FontUtils.applyToView(styleName, styleValue, this);
        typedArr.recycle();
    }
}
