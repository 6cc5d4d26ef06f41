/*
 * Shows one indicator dot per page and marks exactly one of them with the selected drawable. The
 * constructor reads both drawables and the dot spacing from XML attributes. setUpDotIndicator
 * builds the ImageViews, and until it has built them selectDot ignores calls. currentIndex records
 * which dot holds the selected drawable, so the next selection can reset that dot first.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalverio.app.capitastar.utils.ui.DisplayUtils;

import app.resources.StyleableConstants;

public class CarouselIndicatorView extends LinearLayout {

    private int dotSpacing;
    /**
     * Caches the last count that was built, so a repeated setUpDotIndicator call with the same
     * count keeps the existing dots and the current selection.
     */
    private int dotCount;

    private ImageView[] dots;

    /**
     * Index of the dot that currently shows selectedDrawable; selectDot swaps this dot back to
     * unselected before it highlights the new one.
     */
    private int currentIndex;

    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;

    public CarouselIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Reads the images and the dot spacing of StyleableConstants.CarouselIndicatorView.
     * Recycling in finally releases the TypedArray even if a read throws.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        TypedArray attributes = theme.obtainStyledAttributes(attrs, StyleableConstants.CarouselIndicatorView, 0, 0);
        try {
            selectedDrawable = attributes.getDrawable(StyleableConstants.CarouselIndicatorView_selectedImage);
            unselectedDrawable = attributes.getDrawable(StyleableConstants.CarouselIndicatorView_unSelectedImage);
            // dotSpace is read as a plain number that is later treated as dp; when the attribute
            // is absent it is 0, which leaves no gap between dots.
            dotSpacing = attributes.getInteger(StyleableConstants.CarouselIndicatorView_dotSpace, 0);
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Enables/disables dot at position provided
     * @param newIndex position of newly selected page
     */
    public void selectDot(int newIndex) {
        // Out-of-range indexes and calls made before setup are ignored; for example, with 3 dots,
        // both selectDot(3) and selectDot(-1) do nothing.
        if (dots == null || newIndex < 0 || newIndex >= dots.length) return;
        if (dots.length >= currentIndex + 1 && dots.length >= newIndex + 1) {
            dots[currentIndex].setImageDrawable(unselectedDrawable);
            dots[newIndex].setImageDrawable(selectedDrawable);
            currentIndex = newIndex;
        }
    }

    /**
     * Creates one dot per page and selects the first one
     * @param count number of pages
     */
    public void setUpDotIndicator(int count) {
        // On a fresh view, count 0 equals the initial dotCount, so nothing is built and dots stays
        // null.
        if (dotCount != count) {
            dotCount = count;
            removeAllViews();

            dots = new ImageView[count];
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new ImageView(getContext());
                dots[i].setImageDrawable(unselectedDrawable);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Every dot gets the spacing as a left margin, including the first dot, and the
                // value is converted from dp to pixels.
                layoutParams.setMargins((int) DisplayUtils.dpToPx(getContext(), dotSpacing), 0, 0, 0);
                addView(dots[i], layoutParams);
            }
            // A count of 0 leaves an empty array with no dot selected. Otherwise the selection
            // resets to the first dot, whatever index was selected before.
            if (dots.length > 0) {
                currentIndex = 0;
                dots[currentIndex].setImageDrawable(selectedDrawable);
            }
        }
    }
}
