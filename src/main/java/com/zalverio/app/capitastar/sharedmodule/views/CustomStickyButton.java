/*
 * Inflated button whose container restyles itself when the soft keyboard appears. While the
 * keyboard is up it is edge-to-edge with square corners, and once the keyboard closes it returns
 * to inset margins with the rounded background. A global-layout listener, added on attach and
 * removed on detach, reruns the keyboard check after each layout pass. The label text is read from
 * attributes in the constructor but applied only in onFinishInflate, once the child views can be
 * looked up.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;

import app.resources.StyleableConstants;

public class CustomStickyButton extends LinearLayout {
    private String name;
    private TextView nameView;
    private LinearLayout buttonContainer;
    private Context context;
    private boolean keyboardVisible = false;
    /**
     * Held in a final field so the instance removed on detach is the same one added on attach; a
     * fresh method reference at each call would not match.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::checkKeyboardVisibility;

    public CustomStickyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFromAttributes(attrs);
    }

    private void applyNoMarginLayout() {
        // No margins, no corner radius
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        buttonContainer.setLayoutParams(lp);
        buttonContainer.setBackground(getResources().getDrawable(R.drawable.bg_sign_up_no_radius));
    }

    private void applyDefaultLayout() {
        // Default margins, normal dimensions
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.dimen_size_24dp);
        // 16dp on the left and right and 24dp at the bottom; the top margin stays 0.
        lp.setMargins(margin, 0, margin, bottomMargin);
        buttonContainer.setLayoutParams(lp);
        buttonContainer.setBackground(getResources().getDrawable(R.drawable.bg_sign_up));
    }
    private void initFromAttributes(AttributeSet attrs) {
        // Only the name is stored here; nameView and buttonContainer stay null until
        // onFinishInflate looks them up.
        View.inflate(context, R.layout.layout_button_custom, this);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, StyleableConstants.CustomStickyButton, 0, 0);
        try {
            name = typedArray.getString(StyleableConstants.CustomStickyButton_name);
        } finally {
            typedArray.recycle();
        }
    }

    public void checkKeyboardVisibility() {
        Rect r = new Rect();
        // Get visible area of the window
        this.getRootView().getWindowVisibleDisplayFrame(r);

        int screenHeight = this.getRootView().getHeight();

        // Calculate the difference between screen height and visible area
        int keypadHeight = screenHeight - r.bottom;

        // Detect if the keyboard is open
        boolean isKeyboardShown = keypadHeight > (screenHeight * 0.15); // 15% of screen height threshold

        // Check if the visibility has changed
        if (isKeyboardShown) {
            applyNoMarginLayout();
            keyboardVisible = true;
        } else if (keyboardVisible) {
            applyDefaultLayout();
            keyboardVisible = false;
        }
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.button_name);
        buttonContainer = (LinearLayout) findViewById(R.id.btn_custom);
        // Applies the attribute name now that nameView exists; a missing attribute leaves the
        // inflated text.
        setName(name);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listen to the global layout to detect keyboard visibility changes
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    public void setName(String name) {
        // A null or empty name leaves the current text unchanged.
        if (!TextUtils.isEmpty(name)) {
            this.nameView.setText(name);
        }
    }

    public void setNameColor(String color) {
        // A string that ViewColorUtils rejects leaves the current color unchanged.
        if (ViewColorUtils.isValidColor(color)) {
            this.nameView.setTextColor(ViewColorUtils.parseColor(color));
        }
    }
}
