/*
 * A ViewPager whose height follows the current page's content when its height spec is UNSPECIFIED
 * or AT_MOST. During a swipe it measures the two visible pages once per new position and blends
 * their heights by the scroll offset. When scrolling returns to idle, it lays out again so the
 * current page's own height is used. The adapter must implement ObjectAtPositionInterface, which
 * is how a page's view is found from its position. Swiping can be switched off, and
 * IllegalArgumentException thrown by the base touch handling is logged and treated as unhandled.
 */
package com.zalverio.app.capitastar.sharedmodule.views.wcviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import pager.ObjectAtPositionInterface;

import app.logging.AppLogger;

/**
 * This class provide a wrapcontent viewpager. We only allow to wrap the content of current display page.
 *
 */
public class WrapContentViewPager extends ViewPager {

    private static final String TAG = "WrapContentViewPager";
    /**
     * Page content height used by onMeasure; 0 means the current page must be measured again.
     */
    private int currentHeight = 0;
    private int decorHeight = 0;
    private boolean swipeEnabled = true;
    /**
     * Width spec from the last onMeasure, kept so pages can be measured outside a measure pass.
     */
    private int lastWidthSpec;
    private boolean hasPageHeights;
    private int leftPageHeight;
    private int rightPageHeight;
    /**
     * Starts at -1 so the first onPageScrolled call always measures.
     */
    private int lastPosition = -1;
    private int scrollState = SCROLL_STATE_IDLE;

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerPageListener();
    }

    private void registerPageListener() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // A selection made while idle, such as a programmatic page change, clears the
                // height so the new page gets measured. During a drag, the interpolated height is
                // kept.
                if (scrollState == SCROLL_STATE_IDLE) {
                    currentHeight = 0;
                    Log.d(TAG, "onPageSelected:" + position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                // Once the scroll ends, the current page's own height replaces the interpolated one.
                if (state == SCROLL_STATE_IDLE) {
                    requestLayout();
                }
            }
        });
    }

    private int measureViewHeight(View view) {
        // Width follows the pager's last width spec minus horizontal padding. The height is
        // UNSPECIFIED so the page reports its natural height.
        int widthMeasureSpec = ViewGroup.getChildMeasureSpec(lastWidthSpec, getPaddingLeft() + getPaddingRight(), view.getLayoutParams().width);
        view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (lastPosition != position) {//make sure to capture first time only
            lastPosition = position;
            View currentView = findViewAtPosition(position);
            View nextView = findViewAtPosition(position + 1);
            // Either view is null when no adapter is set, no object is at that position, or the
            // page is not attached. Interpolation then stops until the position changes.
            if (currentView != null && nextView != null) {//make sure we have data
                leftPageHeight = measureViewHeight(currentView);
                rightPageHeight = measureViewHeight(nextView);
                hasPageHeights = true;
                Log.d(TAG, "onPageScrolled heights left:" + leftPageHeight + " right:" + rightPageHeight);
            } else {
                hasPageHeights = false;
            }
        }
        if(hasPageHeights){
            // set the height during scrolling:
              int newHeight = (int)((leftPageHeight * (1.f - positionOffset)) + (rightPageHeight * positionOffset));
            // Layout is requested only when the blended height actually changes, not on every
            // scroll frame.
            if(currentHeight != newHeight) {
                Log.d(TAG, "onPageScrolled height change:"+newHeight);
                currentHeight = newHeight;
                requestLayout();
                invalidate();
            }
        }
    }

    /**
     * Switch enable/disable of swipe
     *
     * @param enabled true: enable | false: disable
     */
    public void setSwipeEnabled(boolean enabled) {
        setAllowSwipe(enabled);
    }

    private void setAllowSwipe(boolean allowSwipe) {
        this.swipeEnabled = allowSwipe;
    }

    /**
     * Asks the adapter for the object at the position, then returns the first child the adapter
     * matches to it, or null.
     */
    protected View findViewAtPosition(int position) {
        if (getAdapter() != null) {
            Object obj = ((ObjectAtPositionInterface) getAdapter()).getObjectAtPosition(position);
            if (obj != null) {
                for (int i = 0; i < getChildCount(); i++) {
                    View viewTemp = getChildAt(i);
                    if ((viewTemp != null) && (getAdapter().isViewFromObject(viewTemp, obj))) {
                        return viewTemp;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is disabled, no gesture is intercepted, so child pages still receive their
        // touches.
        if (swipeEnabled) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                AppLogger.error(e.toString());
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass measures the children, so decor heights are known below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        lastWidthSpec = widthMeasureSpec;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        //WRAPCONTENT
        if ((mode == MeasureSpec.UNSPECIFIED) || (mode == MeasureSpec.AT_MOST)) {
            decorHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Only decor views gravitated to the top or bottom take vertical space above or
                // below the pages.
                if (lp != null && lp.isDecor) {
                    int consumed = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                    if (consumed == Gravity.TOP || consumed == Gravity.BOTTOM) {
                        decorHeight += child.getMeasuredHeight();
                    }
                }
            }
            Log.d(TAG, "onMeasure height:" + currentHeight + " decor:" + decorHeight);
            View view = findViewAtPosition(getCurrentItem());
            // If the current page is not found, or a scroll is running with a height already set,
            // the last currentHeight is kept: the value set while scrolling, or 0 after a reset.
            if (view != null && (currentHeight == 0 || scrollState == SCROLL_STATE_IDLE)) {
                currentHeight = measureViewHeight(view);
            }

            // Example: page 300, a 48 px top decor and 8 px padding on each side give 364, applied
            // as an exact height.
            int h = (currentHeight + decorHeight + getPaddingBottom() + getPaddingTop());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            Log.d(TAG, "onMeasure total height:" + h);

        }
        // The second pass measures the children again against the final exact height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                AppLogger.error(e.toString());
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // This check guarantees the cast in findViewAtPosition succeeds.
        if (!(adapter instanceof ObjectAtPositionInterface)) {
            throw new IllegalArgumentException("WrapContentViewPage requires that PagerAdapter will implement ObjectAtPositionInterface");
        }
        // Clearing the height makes the first measure after the change size the pager from the new
        // adapter's page.
        this.currentHeight = 0;
        super.setAdapter(adapter);
    }
}
