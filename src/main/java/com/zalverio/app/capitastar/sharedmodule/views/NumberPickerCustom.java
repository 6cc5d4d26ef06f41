/*
 * Extends NumberPicker so that each EditText child added through any of the three addView
 * overloads gets the Body_7_Dark_Grey text appearance and the font that style names. Each overload
 * lets the superclass add the child first and then styles it; other child types pass through
 * unchanged.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.ui.FontUtils;

import app.resources.StyleableConstants;

public class NumberPickerCustom extends NumberPicker {

    public NumberPickerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void styleEditText(View child) {
        if (child instanceof EditText) {
            EditText text = (EditText) child;
            // Font name and type are read from the style resource itself, not from this view's
            // attributes; fontType falls back to 0 when absent, and the array is recycled once the
            // font is applied.
            TypedArray ta = getContext().obtainStyledAttributes(R.style.Body_7_Dark_Grey, StyleableConstants.TextView);
            text.setTextAppearance(getContext(), R.style.Body_7_Dark_Grey);
            FontUtils.applyToView(ta.getString(StyleableConstants.TextView_masterStyleName),
                    ta.getInteger(StyleableConstants.TextView_fontType, 0), text);
            ta.recycle();
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }
}
