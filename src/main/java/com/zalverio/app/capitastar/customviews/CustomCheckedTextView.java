/*
 * Checked text view with the same font handling as the custom button. A numeric style value and a
 * style name are read from XML attributes at inflation, and again from any style given to
 * setTextAppearance, and both are passed to FontUtils.applyToView.
 */
package com.zalverio.app.capitastar.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.zalverio.app.capitastar.utils.ui.FontUtils;

import app.resources.StyleableConstants;

public class CustomCheckedTextView  extends AppCompatCheckedTextView {
    private int styleValue;
    private String styleName;

    public CustomCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArr = context.getTheme().obtainStyledAttributes(attrs, StyleableConstants.TextView, 0, 0);
        try {
            // fontType holds the style value (default 0) and masterStyleName the style name (null if
            // unset).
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
