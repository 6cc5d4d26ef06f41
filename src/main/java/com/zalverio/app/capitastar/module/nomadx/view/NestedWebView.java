/*
 * WebView that acts as a nested-scrolling child, so a parent can consume vertical drags before and
 * after the page scrolls itself. onTouchEvent turns each drag into pre-scroll and scroll
 * dispatches through a NestedScrollingChildHelper. It tracks how far the view itself moved, so the
 * touch coordinates stay consistent. When a gesture ends, stopNestedScroll posts
 * bottomCheckRunnable after 300 ms; a nested scroll before then cancels it. Separately,
 * onScrollChanged forwards moderate upward scroll changes to the ScrollCallback's onScroll.
 */
package com.zalverio.app.capitastar.module.nomadx.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import app.logging.AppLogger;

public class NestedWebView extends WebView implements NestedScrollingChild {
    private NestedScrollingChildHelper childHelper;
    /**
     * Reused for every move event and filled by the helper; index 1 holds the vertical value.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    /**
     * lastTouchY is the previous touch y in view coordinates, corrected for view movement;
     * nestedOffsetY is the total movement of the view during the current gesture.
     */
    private int lastTouchY, nestedOffsetY;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; NomadxContentView reads it to skip
     * bottom handling during a drag.
     */
    private boolean touchActive;
    private ScrollCallback callback;
    /**
     * Pixel slack for isAtBottom; it also bounds the range of changes onScrollChanged forwards
     * (above 10 and below 1000).
     */
    private int bottomThreshold = 10;

    /**
     * Bound to the constructing thread's Looper; it runs the delayed bottom check.
     */
    final Handler bottomHandler = new Handler();

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    /**
     * getContentHeight is scaled to on-screen pixels. Example: content 2000 at scale 1.5 is 3000,
     * view height 1000, threshold 10 gives bottomPosition 1990, so any scrollY of 1990 or more
     * counts as the bottom.
     */
    public boolean isAtBottom() {
        float webViewContentHeight = getContentHeight() * getScale();
        int webViewCurrentHeight = getHeight();
        int bottomPosition = (int) Math.floor(webViewContentHeight) - webViewCurrentHeight - bottomThreshold;

        int scrollY = getScrollY();
        if (scrollY >= bottomPosition) {
            AppLogger.debug("at bottom web view");
            return true;
        }

        return false;
    }

