/*
 * Connects ActivityFragment's toolbar, tab layout and view pager fields to views found by id in an
 * inflated layout, and nulls them again on unbind. It keeps the target only until unbind.
 */
package com.zalverio.app.capitastar.module.history.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomGradientTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;

public class ActivityFragment_ViewBinding implements Unbinder {
    private ActivityFragment target;

    public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with this id is missing or has a different type.
        // The quoted field name appears in that error.
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_tablayout, "field 'mTabLayout'", CustomGradientTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        ActivityFragment target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarView = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
