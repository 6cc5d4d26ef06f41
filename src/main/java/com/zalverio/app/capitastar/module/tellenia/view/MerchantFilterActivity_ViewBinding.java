/*
 * Binds MerchantFilterActivity's fields to views found by id in the inflated layout, and wires the
 * reset and apply buttons to onResetClick and onApplyClick through debouncing click listeners. The
 * constructor performs every lookup and keeps the two button views so their listeners can be
 * removed later. unbind nulls the activity's fields, detaches both listeners and throws if it is
 * called a second time.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.campaign.GridCheckboxView;
import com.zalverio.app.capitastar.customviews.stampcard.LinearCheckboxView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class MerchantFilterActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A null value means this binding has already been cleared.
   */
  private MerchantFilterActivity target;

  private View resetButton;

  private View applyButton;

  public MerchantFilterActivity_ViewBinding(final MerchantFilterActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mContainerTopCheckbox = Utils.findRequiredViewAsType(source, R.id.container_top_checkbox, "field 'mContainerTopCheckbox'", LinearCheckboxView.class);
    target.mContainerBottomCheckbox = Utils.findRequiredViewAsType(source, R.id.container_bottom_checkbox, "field 'mContainerBottomCheckbox'", GridCheckboxView.class);
    target.mContainerLoading = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mContainerLoading'", RelativeLayout.class);
    target.mContainerBottom = Utils.findRequiredViewAsType(source, R.id.container_bottom, "field 'mContainerBottom'", ScrollView.class);
    // The reset button is both a field and a click target, so it is fetched once as a View and
    // then cast for the field, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'onResetClick'");
    target.mBtnReset = Utils.castView(view, R.id.btn_reset, "field 'mBtnReset'", CustomTextView.class);
    resetButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetClick();
      }
    });
    target.mSeparatorLine = Utils.findRequiredView(source, R.id.separator_line, "field 'mSeparatorLine'");
    // The apply button is only a click target, with no field on the activity, so just the binding
    // keeps it.
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onApplyClick'");
    applyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyClick();
      }
    });
  }

  @Override
  public void unbind() {
    MerchantFilterActivity target = this.target;
    // A repeated unbind fails here instead of dereferencing the listener views, which are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mContainerTopCheckbox = null;
    target.mContainerBottomCheckbox = null;
    target.mContainerLoading = null;
    target.mContainerBottom = null;
    target.mBtnReset = null;
    target.mSeparatorLine = null;

    // Both listeners capture the target activity, so detaching them removes the buttons'
    // references to it.
    resetButton.setOnClickListener(null);
    resetButton = null;
    applyButton.setOnClickListener(null);
    applyButton = null;
  }
}
