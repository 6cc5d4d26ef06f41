package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.zalverio.app.capitastar.utils.ui.FontUtils;

import app.resources.StyleableConstants;

/**
 * Sets the font family and style specified in the layout
 */
public class CustomRadioButton extends AppCompatRadioButton{
    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * fontType and masterStyleName of StyleableConstants.TextView are copied out before recycle and applied
     * afterwards. Only the attribute constructor exists, so every instance is styled from its
     * layout.
     */
    private void readAttributes(Context context, AttributeSet attrs){
        Resources.Theme theme = context.getTheme();
        TypedArray attributes = theme.obtainStyledAttributes(attrs, StyleableConstants.TextView, 0, 0);
        int style;
        String font;
        try {
            style = attributes.getInteger(StyleableConstants.TextView_fontType, 0);
            font = attributes.getString(StyleableConstants.TextView_masterStyleName);
        } finally {
            attributes.recycle();
        }
        FontUtils.applyToView(font, style, this);
    }
}
