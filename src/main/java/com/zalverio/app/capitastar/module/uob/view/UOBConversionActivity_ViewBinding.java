/*
 * Binds UOBConversionActivity's annotated fields to views in a source view and routes Next-button
 * clicks to onNextButtonClicked. unbind clears those references and the click listener.
 */
package com.zalverio.app.capitastar.module.uob.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class UOBConversionActivity_ViewBinding implements Unbinder {
  private UOBConversionActivity target;

  private View nextButtonView;

  /**
   * Each required lookup fails when its id is missing or has the wrong view type, so a layout
   * without any bound view cannot be attached.
   */
  public UOBConversionActivity_ViewBinding(final UOBConversionActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mTermConditionsCbTermCondition = Utils.findRequiredViewAsType(source, R.id.cb_term_condition, "field 'mTermConditionsCbTermCondition'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'mButtonNext' and method 'onNextButtonClicked'");
    target.mButtonNext = Utils.castView(view, R.id.btnNext, "field 'mButtonNext'", RelativeLayout.class);
    // The button view is kept so unbind can remove its listener after the target's field is
    // cleared.
    nextButtonView = view;
    // The debouncing listener drops clicks that arrive too soon after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextButtonClicked(clickedView);
      }
    });
    target.mProcessingView = Utils.findRequiredView(source, R.id.processing_frame, "field 'mProcessingView'");
    target.tvEmptyTermCondition = Utils.findRequiredViewAsType(source, R.id.tvEmptyTermCondition, "field 'tvEmptyTermCondition'", TextView.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tvErrorInfo, "field 'tvErrorInfo'", TextView.class);
    target.tvMinMaxInfo = Utils.findRequiredViewAsType(source, R.id.tvMinMaxInfo, "field 'tvMinMaxInfo'", TextView.class);
    target.tvConvertInfo = Utils.findRequiredViewAsType(source, R.id.tvConvertInfo, "field 'tvConvertInfo'", TextView.class);
    target.edtAmountInput = Utils.findRequiredViewAsType(source, R.id.edtAmountInput, "field 'edtAmountInput'", CustomEditText.class);
    target.tvTotalBalance = Utils.findRequiredViewAsType(source, R.id.tvTotalBalance, "field 'tvTotalBalance'", TextView.class);
    target.tvAutoRoundDownInfo = Utils.findRequiredViewAsType(source, R.id.tvAutoRoundDownInfo, "field 'tvAutoRoundDownInfo'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    UOBConversionActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mTermConditionsCbTermCondition = null;
    target.mButtonNext = null;
    target.mProcessingView = null;
    target.tvEmptyTermCondition = null;
    target.tvErrorInfo = null;
    target.tvMinMaxInfo = null;
    target.tvConvertInfo = null;
    target.edtAmountInput = null;
    target.tvTotalBalance = null;
    target.tvAutoRoundDownInfo = null;
    target.scrollView = null;

    // Removing the listener stops later clicks from reaching the released activity.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
