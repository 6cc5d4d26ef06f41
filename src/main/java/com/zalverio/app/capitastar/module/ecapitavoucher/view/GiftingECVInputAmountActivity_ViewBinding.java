/*
 * Connects the amount screen's view fields to layout views by id and routes clicks on the next
 * button and on the thumbnail container to the activity's handler methods. The constructor does
 * every lookup once, and unbind reverses it by nulling the fields and detaching the two listeners.
 * unbind may be called only once.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomLoopingViewPager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.EcvTextInputLayout;
import com.zalverio.app.capitastar.sharedmodule.views.RoundedImageView;

public class GiftingECVInputAmountActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so that a second unbind fails instead of running twice.
   */
  private GiftingECVInputAmountActivity target;

  /**
   * Kept only so that unbind can remove the click listener again; thumbnailContainerView serves
   * the same purpose.
   */
  private View nextButtonView;

  private View thumbnailContainerView;

  public GiftingECVInputAmountActivity_ViewBinding(final GiftingECVInputAmountActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, rather than
    // leaving a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbarView.class);
    target.mDesignSelectionContainer = Utils.findRequiredViewAsType(source, R.id.design_selection_container, "field 'mDesignSelectionContainer'", RelativeLayout.class);
    target.mDesignTitle = Utils.findRequiredViewAsType(source, R.id.ecv_gifting_design_title, "field 'mDesignTitle'", CustomTextView.class);
    target.mDesignDescription = Utils.findRequiredViewAsType(source, R.id.ecv_gifting_design_description, "field 'mDesignDescription'", CustomTextView.class);
    target.mDesignThumbnailView = Utils.findRequiredViewAsType(source, R.id.ecv_gifting_thumbnail_design, "field 'mDesignThumbnailView'", RoundedImageView.class);
    target.mDesignThumbnailViewNone = Utils.findRequiredViewAsType(source, R.id.ecv_gifting_thumbnail_none, "field 'mDesignThumbnailViewNone'", RoundedImageView.class);
    target.mEcvTextInputLayout = Utils.findRequiredViewAsType(source, R.id.edt_ecv_amount, "field 'mEcvTextInputLayout'", EcvTextInputLayout.class);
    target.customViewPager = Utils.findRequiredViewAsType(source, R.id.bannerPager, "field 'customViewPager'", CustomLoopingViewPager.class);
    target.mCarouselIndicatorView = Utils.findRequiredViewAsType(source, R.id.dot_indicator_container, "field 'mCarouselIndicatorView'", CarouselIndicatorView.class);
    // The next button is both a field and a click target, so it is found once as a plain View and
    // then cast, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.ecv_gifting_button_next, "field 'mNextButton' and method 'handleEventNextClick'");
    target.mNextButton = Utils.castView(view, R.id.ecv_gifting_button_next, "field 'mNextButton'", CustomTextView.class);
    nextButtonView = view;
    // The debouncing listener drops further clicks until the next frame, so a quick double tap
    // reaches handleEventNextClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleEventNextClick(v);
      }
    });
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", FrameLayout.class);
    // The thumbnail container has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.container_thumbnail, "method 'handleEventThumbnailClick'");
    thumbnailContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleEventThumbnailClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GiftingECVInputAmountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mDesignSelectionContainer = null;
    target.mDesignTitle = null;
    target.mDesignDescription = null;
    target.mDesignThumbnailView = null;
    target.mDesignThumbnailViewNone = null;
    target.mEcvTextInputLayout = null;
    target.customViewPager = null;
    target.mCarouselIndicatorView = null;
    target.mNextButton = null;
    target.mProgressbar = null;

    // The listeners are removed so that these views no longer call into the released activity.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    thumbnailContainerView.setOnClickListener(null);
    thumbnailContainerView = null;
  }
}
