/*
 * Connects the brand and mall filter flyout fragment to its layout. Four views are stored into the
 * fragment's fields, and the clear and apply button containers get debounced click listeners that
 * call onClearClick and onApplyClick. Those two button views are kept here only so unbind can
 * detach their listeners.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;
import com.zalverio.app.capitastar.sharedmodule.views.SwipeBackLayout;

@SuppressWarnings("InnerClassFieldHidesOuterClassField")
public class BrandMallFilterFlyoutFragment_ViewBinding implements Unbinder {
  private BrandMallFilterFlyoutFragment target;

  private View clearButtonView;

  private View applyButtonView;

  public BrandMallFilterFlyoutFragment_ViewBinding(final BrandMallFilterFlyoutFragment target, View source) {
    this.target = target;

    // One temporary reused for each button lookup.
    View view;
    target.mSwipeBackLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeBackLayout'", SwipeBackLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CustomTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    target.mViewOverlay = Utils.findRequiredView(source, R.id.view_outside_overlay, "field 'mViewOverlay'");
    view = Utils.findRequiredView(source, R.id.ll_container_button_clear, "method 'onClearClick'");
    clearButtonView = view;
    // ButterKnife's DebouncingOnClickListener suppresses repeated taps in quick succession, so a
    // double tap triggers one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_container_button_apply, "method 'onApplyClick'");
    applyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyClick();
      }
    });
  }

  @Override
  public void unbind() {
    BrandMallFilterFlyoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than run twice.
    this.target = null;

    target.mSwipeBackLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mViewOverlay = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment, so these
    // views stop reaching it.
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
  }
}
