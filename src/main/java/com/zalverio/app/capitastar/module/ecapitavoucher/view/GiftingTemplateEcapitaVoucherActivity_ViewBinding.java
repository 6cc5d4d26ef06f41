/*
 * Wires the activity's six view fields and the confirm button's click handler to the inflated
 * layout, and undoes both. The constructor finds each view by id and fails if one is missing or of
 * the wrong type. It sets a debouncing listener on the confirm view that calls
 * onConfirmDesignClick. That view is also kept in confirmButtonView so unbind can remove the
 * listener after it clears the target's fields.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class GiftingTemplateEcapitaVoucherActivity_ViewBinding implements Unbinder {
  private GiftingTemplateEcapitaVoucherActivity target;

  /**
   * Kept apart from the target's field so the listener can still be removed after that field is
   * nulled.
   */
  private View confirmButtonView;

  public GiftingTemplateEcapitaVoucherActivity_ViewBinding(final GiftingTemplateEcapitaVoucherActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mRecyclerGiftingTemplate = Utils.findRequiredViewAsType(source, R.id.recycler_gifting_template, "field 'mRecyclerGiftingTemplate'", RecyclerView.class);
    target.mMainImage = Utils.findRequiredViewAsType(source, R.id.image_main_gifting_template, "field 'mMainImage'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.capita_payment_flyout_tv_using_starpay, "field 'mBtnConfirm' and method 'onConfirmDesignClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.capita_payment_flyout_tv_using_starpay, "field 'mBtnConfirm'", TextView.class);
    confirmButtonView = view;
    // The debouncing listener drops rapid repeated taps before they reach onConfirmDesignClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmDesignClick();
      }
    });
    target.mContainerPreviewImage = Utils.findRequiredViewAsType(source, R.id.container_preview_image, "field 'mContainerPreviewImage'", CardView.class);
  }

  @Override
  public void unbind() {
    GiftingTemplateEcapitaVoucherActivity target = this.target;
    // A second unbind throws because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mRecyclerGiftingTemplate = null;
    target.mMainImage = null;
    target.mProgressbar = null;
    target.mBtnConfirm = null;
    target.mContainerPreviewImage = null;

    // Clearing the listener stops the view from calling back into the activity after unbind.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
