/*
 * Text view with two extra features read from XML attributes: a font picked by FontUtils from a
 * numeric style value and a style name, and a switch that can disable scrolling. setTextAppearance
 * reads the two font attributes again from the given style and applies the font anew.
 */
package com.zalverio.app.capitastar.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalverio.app.capitastar.utils.ui.FontUtils;

import app.resources.StyleableConstants;

public class CustomTextView extends TextView {
    private int styleValue;
    private String styleName;

    private boolean scrollEnabled = true;

    /**
     * Code-created instances read no attributes, so no font is applied here and scrolling stays
     * on.
     */
    public CustomTextView(Context context) {
        super(context);
    }
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArr = context.getTheme().obtainStyledAttributes(attrs, StyleableConstants.TextView, 0, 0);
        try {
            styleValue = typedArr.getInteger(StyleableConstants.TextView_fontType, 0);
            styleName = typedArr.getString(StyleableConstants.TextView_masterStyleName);
            // enableScroll set to false turns scrollTo into a no-op.
            scrollEnabled = typedArr.getBoolean(StyleableConstants.TextView_enableScroll, true);
        } finally {
            typedArr.recycle();
        }
        FontUtils.applyToView(styleName, styleValue, this);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollEnabled) {
            super.scrollTo(x, y);
        }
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
