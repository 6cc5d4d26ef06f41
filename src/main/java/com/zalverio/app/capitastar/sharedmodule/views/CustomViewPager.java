/*
 * A ViewPager whose swiping can be turned off and whose height can follow its pages when its
 * height spec is not exact. With swiping off, the touch methods return false without calling
 * ViewPager. An IllegalArgumentException from ViewPager's touch handling is logged and treated as
 * not handled. With the wrap or fixed flags, onMeasure re-measures the pages and then forces an
 * exact height.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.logging.AppLogger;

public class CustomViewPager extends ViewPager {

    private boolean swipeAllowed = true;
    private boolean fixedMaxHeight;
    private boolean wrapContentHeight;
    private int maxHeight;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setAllowSwipe(boolean swipeAllowed) {
        this.swipeAllowed = swipeAllowed;
    }


    public void setSwipeEnabled(boolean enabled) {
        setAllowSwipe(enabled);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here means a drag is never intercepted from the children while swiping
        // is off.
        if (this.swipeAllowed) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException ex) {
                AppLogger.error(ex.toString());
                return false;
            }
        } else
            return false;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // EXACTLY specs pass straight through, so the flags only matter for wrap_content or
        // unspecified heights.
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            // ViewPager first runs its own measure pass, and the children are then re-measured
            // below with an unbounded height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height;
            int tallest = 0;
            int currentHeight = -1;
            int bestDistance = Integer.MAX_VALUE;

            // Measure each page unconstrained to find the height to use
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();
                if (height > tallest) {
                    tallest = height;
                }
                // Use the current item's height when wrapping content: the current item is the page
                // laid out nearest the current scroll position, and its height is applied after the loop.
                int distance = Math.abs(child.getLeft() - getPaddingLeft() - getScrollX());
                if (wrapContentHeight && !((LayoutParams) child.getLayoutParams()).isDecor && distance < bestDistance) {
                    bestDistance = distance;
                    currentHeight = height;
                } else {
                    // maxHeight is a field, so in fixed mode it only grows across measure passes.
                    // For pages of 300 and 500 after an earlier 600, it stays 600. Otherwise it
                    // becomes the tallest so far, 500.
                    if (fixedMaxHeight) {
                        if (tallest > maxHeight) {
                            maxHeight = tallest;
                        }
                    } else {
                        maxHeight = tallest;
                    }
                }
            }
            // The chosen current page's height overrides the tallest-page result. With no
            // children, maxHeight keeps its previous value, which is 0 at first.
            if (currentHeight >= 0) {
                maxHeight = currentHeight;
            }

            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same rule as interception: while swiping is off, touches fall through unhandled.
        if (this.swipeAllowed) {
            try {

                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException ex) {
                AppLogger.error(ex.toString());
                return false;
            }
        } else
            return false;
    }

    public void setFixedMaxHeight(boolean fixedMaxHeight) {
        this.fixedMaxHeight = fixedMaxHeight;
    }

    public void setWrapContentHeight(boolean wrapContentHeight) {
        this.wrapContentHeight = wrapContentHeight;
    }
}
