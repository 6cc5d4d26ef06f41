/*
 * A LinearLayout that can add a custom grey-out entry to its drawable state, and that switches its
 * own activated and selected states together with the activated state of its children.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.capitamallsasia.capitastar.R;

public class GreyOutStateLinearLayout extends LinearLayout {

    private static final int GREY_OUT_STATE[] = {R.attr.state_grey_out};
    private boolean greyOut = false;

    public GreyOutStateLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room for the single grey-out
        // attribute when greyOut is true.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (greyOut) {
            mergeDrawableStates(drawableState, GREY_OUT_STATE);
        }
        return drawableState;
    }

    public void setActive(boolean active) {
        setActivated(active);
        setSelected(active);
        // Only direct children are activated, and they are not marked selected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setActivated(active);
        }
    }
}
