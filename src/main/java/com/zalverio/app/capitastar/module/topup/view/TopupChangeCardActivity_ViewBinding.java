/*
 * Connects TopupChangeCardActivity to its layout. The constructor finds the toolbar, card list and
 * description views by id, stores them in the activity's fields, and routes proceed-button clicks
 * to onProceedClick through a debouncing listener. unbind reverses this once, nulling those fields
 * and detaching the click listener.
 */
package com.zalverio.app.capitastar.module.topup.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class TopupChangeCardActivity_ViewBinding implements Unbinder {
  private TopupChangeCardActivity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View proceedButton;

  public TopupChangeCardActivity_ViewBinding(final TopupChangeCardActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbarView.class);
    target.mRcvListCards = Utils.findRequiredViewAsType(source, R.id.rcv_fly_out_common_payment, "field 'mRcvListCards'", RecyclerView.class);
    target.mTvDescriptionOne = Utils.findRequiredViewAsType(source, R.id.tv_flyout_common_payment_description_one, "field 'mTvDescriptionOne'", TextView.class);
    // A required view, so a missing id fails here with an error naming the bound method.
    view = Utils.findRequiredView(source, R.id.btn_proceed, "method 'onProceedClick'");
    proceedButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedClick();
      }
    });
  }

  @Override
  public void unbind() {
    TopupChangeCardActivity target = this.target;
    // A second call fails, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRcvListCards = null;
    target.mTvDescriptionOne = null;

    proceedButton.setOnClickListener(null);
    proceedButton = null;
  }
}
