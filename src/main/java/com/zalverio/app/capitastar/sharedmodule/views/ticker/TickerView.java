package com.zalverio.app.capitastar.sharedmodule.views.ticker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.robinhood.ticker.TickerUtils;
import com.zalverio.app.capitastar.utils.ui.FontUtils;

import app.resources.StyleableConstants;

/**
 * Amount text that scrolls its digits when it changes (Robinhood's ticker), styled like the app's
 * text views: the fontType and masterStyleName attributes and setTextAppearance pick the app font.
 */
public class TickerView extends com.robinhood.ticker.TickerView {

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArr = context.obtainStyledAttributes(attrs, StyleableConstants.TickerView);
        String styleName = typedArr.getString(StyleableConstants.TickerView_masterStyleName);
        int fontType = typedArr.getInteger(StyleableConstants.TickerView_fontType, 0);
        typedArr.recycle();
        applyStyle(0, styleName, fontType);
        // Digits scroll; any other character (separators, currency) just changes in place.
        if (!isCharacterListsSet()) {
            setCharacterLists(TickerUtils.provideNumberList());
        }
    }

    public void setTextAppearance(int resId) {
        TypedArray typedArr = getContext().obtainStyledAttributes(resId, StyleableConstants.TextView);
        String styleName = typedArr.getString(StyleableConstants.TextView_masterStyleName);
        int fontType = typedArr.getInteger(StyleableConstants.TextView_fontType, 0);
        typedArr.recycle();
        applyStyle(resId, styleName, fontType);
    }

    /**
     * The style is applied to a throwaway text view, the way CustomTextView applies it, and its
     * size, color and typeface are copied onto the ticker.
     */
    private void applyStyle(int resId, String styleName, int fontType) {
        TextView styled = new TextView(getContext());
        styled.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        styled.setTextColor(getTextColor());
        styled.setTypeface(getTypeface());
        if (resId != 0) {
            TextViewCompat.setTextAppearance(styled, resId);
        }
        FontUtils.applyToView(styleName, fontType, styled);
        setTextSize(styled.getTextSize());
        setTextColor(styled.getCurrentTextColor());
        if (styled.getTypeface() != null) {
            setTypeface(styled.getTypeface());
        }
    }
}
