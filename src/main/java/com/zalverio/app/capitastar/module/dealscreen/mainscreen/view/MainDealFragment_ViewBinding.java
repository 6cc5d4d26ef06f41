/*
 * Binds MainDealFragment's tab layout, toolbar and pager fields to views found by id under the
 * given root, failing if any id is missing or has the wrong type, and nulls those fields in
 * unbind.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomGradientTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;

public class MainDealFragment_ViewBinding implements Unbinder {
  private MainDealFragment target;

  public MainDealFragment_ViewBinding(MainDealFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'mTabLayout'", CustomGradientTabLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbarView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    MainDealFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mToolbar = null;
    target.mViewPager = null;
  }
}
