/*
 * Links CurrentBalanceDialog to its layout: the constructor finds the three balance text views by
 * id and stores them in the dialog's fields, and sets a debouncing click listener on the Done
 * button that calls onButtonClick; unbind clears those fields and the listener.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CurrentBalanceDialog_ViewBinding implements Unbinder {
  private CurrentBalanceDialog target;

  private View buttonView;

  public CurrentBalanceDialog_ViewBinding(final CurrentBalanceDialog target, View source) {
    this.target = target;

    View view;
    target.mTvEcv = Utils.findRequiredViewAsType(source, R.id.tv_ecv, "field 'mTvEcv'", TextView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    target.mTvEcvConvert = Utils.findRequiredViewAsType(source, R.id.tv_ecv_convert, "field 'mTvEcvConvert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_common_button, "method 'onButtonClick'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    CurrentBalanceDialog target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEcv = null;
    target.mTvStar = null;
    target.mTvEcvConvert = null;

    // Removing the listener drops the button's hold on the dialog through the anonymous listener.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
