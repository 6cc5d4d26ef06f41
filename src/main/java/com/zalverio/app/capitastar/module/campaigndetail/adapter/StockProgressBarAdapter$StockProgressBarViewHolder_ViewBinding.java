/*
 * Looks up a stock row's title text, status text and progress bar by ID and stores them in the
 * holder. Each must exist with its declared type, or construction fails. unbind drops the target
 * reference, then the three fields.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class StockProgressBarAdapter$StockProgressBarViewHolder_ViewBinding implements Unbinder {
  private StockProgressBarAdapter.StockProgressBarViewHolder target;

  public StockProgressBarAdapter$StockProgressBarViewHolder_ViewBinding(
      StockProgressBarAdapter.StockProgressBarViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_stock_availability_title, "field 'tvTitle'", CustomTextView.class);
    target.tvStockStatus = Utils.findRequiredViewAsType(source, R.id.tv_stock_availability_status, "field 'tvStockStatus'", CustomTextView.class);
    target.progressBarView = Utils.findRequiredViewAsType(source, R.id.gradient_progressbar_view, "field 'progressBarView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    StockProgressBarAdapter.StockProgressBarViewHolder target = this.target;
    // A null target means unbind already ran for this binding, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvStockStatus = null;
    target.progressBarView = null;
  }
}
