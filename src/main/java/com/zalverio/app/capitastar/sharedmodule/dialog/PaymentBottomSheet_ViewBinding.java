/*
 * Links PaymentBottomSheet to its layout: the constructor fills the card view and description
 * fields by id, and routes the close icon and confirm button through debouncing listeners to
 * onCloseClick and onConfirmClick; unbind undoes all of it, once.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.PaymentMethodView;

public class PaymentBottomSheet_ViewBinding implements Unbinder {
  private PaymentBottomSheet target;

  private View closeView;

  private View confirmView;

  public PaymentBottomSheet_ViewBinding(final PaymentBottomSheet target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.mPaymentMethodView = Utils.findRequiredViewAsType(source, R.id.payment_method_view, "field 'mPaymentMethodView'", PaymentMethodView.class);
    target.mCardDescription = Utils.findRequiredViewAsType(source, R.id.text_card_description, "field 'mCardDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_close, "method 'onCloseClick'");
    closeView = view;
    // The debouncing listener drops a tap arriving while the previous one is still being handled,
    // which keeps a quick double tap from confirming twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentMethodView = null;
    target.mCardDescription = null;

    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
