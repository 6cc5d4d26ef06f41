/*
 * Looks up each view the amount screen needs in the source hierarchy, stores it in the activity's
 * fields, and sends clicks on the next button and on the current-balance card to the activity's
 * handlers. The constructor must run before the activity uses those fields. unbind() reverses it
 * once: it nulls the fields and detaches both click listeners, which the two private view fields
 * keep reachable.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.EcvTextInputLayout;
import com.zalverio.app.capitastar.sharedmodule.views.PaymentMethodView;

public class ECapitaVoucherAmountActivity_ViewBinding implements Unbinder {
  private ECapitaVoucherAmountActivity target;

  /**
   * Kept so unbind() can still detach the listener after the activity's own field has been
   * cleared; the current-balance view field below serves the same purpose.
   */
  private View buttonNextView;

  private View cardViewCurrentBalanceView;

  public ECapitaVoucherAmountActivity_ViewBinding(final ECapitaVoucherAmountActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name in its message when the id is absent
    // from source, so a layout missing any of these views fails here rather than later with a
    // null.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mEcvTextInputLayout = Utils.findRequiredViewAsType(source, R.id.edt_ecv_amount, "field 'mEcvTextInputLayout'", EcvTextInputLayout.class);
    target.mPaymentMethodView = Utils.findRequiredViewAsType(source, R.id.payment_method_view, "field 'mPaymentMethodView'", PaymentMethodView.class);
    // The description names both the field and the handler, so a failure message shows which
    // binding needed this view.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mButtonNext' and method 'buttonNextClicked'");
    target.mButtonNext = Utils.castView(view, R.id.btn_next, "field 'mButtonNext'", LinearLayout.class);
    buttonNextView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // double tap does not run buttonNextClicked twice; the clicked view is passed through to the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonNextClicked(clickedView);
      }
    });
    target.mCardDescription = Utils.findRequiredViewAsType(source, R.id.text_card_description, "field 'mCardDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardview_current_balance, "field 'mCardViewCurrentBalance' and method 'onCurrentBalanceViewClick'");
    target.mCardViewCurrentBalance = Utils.castView(view, R.id.cardview_current_balance, "field 'mCardViewCurrentBalance'", CardView.class);
    cardViewCurrentBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCurrentBalanceViewClick(clickedView);
      }
    });
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mLoadingContainer'", RelativeLayout.class);
    target.mTextCurrentBalance = Utils.findRequiredViewAsType(source, R.id.edt_current_balance, "field 'mTextCurrentBalance'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a second unbind() throw instead of silently clearing fields
    // that are already null.
    ECapitaVoucherAmountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mEcvTextInputLayout = null;
    target.mPaymentMethodView = null;
    target.mButtonNext = null;
    target.mCardDescription = null;
    target.mCardViewCurrentBalance = null;
    target.mLoadingContainer = null;
    target.mTextCurrentBalance = null;

    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
    cardViewCurrentBalanceView.setOnClickListener(null);
    cardViewCurrentBalanceView = null;
  }
}
