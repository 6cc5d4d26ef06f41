/*
 * Binds PayFragment's views by id: each @BindView field is filled, and debounced click listeners
 * are attached that call the fragment's two @OnClick handlers. The constructor does every lookup
 * at once, and unbind clears the fields and listeners; unbind can run only once per instance.
 */
package com.zalverio.app.capitastar.module.pay.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class PayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind then uses null as its already-cleared marker.
   */
  private PayFragment target;

  /**
   * Kept only so that unbind can remove the click listeners set in the constructor.
   */
  private View buyEcvView;
  private View redeemWithStarDollarView;

  public PayFragment_ViewBinding(final PayFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw at once if an id is missing from the layout or has the wrong
    // type, instead of leaving a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbarView.class);
    target.mECVBalanceAmount = Utils.findRequiredViewAsType(source, R.id.pay_screen_ecv_balance_amount, "field 'mECVBalanceAmount'", TextView.class);
    target.mEmptyECVBalanceContainer = Utils.findRequiredViewAsType(source, R.id.pay_screen_empty_ecv_balance_container, "field 'mEmptyECVBalanceContainer'", LinearLayout.class);
    target.mEmptyECVMessage = Utils.findRequiredViewAsType(source, R.id.pay_screen_empty_ecv_balance_message, "field 'mEmptyECVMessage'", TextView.class);
    // The redeem button is both a field and a click target, so it is looked up once, cast, and the
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.pay_screen_btn_redeem_with_star_dollar, "field 'mButtonRedeemWithStarDollar' and method 'onButtonRedeemWithStarDollarClicked'");
    target.mButtonRedeemWithStarDollar = Utils.castView(view, R.id.pay_screen_btn_redeem_with_star_dollar, "field 'mButtonRedeemWithStarDollar'", RelativeLayout.class);
    redeemWithStarDollarView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap starts a single
    // deep link.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonRedeemWithStarDollarClicked();
      }
    });
    target.mButtonSeeParticipatingStores = Utils.findRequiredViewAsType(source, R.id.pay_screen_btn_see_participating_stores, "field 'mButtonSeeParticipatingStores'", TextView.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.pay_screen_loading_container, "field 'mLoadingContainer'", RelativeLayout.class);
    target.mTitleSectionBalance = Utils.findRequiredViewAsType(source, R.id.title_section_balance, "field 'mTitleSectionBalance'", TextView.class);
    // The buy button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.pay_screen_btn_buy_ecv, "method 'onButtonBuyECVClicked'");
    buyEcvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonBuyECVClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PayFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mECVBalanceAmount = null;
    target.mEmptyECVBalanceContainer = null;
    target.mEmptyECVMessage = null;
    target.mButtonRedeemWithStarDollar = null;
    target.mButtonSeeParticipatingStores = null;
    target.mLoadingContainer = null;
    target.mTitleSectionBalance = null;

    // The saved views are still held here, so their listeners can be removed after the target's
    // fields are cleared.
    redeemWithStarDollarView.setOnClickListener(null);
    redeemWithStarDollarView = null;
    buyEcvView.setOnClickListener(null);
    buyEcvView = null;
  }
}
