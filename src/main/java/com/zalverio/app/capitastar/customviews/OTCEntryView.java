package com.zalverio.app.capitastar.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

import app.resources.StyleableConstants;

/**
 * Entry of a one-time code of numDigits digits (6 unless set). Once the last digit is typed the
 * whole code goes to the OnPinEnteredListener.
 */
public class OTCEntryView extends AppCompatEditText {

    private final int numDigits;
    private OnPinEnteredListener onPinEnteredListener;

    public interface OnPinEnteredListener {
        void onPinEntered(String pin);
    }

    public OTCEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArr = context.obtainStyledAttributes(attrs, StyleableConstants.OTCEntryView);
        numDigits = typedArr.getInt(StyleableConstants.OTCEntryView_numDigits, 6);
        typedArr.recycle();
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numDigits)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == numDigits && onPinEnteredListener != null) {
                    onPinEnteredListener.onPinEntered(s.toString());
                }
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.onPinEnteredListener = listener;
    }

    public void addTextWatcher(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    /**
     * The digits' frame, e.g. a red border for a wrong or expired code.
     */
    public void setBorder(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    /**
     * Empties the code so it can be typed again.
     */
    public void reset() {
        setText("");
    }
}
