/*
 * Edit text with custom font handling, an optional eye icon that flips password visibility, and
 * adjusted keyboard behaviour. Attributes read at construction pick the font and iconMode.
 * iconMode 2 makes the view its own touch listener and puts the eye icon in the right drawable
 * slot. Back or Enter seen before the IME clears focus unless disabled, then notifies
 * ImeKeyListener. cursorAtEnd pins the selection to the end of the text, and on older platforms
 * text set through accessibility is trimmed to the length filter.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.ui.FontUtils;

import java.util.Set;

import app.resources.StyleableConstants;

public class CustomEditText extends EditText implements View.OnTouchListener {
    private int fontStyle;
    private String fontFamily;
    /**
     * Notified on Back or Enter, after any focus clearing.
     */
    private ImeKeyListener imeKeyListener;
    private boolean cursorAtEnd;
    private int iconMode;
    /**
     * True by default, so Back and Enter clear focus until setEnableAutoClearFocus(false) is
     * called.
     */
    private boolean autoClearFocus = true;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Reads StyleableConstants.TextView. The icon toggle starts in the show state
     * with passwordHidden false.
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        Resources.Theme theme = context.getTheme();
        TypedArray attributes = theme.obtainStyledAttributes(attributeSet, StyleableConstants.TextView, 0, 0);
        try {
            fontStyle = attributes.getInteger(StyleableConstants.TextView_fontType, 0);
            fontFamily = attributes.getString(StyleableConstants.TextView_masterStyleName);
            iconMode = attributes.getInteger(StyleableConstants.TextView_type, 0);
        } finally {
            attributes.recycle();
        }
        // Starting at false means the first icon tap switches to the hidden password input type,
        // even if the XML already hides the text.
        passwordHidden = false;
        FontUtils.applyToView(fontFamily, fontStyle, this);

        if (!isInEditMode()) {
            // 16 dp of padding between the text and the compound drawables, such as the eye icon.
            int paddingDimens = (int) AmountParser.dpToPx(16f, context);
            setCompoundDrawablePadding(paddingDimens);
            setupPasswordToggle();
        }
    }

    /**
     * The hint colour changes only when the appearance defines textColor and the computed colour is
     * non-zero.
     */
    public void setHintTextAppearance(final int res) {
        Context context = getContext();
        TypedArray appearance = context.obtainStyledAttributes(res, StyleableConstants.TextView);
        if (appearance.hasValue(StyleableConstants.TextView_android_textColor)) {
            int textColor = appearance.getColor(StyleableConstants.TextView_android_textColor, 0);
            int newColor = FontUtils.getFontColor(appearance.getString(StyleableConstants.TextView_masterStyleName), textColor);
            // 0 counts as no colour, so a result of 0 (fully transparent) leaves the hint colour
            // unchanged.
            if (newColor != 0) {
                this.setHintTextColor(newColor);
            }
        }
        appearance.recycle();
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        // super runs first, so the custom font is applied over the platform typeface afterwards.
        super.setTextAppearance(context, resId);
        TypedArray attributes = context.obtainStyledAttributes(resId, StyleableConstants.TextView);
        fontStyle = attributes.getInteger(StyleableConstants.TextView_fontType, 0);
        fontFamily = attributes.getString(StyleableConstants.TextView_masterStyleName);
        attributes.recycle();
        FontUtils.applyToView(fontFamily, fontStyle, this);
    }

    public void setPostfixIcon(int drawableRes) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }

    private void setupPasswordToggle() {
        // Only iconMode 2 gets the eye icon and the touch listener; any other value leaves the
        // right drawable slot empty and taps do nothing.
        if (iconMode == 2) {
            setOnTouchListener(this);
            setPostfixIcon(R.drawable.ic_eye_show_password_v2);
        }
    }

    /**
     * True while the password input type is active; changed only by togglePasswordVisibility.
     */
    boolean passwordHidden;

    private void togglePasswordVisibility() {
        if (!passwordHidden) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordHidden = true;
            setPostfixIcon(R.drawable.ic_eye_hide_password_v2);
        } else {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordHidden = false;
            setPostfixIcon(R.drawable.ic_eye_show_password_v2);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        if (getText() != null) {
            setSelection(getText().toString().length());
        }
        // setInputType can replace the typeface for password variations, so the custom font is
        // applied again last.
        FontUtils.applyToView(fontFamily, fontStyle, this);
    }

    /**
     * With true, the cursor is shown and pinned to the end.
     */
    public void setRightCursorVisible(boolean visible) {
        setCursorVisible(visible);
        cursorAtEnd = visible;
    }

    /**
     * The flag is inverted compared with setRightCursorVisible: true hides the cursor but still
     * pins the selection to the end.
     */
    public void setCursorAtEnd(boolean hide) {
        setCursorVisible(!hide);
        cursorAtEnd = hide;
    }

    @Override
    public View focusSearch(int direction) {
        // A disabled candidate is skipped by searching once more from it in the same direction,
        // and that second result is returned as it is.
        View next = super.focusSearch(direction);

        if (next != null) {
            if (next.isEnabled()) {
                return next;
            } else {
                return next.focusSearch(direction);
            }
        }

        return null;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The event still goes to super and is not consumed here, so Back also dismisses the
        // keyboard as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (autoClearFocus) {
                clearFocus();
            }
            if (imeKeyListener != null) {
                imeKeyListener.onImeKey();
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (cursorAtEnd) {
            // With cursorAtEnd, any selection change is pushed to the end; for example, tapping
            // inside "1234" puts the cursor back after "4".
            setSelection(length());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A release counts as an icon tap when x falls within the right drawable's width of the
        // right edge; for example, width 400 and icon 48 means x ≥ 352.
        if ((motionEvent.getAction() == MotionEvent.ACTION_UP)
                && motionEvent.getX() >= (getWidth() - getCompoundDrawables()[2].getBounds().width()) && iconMode == 2) {
            togglePasswordVisibility();
        }
        // Returning false lets normal touch handling, such as focus and cursor placement, still
        // happen.
        return false;
    }

    // On older platforms, trims text set through accessibility to the length filter's maximum
    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // Applies on API levels up to and including M, and only to set-text actions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && action == AccessibilityNodeInfo.ACTION_SET_TEXT) {
            InputFilter[] filters = getFilters();
            // Without a LengthFilter the limit stays MAX_VALUE and nothing is cut; with several
            // LengthFilters, the last one found wins.
            int maxLength = Integer.MAX_VALUE;
            for (InputFilter filter : filters) {
                if (filter instanceof InputFilter.LengthFilter) {
                    maxLength = ((InputFilter.LengthFilter) filter).getMax();
                }
            }

            Set<String> keys = arguments.keySet();
            for(String key : keys){
                if ((arguments.get(key) instanceof CharSequence) && (arguments.get(key) != null)) {
                    CharSequence charSequence = (CharSequence) arguments.get(key);
                    // For example, a max of 5 and "abcdefg" gives "abcde", which is written back
                    // into the arguments before super handles the action.
                    charSequence = charSequence.subSequence(0, Math.min(maxLength, charSequence.length()));
                    arguments.putCharSequence(key,charSequence);
                    setText(arguments.getCharSequence(key));
                }

            }
        }
        return super.performAccessibilityAction(action, arguments);
    }

    public void setCallback(ImeKeyListener imeKeyListener) {
        this.imeKeyListener = imeKeyListener;
    }

    public void setEnableAutoClearFocus(boolean autoClearFocus) {
        this.autoClearFocus = autoClearFocus;
    }

    public interface ImeKeyListener {
        void onImeKey();
    }
}
