/*
 * Binds GiftStatusActivity's toolbar, tab layout and view pager from the given root view and
 * clears them again in unbind. Each is looked up by ID as a required view of the declared type. No
 * listeners are attached, so unbind only nulls the three fields. Because the target reference is
 * cleared first, calling unbind twice throws.
 */
package com.zalverio.app.capitastar.module.evouchers.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomGradientTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class GiftStatusActivity_ViewBinding implements Unbinder {
  private GiftStatusActivity activity;

  public GiftStatusActivity_ViewBinding(GiftStatusActivity activity, View source) {
    this.activity = activity;
    activity.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", CustomGradientTabLayout.class);
    activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GiftStatusActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.mToolbarView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
