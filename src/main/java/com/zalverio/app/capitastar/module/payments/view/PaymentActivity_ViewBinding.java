/*
 * Binds PaymentActivity's annotated view fields to views found by id under the given root view. It
 * also wires the promotion container's click to onTopPromotionClick through a debouncing listener.
 * Every lookup is required, so a missing id or a wrong view type fails at bind time rather than
 * later. unbind reverses all of this and may run only once.
 */
package com.zalverio.app.capitastar.module.payments.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View topPromotionView;

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the view is missing or has the
    // wrong type.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mCardList = Utils.findRequiredViewAsType(source, R.id.star_pay_card_list, "field 'mCardList'", RecyclerView.class);
    target.mTvAddMore = Utils.findRequiredViewAsType(source, R.id.tv_or_add_more, "field 'mTvAddMore'", TextView.class);
    target.mTvAddPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tv_add_a_payment_method, "field 'mTvAddPaymentMethod'", TextView.class);
    target.mTvTopPromotion = Utils.findRequiredViewAsType(source, R.id.tv_top_promotion, "field 'mTvTopPromotion'", TextView.class);
    target.tvIntroBottom = Utils.findRequiredViewAsType(source, R.id.instruction_text_bottom_payment_tab, "field 'tvIntroBottom'", TextView.class);
    target.mRecyclerPaymentMethod = Utils.findRequiredViewAsType(source, R.id.recycler_payment_method, "field 'mRecyclerPaymentMethod'", RecyclerView.class);
    target.mIconArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'mIconArrow'", ImageView.class);
    // Looked up as a plain View because the field is declared as View.
    target.mShadowListCard = Utils.findRequiredView(source, R.id.shadow_list_card, "field 'mShadowListCard'");
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.container_top_promotion, "method 'onTopPromotionClick'");
    topPromotionView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
    // onTopPromotionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTopPromotionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null so the activity keeps no references to its views after unbind.
    target.mToolbarView = null;
    target.mCardList = null;
    target.mTvAddMore = null;
    target.mTvAddPaymentMethod = null;
    target.mTvTopPromotion = null;
    target.tvIntroBottom = null;
    target.mRecyclerPaymentMethod = null;
    target.mIconArrow = null;
    target.mShadowListCard = null;
    target.mLoadingContainer = null;

    // Removing the listener drops its reference to the activity.
    topPromotionView.setOnClickListener(null);
    topPromotionView = null;
  }
}
