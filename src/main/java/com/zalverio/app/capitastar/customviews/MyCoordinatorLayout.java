package com.zalverio.app.capitastar.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Home's coordinator layout: nested scrolling (the collapsing wallet header) can be switched off,
 * as when the wallet is hidden.
 */
public class MyCoordinatorLayout extends CoordinatorLayout {

    private boolean allowForScroll = true;

    public MyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowForScroll(boolean allowForScroll) {
        this.allowForScroll = allowForScroll;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        return allowForScroll && super.onStartNestedScroll(child, target, axes, type);
    }
}