    public boolean isTouching() {
        return touchActive;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed)
    {
        return this.childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY)
    {
        return this.childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow)
    {
        AppLogger.debug("scroll: dispatchNestedPreScroll:");
        return this.childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    int accumulatedDy = 0;

    //scroll up = negative deltaY
    //scroll down = positive deltaY
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow)
    {
        // A new drag cancels a pending bottom check, so onBottomReached only runs once 300 ms pass
        // after stopNestedScroll with no further nested scroll.
        if (bottomHandler != null) {
            bottomHandler.removeCallbacks(bottomCheckRunnable);
        }

        AppLogger.debug("scroll: dispatchNestedScroll:"+ accumulatedDy + " dyUnconsumed: "+ dyUnconsumed + " scrollY: "+ (dyUnconsumed - accumulatedDy));
        return this.childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent()
    {
        return this.childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled()
    {
        return this.childHelper.isNestedScrollingEnabled();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Positive when scrollY decreased, that is, when the page moved back toward its top.
        int dyUnconsumed = oldt - t;

        // Example: oldt 500, t 450 gives 50, which is forwarded; oldt 450, t 500 gives -50, which
        // is not, nor is any jump of 1000 or more.
        if (dyUnconsumed < bottomThreshold * 100 && dyUnconsumed > bottomThreshold) {//only trigger animation for small scroll
            callback.onScroll(dyUnconsumed);
        }

        AppLogger.debug("scroll: onScrollChanged:" + t + " dyUnconsumed: "+ oldt + " scrollY: ");
    }
//callback after scrolling finish
    final Runnable bottomCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires whether or not the page is at the bottom; the receiver checks isAtBottom
            // itself.
            if (callback != null) {
                callback.onBottomReached();
                AppLogger.debug("scroll: Runnable: "+ isAtBottom() + "enter");
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Works on a copy so offsetLocation never changes the caller's event; every branch
        // recycles it.
        MotionEvent trackedEvent = MotionEvent.obtain(event);
        final int action = MotionEventCompat.getActionMasked(trackedEvent);
        if (action == MotionEvent.ACTION_DOWN)
        {
            // Each gesture starts with no accumulated view movement.
            this.nestedOffsetY = 0;
        }
        // y is read before the offset is applied, so it is in current view coordinates, while the
        // WebView gets coordinates shifted back by the view's movement.
        final int y = (int) trackedEvent.getY();
        trackedEvent.offsetLocation(0.0F, this.nestedOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchActive = true;

                boolean cont = super.onTouchEvent(trackedEvent);
                this.lastTouchY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                AppLogger.debug("scroll: down------------------");
                trackedEvent.recycle();
                return cont;

            case MotionEvent.ACTION_MOVE:
                AppLogger.debug("scroll: move------------------");
                // Positive when the finger moves up. Example: lastTouchY 400 and y 380 give dy 20.
                int dy = this.lastTouchY - y;

                if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) { //scroll up dy is negative, scroll down is positive
                    //stop scrolling internal webview if nestedscroll parent consume scroll first
                    dy -= scrollConsumed[1];
                    // If the parent moved this view up 20 px, scrollOffset[1] is -20, so
                    // lastTouchY becomes 380 + 20 = 400 and the next move is measured from the
                    // finger's unchanged screen position.
                    this.lastTouchY = (y - scrollOffset[1]);
                    trackedEvent.offsetLocation(0.0F, -scrollOffset[1]);
                    this.nestedOffsetY += scrollOffset[1];
                }

                // The WebView scrolls its own page with whatever the parent did not take.
                boolean handled = super.onTouchEvent(trackedEvent);

                // The remaining dy goes to the parent as unconsumed; if that moves the view, the
                // event, the offset and lastTouchY are shifted the same way.
                if (dispatchNestedScroll(0, scrollOffset[1], 0, dy, scrollOffset)) {
                    trackedEvent.offsetLocation(0.0F, scrollOffset[1]);
                    this.nestedOffsetY += scrollOffset[1];
                    this.lastTouchY -= scrollOffset[1];
                }
                trackedEvent.recycle();
                return handled;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchActive = false;

                AppLogger.debug("scroll: up------------------");
                // super handles the release before stopNestedScroll schedules the bottom check.
                boolean cons = super.onTouchEvent(trackedEvent);
                stopNestedScroll();
                trackedEvent.recycle();
                return cons;

            // Other actions, such as extra fingers going down or up, are not passed to the WebView
            // and are reported unhandled.
            default:
                trackedEvent.recycle();
                return false;
        }
    }

    public void setCallback(ScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled)
    {
        this.childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes)
    {
        return this.childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll()
    {
        accumulatedDy = 0;
        this.childHelper.stopNestedScroll();
        // removeCallbacks first keeps at most one bottom check pending.
        if (bottomHandler != null) {
            bottomHandler.removeCallbacks(bottomCheckRunnable);
            bottomHandler.postDelayed(bottomCheckRunnable, 300);
        }
        AppLogger.debug("scroll: stopNestedScroll------------------");

    }

    /**
     * The helper must exist before setNestedScrollingEnabled, which delegates to it.
     */
    public NestedWebView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        this.childHelper = new NestedScrollingChildHelper(this);

        setNestedScrollingEnabled(true);
    }

    /**
     * onScroll receives the positive upward change from onScrollChanged; onBottomReached runs
     * after a finished gesture has been idle for 300 ms.
     */
    public interface ScrollCallback {
        void onScroll(int whichWayScollXY);
        void onBottomReached();
    }
}
