/*
 * Binds MerchantListingActivity's toolbar, tab layout and view pager by id, and unbind sets them
 * back to null. unbind may run only once, because a second call throws IllegalStateException.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomGradientTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;

public class MerchantListingActivity_ViewBinding implements Unbinder {
  private MerchantListingActivity target;

  public MerchantListingActivity_ViewBinding(MerchantListingActivity target, View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_tablayout, "field 'mTabLayout'", CustomGradientTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    MerchantListingActivity target = this.target;
    // target is cleared before the fields, so this check catches a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
