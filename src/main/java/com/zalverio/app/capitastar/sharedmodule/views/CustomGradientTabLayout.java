/*
 * Places a CustomTabLayout between left and right gradient views inflated from a layout, and shows
 * each gradient while the tab layout reports that edge state as true. onFinishInflate looks up the
 * children and registers this view as the edge listener, so the other methods rely on this view
 * being inflated from XML. setTabsEnabled and setTabColors just forward to the tab layout.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.capitamallsasia.capitastar.R;
import com.google.android.material.tabs.TabLayout;

public class CustomGradientTabLayout extends RelativeLayout implements CustomTabLayout.TabEdgeListener {

    private View leftGradient;
    private View rightGradient;

    private CustomTabLayout tabLayout;

    public CustomGradientTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_tab_layout_gradient, this);
    }

    @Override
    public void onStartEdgeChanged(boolean newState) {
        // true shows the left gradient; false removes it from the layout entirely.
        leftGradient.setVisibility(newState ? VISIBLE : GONE);
    }

    @Override
    public void onEndEdgeChanged(boolean newState) {
        rightGradient.setVisibility(newState ? VISIBLE : GONE);
    }

    public void setTabsEnabled(boolean isEnabled) {
        tabLayout.setEdgeTracking(isEnabled);
    }

    public void setTabColors(int selectedTabColor, int nonSelectedTabColor) {
        tabLayout.setTextStyles(selectedTabColor, nonSelectedTabColor);
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabLayout = (CustomTabLayout) findViewById(R.id.tablayout);
        leftGradient = findViewById(R.id.bg_gradient_left);
        rightGradient = findViewById(R.id.bg_gradient_right);
        tabLayout.setTabLayoutListener(this);
    }
}
