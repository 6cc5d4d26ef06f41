/*
 * A ViewPager whose height follows one chosen child view, set through setMeasuredChild, except
 * when the parent bounds it with an AT_MOST spec.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HeightWrappingViewPager extends ViewPager {
    private View measuredChild;

    public HeightWrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMeasuredChild(View measuredChild) {
        this.measuredChild = measuredChild;
        // Requesting layout makes the pager measure itself again against the new child.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Unless the height is AT_MOST, take the measured child's height (at least the minimum height).
        if (mode != MeasureSpec.AT_MOST) {
            // Without a chosen child the incoming spec is kept, so the second pass below measures
            // with the same spec as the first.
            if (measuredChild != null) {
                //noinspection SuspiciousNameCombination
                measuredChild.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // The child was just measured at the pager's width spec with unconstrained height.
                // A child of 300 px with a minimum height of 400 px yields an EXACTLY spec of 400;
                // a 500 px child yields 500.
                int h = measuredChild.getMeasuredHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h < getMinimumHeight() ? getMinimumHeight() : h, MeasureSpec.EXACTLY);
            }
        }
        // The second pass measures the pager again with the adjusted height spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
