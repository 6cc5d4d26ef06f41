/*
 * Wires a PaymentMethodView to the views of whichever layout was inflated into it and detaches
 * them again on unbind. ButterKnife.bind finds this class by the target's name, and its
 * constructor looks each annotated id up in the source view, leaving a field null when that layout
 * lacks the id. Only the selected-payment container gets a click handler, which forwards taps to
 * onNextClick. unbind clears every field and the click handler, and may run once per binding.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class PaymentMethodView_ViewBinding implements Unbinder {
  private PaymentMethodView target;

  /**
   * Kept so unbind can remove the click handler from the exact view it was set on.
   */
  private View viewContainerSelectedPayment;

  public PaymentMethodView_ViewBinding(final PaymentMethodView target, View source) {
    this.target = target;

    View view;
    // Each optional lookup yields null instead of throwing when the id is missing, which is why
    // the view code null-checks these fields.
    target.mRecyclePaymentMethod = Utils.findOptionalViewAsType(source, R.id.recycle_payment_method, "field 'mRecyclePaymentMethod'", RecyclerView.class);
    target.mIcPaymentMethod = Utils.findOptionalViewAsType(source, R.id.ic_payment_method, "field 'mIcPaymentMethod'", ImageView.class);
    target.mPaymentMethodName = Utils.findOptionalViewAsType(source, R.id.text_payment_method_name, "field 'mPaymentMethodName'", TextView.class);
    target.mCardDescription = Utils.findOptionalViewAsType(source, R.id.text_card_description, "field 'mCardDescription'", TextView.class);
    target.mContainerPrimaryCard = Utils.findOptionalViewAsType(source, R.id.ln_container_card, "field 'mContainerPrimaryCard'", LinearLayout.class);
    target.mCardContainerPrimaryMethod = Utils.findOptionalViewAsType(source, R.id.card_container_primary_method, "field 'mCardContainerPrimaryMethod'", CardView.class);
    view = source.findViewById(R.id.container_selected_payment);
    target.mContainerSelectedPayment = Utils.castView(view, R.id.container_selected_payment, "field 'mContainerSelectedPayment'", RelativeLayout.class);
    // The click handler is attached only when the container exists in the inflated layout.
    if (view != null) {
      viewContainerSelectedPayment = view;
      // Debouncing drops taps that arrive while an earlier one is still being handled, so a quick
      // double tap confirms once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNextClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    PaymentMethodView target = this.target;
    // A second unbind on the same binding throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclePaymentMethod = null;
    target.mIcPaymentMethod = null;
    target.mPaymentMethodName = null;
    target.mCardDescription = null;
    target.mContainerPrimaryCard = null;
    target.mCardContainerPrimaryMethod = null;
    target.mContainerSelectedPayment = null;

    if (viewContainerSelectedPayment != null) {
      viewContainerSelectedPayment.setOnClickListener(null);
      viewContainerSelectedPayment = null;
    }
  }
}
