/*
 * Scroll view whose height is capped at a maximum in pixels, read from an XML attribute with 360
 * as the default.
 */
package com.zalverio.app.capitastar.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.resources.StyleableConstants;

public class MaxHeightScrollView extends ScrollView {
    /**
     * Used as a raw pixel count, because getDimensionPixelSize returns the default unconverted.
     */
    private final int defaultMaxHeight = 360;
    private int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are not read in the layout editor preview.
        if (!isInEditMode()) {
            readMaxHeightAttributes(context, attrs);
        }
    }

    private void readMaxHeightAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableConstants.MaxHeightScrollView);
            maxHeight = typedArray.getDimensionPixelSize(StyleableConstants.MaxHeightScrollView_scrollViewMaxHeight, defaultMaxHeight);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced outright: even if the parent offers exactly 200 and
        // maxHeight is 360, the view measures against AT_MOST 360.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

    /**
     * Does not request layout; the new cap takes effect on the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
