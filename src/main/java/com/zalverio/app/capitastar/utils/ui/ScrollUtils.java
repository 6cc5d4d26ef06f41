/*
 * Helpers for deciding whether a touch should go to a scrollable view. The canScroll checks ask
 * the view itself about one direction when the touch point falls inside its on-screen bounds.
 * findScrollableChild searches a view tree for the first visible view whose type isScrollable
 * accepts.
 */
package com.zalverio.app.capitastar.utils.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class ScrollUtils {
    // The canScroll checks return valueForInvalidView unless the view is non-null and contains (x, y).
    public static boolean canScrollDown(View v, float x, float y, boolean valueForInvalidView) {
        boolean canScroll = valueForInvalidView;
        if (v != null) {
            if (isPointInView(v, x, y)) {
                // A positive direction means content remains below, i.e. the view can still scroll
                // down; the Up and Left checks pass -1, and Right passes 1 horizontally.
                canScroll = v.canScrollVertically(1);
            }
        }
        return canScroll;
    }

    public static boolean canScrollRight(View v, float x, float y, boolean valueForInvalidView) {
        boolean canScroll = valueForInvalidView;
        if (v != null) {
            if (isPointInView(v, x, y)) {
                canScroll = v.canScrollHorizontally(1);
            }
        }
        return canScroll;
    }

    public static boolean canScrollLeft(View v, float x, float y, boolean valueForInvalidView) {
        boolean canScroll = valueForInvalidView;
        if (v != null) {
            if (isPointInView(v, x, y)) {
                canScroll = v.canScrollHorizontally(-1);
            }
        }
        return canScroll;
    }

    public static boolean canScrollUp(View v, float x, float y, boolean valueForInvalidView) {
        boolean canScroll = valueForInvalidView;
        if (v != null) {
            if (isPointInView(v, x, y)) {
                canScroll = v.canScrollVertically(-1);
            }
        }
        return canScroll;
    }

    public static boolean isPointInView(View v, float x, float y) {
        // x and y must be in the same window-global space as getGlobalVisibleRect, not view-local
        // coordinates, and are truncated to ints before the test.
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        return r.contains((int) x, (int) y);
    }

    /**
     * Depth-first in child order: a child that is INVISIBLE or GONE is skipped along with its
     * subtree, a scrollable child is returned without looking inside it, and the first match wins;
     * returns null if none is found.
     */
    public static View findScrollableChild(ViewGroup twin) {
        for (int i = 0; i < twin.getChildCount(); i++) {
            View child = twin.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (isScrollable(child)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View visibleChild = findScrollableChild((ViewGroup)child);
                if (visibleChild != null) {
                    return visibleChild;
                }
            }
        }
        return null;
    }

    public static boolean isScrollable(View child) {
        // Decided by type only, so a view counts even when its content fits and it cannot actually
        // scroll.
        return child instanceof ScrollView || child instanceof HorizontalScrollView ||
                child instanceof NestedScrollView || child instanceof AbsListView ||
                child instanceof RecyclerView || child instanceof ViewPager || child instanceof WebView;
    }
}
