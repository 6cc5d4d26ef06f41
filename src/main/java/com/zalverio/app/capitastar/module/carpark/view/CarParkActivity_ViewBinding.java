/*
 * Connects CarParkActivity's view fields to views found by id under the given root and wires the
 * confirm button to onButtonConfirmClick. The constructor fills every field; unbind nulls them
 * again and detaches the click listener, and it may run only once per instance.
 */
package com.zalverio.app.capitastar.module.carpark.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomStickyButton;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class CarParkActivity_ViewBinding implements Unbinder {
  private CarParkActivity target;

  /**
   * Kept separately because unbind must still reach the button to remove its listener after the
   * target's fields are nulled.
   */
  private View viewButtonConfirm;

  public CarParkActivity_ViewBinding(final CarParkActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mEditTextIUNumber = Utils.findRequiredViewAsType(source, R.id.edit_text_iu_number, "field 'mEditTextIUNumber'", CustomEditText.class);
    target.mVerificationResult = Utils.findRequiredViewAsType(source, R.id.text_view_iu_number_result, "field 'mVerificationResult'", TextView.class);
    target.mVoucherDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.text_view_car_park_voucher_des, "field 'mVoucherDescriptionTextView'", TextView.class);
    // The button is looked up once and used both for the field (after the cast below) and for the
    // click listener, which is why the description names both.
    view = Utils.findRequiredView(source, R.id.button_confirm_iu_number, "field 'mButtonConfirm' and method 'onButtonConfirmClick'");
    target.mButtonConfirm = Utils.castView(view, R.id.button_confirm_iu_number, "field 'mButtonConfirm'", CustomStickyButton.class);
    viewButtonConfirm = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // call onButtonConfirmClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonConfirmClick();
      }
    });
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CarParkActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mEditTextIUNumber = null;
    target.mVerificationResult = null;
    target.mVoucherDescriptionTextView = null;
    target.mButtonConfirm = null;
    target.mLoadingContainer = null;

    viewButtonConfirm.setOnClickListener(null);
    viewButtonConfirm = null;
  }
}
