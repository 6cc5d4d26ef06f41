/*
 * Binds the dialog's annotated fields to views found under the given root and routes clicks on the
 * close and replay buttons to their handler methods. Each lookup is required, so a missing view or
 * a wrong view type fails at binding time. unbind clears the fields and the listeners, and it may
 * be called only once.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class GiftEnvelopDialog_ViewBinding implements Unbinder {
  private GiftEnvelopDialog target;

  private View btnCloseView;

  private View btnReplayView;

  public GiftEnvelopDialog_ViewBinding(GiftEnvelopDialog target, View source) {
    this.target = target;

    View view;
    target.giftEnvelopeView = Utils.findRequiredViewAsType(source, R.id.giftEnvelop, "field 'giftEnvelopeView'", GiftEnvelopeView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'mBtnClose' and method 'btnCloseClick'");
    target.mBtnClose = Utils.castView(view, R.id.btnClose, "field 'mBtnClose'", TextView.class);
    btnCloseView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap on close calls
    // btnCloseClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReplay, "field 'mBtnReplay' and method 'btnReplay'");
    target.mBtnReplay = Utils.castView(view, R.id.btnReplay, "field 'mBtnReplay'", TextView.class);
    btnReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnReplay();
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container_gift_dialog, "field 'mContainer'", RelativeLayout.class);
    target.mContainerConfetti = Utils.findRequiredViewAsType(source, R.id.containerConfetti, "field 'mContainerConfetti'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GiftEnvelopDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftEnvelopeView = null;
    target.mBtnClose = null;
    target.mBtnReplay = null;
    target.mContainer = null;
    target.mContainerConfetti = null;

    // Clearing the listeners stops the released views from holding references back to the dialog.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnReplayView.setOnClickListener(null);
    btnReplayView = null;
  }
}
