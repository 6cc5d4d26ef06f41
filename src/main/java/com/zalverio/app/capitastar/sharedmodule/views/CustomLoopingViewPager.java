/*
 * ViewPager for looping carousels that treats its adapter as having one extra page at each end.
 * Real pages sit at positions 1..n, position 0 stands for the last real page, and n+1 stands for
 * the first. When a drag settles on an end page, the listener jumps without animation to the
 * matching real position. When it is not given an exact height, it sizes its height from its
 * pages. IllegalArgumentException from touch handling is logged instead of thrown. setCallback
 * must be called before any page is selected.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.logging.AppLogger;

/**
 * ViewPager subclass that allows child views to explicitly expand to their own height values
 * Suitable when maximum height is not known ahead of time, e.g. populating TextViews dynamically
 */
public class CustomLoopingViewPager extends ViewPager {
    /**
     * When true, maxPageHeight only grows across measure passes.
     */
    private boolean fixedMaxHeight;
    /**
     * When true, the height follows the page nearest the current scroll position instead of the
     * tallest page.
     */
    private boolean wrapContentHeight;
    /**
     * When false, touch events are neither intercepted nor handled, so the pager cannot be
     * dragged.
     */
    private boolean swipeAllowed = true;
    /**
     * Height in pixels applied as EXACTLY in onMeasure; it is kept between passes.
     */
    private int maxPageHeight;

    public interface LoopingPageListener{
        void onScrollSettled();
        void onScrollStarted();
        /**
         * externalIndex is the adapter position, remapped for the end pages; internalPage is the
         * zero-based real index.
         */
        void onRealPageSelected(int externalIndex, int internalPage);
    }

    private LoopingPageListener callback;

    public CustomLoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void setupPageListener() {
        addOnPageChangeListener(new OnPageChangeListener() {

            private int pendingPosition = -1;
            private boolean wasDragging;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With 3 real pages (adapter count 5): position 0 reports 3 with internal 2 and
                // queues a jump to 3; position 4 reports 1 with internal 0 and queues 1; position
                // 2 reports internal 1. With one or no real page, the position is reported with
                // internal 0.
                int internal = 0;
                if (getRealCount() > 1) {
                    if (position == 0) {
                        position = getRealCount();
                        pendingPosition = position;
                        internal = getRealCount() - 1;
                    } else if(position == getRealCount() + 1) {
                        pendingPosition = 1;
                        position = 1;
                    } else {
                        internal = position - 1;
                    }
                }
                callback.onRealPageSelected(position, internal);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if(getRealCount() > 1) {
                    // 1 is SCROLL_STATE_DRAGGING and 0 is SCROLL_STATE_IDLE.
                    if (state == 1) {
                        if (callback != null) {
                            callback.onScrollStarted();
                        }
                        wasDragging = true;
                    }

                    // The queued jump runs only when a drag ends in idle. A scroll that was not
                    // dragged leaves pendingPosition set until a later drag settles.
                    if (wasDragging && state == 0) {
                        wasDragging = false;

                        if (pendingPosition >= 0) {
                            // Without animation the switch from an end page to the real page is
                            // not visible, and the resulting onPageSelected sees a real position,
                            // so it queues nothing new.
                            setCurrentItem(pendingPosition, false);
                            pendingPosition = -1;
                        }

                        if (callback != null) {
                            callback.onScrollSettled();
                        }
                    }
                }
            }

        });
    }

    private void init() {
        setupPageListener();
    }


    public void setCallback(LoopingPageListener callback) {
        this.callback = callback;
    }

    private void setAllowSwipe(boolean swipeAllowed) {
        this.swipeAllowed = swipeAllowed;
    }

    /**
     * Adapter count 5 gives 3 real pages, count 1 gives 1, and count 2 gives 0; with no adapter
     * the result is 0.
     */
    public int getRealCount() {
        if (getAdapter() != null) {
            if (getAdapter().getCount() > 1) {
                return getAdapter().getCount() - 2;
            } else {
                return getAdapter().getCount();
            }
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeAllowed) {
            // IllegalArgumentException from the platform handling is logged, and the event is
            // treated as not intercepted instead of crashing.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                AppLogger.error(e.toString());
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeAllowed) {
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                AppLogger.error(e.toString());
                return false;
            }
        }
        return false;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);

        // Unspecified means that the ViewPager is in a ScrollView WRAP_CONTENT. At most means that
        // the ViewPager is not in a ScrollView WRAP_CONTENT.
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            // super has to be called in the beginning so the child views can be initialized.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            int maxChildHeight = 0;
            int currentChildHeight = -1;
            int bestDistance = Integer.MAX_VALUE;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with unbounded height to get its natural height; for
                // example, pages of 200, 350 and 300 px give maxChildHeight 350.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int childHeight = child.getMeasuredHeight();
                if (childHeight > maxChildHeight) {
                    maxChildHeight = childHeight;
                }
                // With wrapContentHeight, the current item is the page laid out nearest the
                // current scroll position, and its own height is used after the loop.
                if (wrapContentHeight && !((LayoutParams) child.getLayoutParams()).isDecor) {
                    // Offset of the child's left edge from the visible start; the page at the
                    // current scroll position has distance 0.
                    int distance = Math.abs(child.getLeft() - getPaddingLeft() - getScrollX());
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        currentChildHeight = childHeight;
                    }
                }
                // For each child: with fixedMaxHeight, the running tallest height, which never
                // drops below an earlier pass. Otherwise, the tallest height seen in this pass.
                if (fixedMaxHeight) {
                    if (maxChildHeight > maxPageHeight) {
                        maxPageHeight = maxChildHeight;
                    }
                } else {
                    maxPageHeight = maxChildHeight;
                }
            }
            // A found current page overrides the tallest height: with pages of 200 and 350 px and
            // the 200 px page showing, the result is 200. With no non-decor children it stays -1
            // and the tallest height is used.
            if (currentChildHeight >= 0) {
                maxPageHeight = currentChildHeight;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxPageHeight, MeasureSpec.EXACTLY);
        }
        // Runs for every mode; for an EXACTLY parent spec the original height passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setFixedMaxHeight(boolean fixedHeight) {
        this.fixedMaxHeight = fixedHeight;
    }

    public void setWrapContentHeight(boolean wrapContentHeight) {
        this.wrapContentHeight = wrapContentHeight;
    }
}
