/*
 * Tab layout that restyles tab labels on selection and, when edge tracking is on, switches between
 * fixed and scrollable mode depending on whether the tabs fit. Each scroll change tells a
 * TabEdgeListener whether tabs are hidden past the start or the end. Size changes, and adapter
 * swaps through setupWithViewPager, schedule a refresh: it first forces scrollable mode, then
 * after layout measures the tab strip against the view width and picks the final mode.
 * setEdgeTracking must come before setupWithViewPager for the adapter listener to be registered.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {
    /**
     * May stay null; every callback is checked before use.
     */
    private TabEdgeListener tabListener;
    private Context context;
    /**
     * Text appearance resource ids, 0 until setTextStyles is called.
     */
    private int unselectedTextStyle;
    private int selectedTextStyle;
    private final int initialTabMode = TabLayout.MODE_FIXED;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Gates edge checks, size-change refreshes and the adapter listener; when false the mode is
     * never switched here.
     */
    private boolean edgeTrackingEnabled;

    public interface TabEdgeListener {
        /**
         * true means some tabs lie out of view past that edge.
         */
        void onStartEdgeChanged(boolean edge);

        void onEndEdgeChanged(boolean edge);
    }

    public void setEdgeTracking(boolean enabled) {
        edgeTrackingEnabled = enabled;
    }

    public void setTextStyles(int unselectedTextStyle, int selectedTextStyle) {
        this.unselectedTextStyle = unselectedTextStyle;
        this.selectedTextStyle = selectedTextStyle;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Labels are restyled only on selection events, so until a tab is selected they keep their
        // inflated appearance.
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applyTextStyle(CustomTabLayout.this, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setTextStyleTabLayout(int tabPosition) {
        // Child 0 of the scroll view is the tab strip; its children are the individual tab views.
        View rootView = getChildAt(0);
        if (rootView instanceof LinearLayout) {
            LinearLayout rootLayout = (LinearLayout) rootView;
            int tabCount = rootLayout.getChildCount();
            for (int index = 0; index < tabCount; index++) {
                View childAt = rootLayout.getChildAt(index);
                if (childAt instanceof LinearLayout) {
                    LinearLayout childViewTab = (LinearLayout) childAt;
                    // Assumes the second child of each tab view is a CustomTextView; any other
                    // view type there throws a ClassCastException.
                    CustomTextView textView = (CustomTextView) childViewTab.getChildAt(1);
                    int textStyle = (index == tabPosition) ? selectedTextStyle : unselectedTextStyle;
                    textView.setTextAppearance(context, textStyle);
                    // Applied after the appearance so that textAllCaps set in the style does not
                    // take effect.
                    textView.setAllCaps(false);
                    textView.invalidate();
                }
            }
        }
    }

    static void applyTextStyle(CustomTabLayout tab, int newPosition) {
        tab.setTextStyleTabLayout(newPosition);
    }

    private void updateTabMode() {
        // Scrollable when tabs overflow or there are more than three; four tabs that fit still
        // scroll.
        if (scrolledFromStart || getTabCount() > 3) {
            setTabMode(MODE_SCROLLABLE);
        } else {
            setTabMode(MODE_FIXED);
        }
    }

    /**
     * Starts true so the layout scrolls until the first edge check has run.
     */
    private boolean scrolledFromStart = true;

    private void checkScrollEdges() {
        if (edgeTrackingEnabled) {
            // Reset first, then set true if either edge hides tabs; it ends false only when the
            // whole strip fits.
            scrolledFromStart = false;
            // Scroll offsets of 0 or 1 px count as being at the start.
            if (getScrollX() > 1) {
                scrolledFromStart = true;
                if (tabListener != null) {
                    tabListener.onStartEdgeChanged(true);
                }
            } else {
                if (tabListener != null) {
                    tabListener.onStartEdgeChanged(false);
                }
            }
            // Example: width 1080 and strip 1000 at scrollX 0 gives 1080 >= 999, which counts as
            // at the end; a 1500 strip fails that test, so tabs are hidden and the layout stays
            // scrollable.
            if (getScrollX() + getMeasuredWidth() >= getChildAt(0).getMeasuredWidth() - 1) {
                if (tabListener != null) {
                    tabListener.onEndEdgeChanged(false);
                }
            } else {
                scrolledFromStart = true;
                if (tabListener != null) {
                    tabListener.onEndEdgeChanged(true);
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        checkScrollEdges();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero-width passes are skipped because the measurements would be meaningless.
        if (edgeTrackingEnabled && w > 0) {
            scheduleRefresh();
        }
    }

    public void setTabLayoutListener(TabEdgeListener tabLayoutListener) {
        this.tabListener = tabLayoutListener;
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        if (edgeTrackingEnabled) {
            // Registered only if tracking is already on; it fires when the pager's adapter
            // changes, not on page scrolls.
            viewPager.addOnAdapterChangeListener((p, adapterOld, adapterNew) -> onPagerScrolled(p, adapterOld, adapterNew));
        }
    }

    private void onPagerScrolled(ViewPager pager, PagerAdapter adapterOld, PagerAdapter adapterNew) {
        // No refresh for an empty new adapter or before the view has been measured.
        if ((adapterNew != null && adapterNew.getCount() == 0) || getMeasuredWidth() == 0) {
            return;
        }
        scheduleRefresh();
    }

    private void refreshScrollState() {
        checkScrollEdges();
        updateTabMode();
    }

    private void scheduleRefresh() {
        // Forcing scrollable mode lets the next layout measure the strip at its content width. The
        // check is posted so it runs after that layout rather than against stale sizes.
        setTabMode(TabLayout.MODE_SCROLLABLE);
        post(this::refreshScrollState);
    }
}
