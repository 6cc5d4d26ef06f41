/*
 * Connects PaymentMethodsActivity's toolbar, tab layout and view pager fields to views found by id
 * under the given root, and clears all three on unbind. It wires no click listeners.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;

public class PaymentMethodsActivity_ViewBinding implements Unbinder {
  private PaymentMethodsActivity target;

  public PaymentMethodsActivity_ViewBinding(PaymentMethodsActivity target, View source) {
    this.target = target;

    // Each lookup fails when its id is missing or the view has another type, so the layout must
    // contain all three.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_payment, "field 'mToolbarView'", CustomToolbarView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CustomTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    PaymentMethodsActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
