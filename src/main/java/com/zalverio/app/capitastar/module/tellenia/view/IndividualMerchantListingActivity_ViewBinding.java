/*
 * Fills the fields of an IndividualMerchantListingActivity with views found by id in the inflated
 * layout, and routes taps on the stamp card detail button to the activity's
 * viewDetailStampCardClick. The constructor does all lookups at once, casting each view to the
 * type its field declares, and keeps the target and the button so that unbind can undo the work
 * later. unbind nulls every field it set and detaches the button's listener. It may run only once
 * per binding, because a second call throws.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class IndividualMerchantListingActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity's fields; set to null by unbind, which marks this
   * binding as already cleared.
   */
  private IndividualMerchantListingActivity target;

  /**
   * The activity has no field for this button, so the binding keeps its own reference in order to
   * remove the click listener during unbind.
   */
  private View detailStampCardButton;

  public IndividualMerchantListingActivity_ViewBinding(final IndividualMerchantListingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the
    // requested class, and the quoted text names the field in that error, so a layout change that
    // drops or retypes a view fails here rather than later with a null.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.containerToolbar = Utils.findRequiredViewAsType(source, R.id.containerToolbar, "field 'containerToolbar'", FrameLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    // Bound as a plain View, with no cast, since only its base View behaviour is needed by the
    // field type.
    target.mToolbarNormal = Utils.findRequiredView(source, R.id.containerToolbarNormal, "field 'mToolbarNormal'");
    target.labelLocations = Utils.findRequiredViewAsType(source, R.id.labelLocations, "field 'labelLocations'", TextView.class);
    target.labelBannerDesc = Utils.findRequiredViewAsType(source, R.id.labelBannerDesc, "field 'labelBannerDesc'", TextView.class);
    target.stampCardView = Utils.findRequiredViewAsType(source, R.id.stampCardView, "field 'stampCardView'", StampCardView.class);
    target.brandImage = Utils.findRequiredViewAsType(source, R.id.brandImage, "field 'brandImage'", ImageView.class);
    target.containerTextBannerDesc = Utils.findRequiredView(source, R.id.containerTextBannerDesc, "field 'containerTextBannerDesc'");
    target.containerSectionCard = Utils.findRequiredView(source, R.id.container_card_section, "field 'containerSectionCard'");
    target.containerSectionDeal = Utils.findRequiredView(source, R.id.container_deal_section, "field 'containerSectionDeal'");
    target.containerLocation = Utils.findRequiredView(source, R.id.containerLocation, "field 'containerLocation'");
    target.imageBanner = Utils.findRequiredViewAsType(source, R.id.imageBanner, "field 'imageBanner'", ImageView.class);
    target.labelBrandName = Utils.findRequiredViewAsType(source, R.id.labelBrandName, "field 'labelBrandName'", TextView.class);
    target.containerAboutBrand = Utils.findRequiredViewAsType(source, R.id.container_about_brand, "field 'containerAboutBrand'", LinearLayout.class);
    target.aboutBrand = Utils.findRequiredViewAsType(source, R.id.ctvAboutBrand, "field 'aboutBrand'", CustomTextView.class);
    target.labelRewardDescriptionMessage = Utils.findRequiredViewAsType(source, R.id.labelRewardDescriptionMessage, "field 'labelRewardDescriptionMessage'", TextView.class);
    target.labelStampCardTitle = Utils.findRequiredViewAsType(source, R.id.labelStampCardTitle, "field 'labelStampCardTitle'", TextView.class);
    target.labelDealSectionTitle = Utils.findRequiredViewAsType(source, R.id.labelDealSectionTitle, "field 'labelDealSectionTitle'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.container_loading, "field 'loadingView'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Fetched only to attach a click handler; it is never assigned to a field of the target.
    view = Utils.findRequiredView(source, R.id.btnDetailStampCard, "method 'viewDetailStampCardClick'");
    detailStampCardButton = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so rapid taps
    // open the stamp card detail at most once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through to the handler unchanged.
        target.viewDetailStampCardClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is nulled, so the fields can still be cleared while a
    // repeated unbind sees null and throws.
    IndividualMerchantListingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.collapsingToolbarLayout = null;
    target.containerToolbar = null;
    target.mAppBarLayout = null;
    target.mToolbarNormal = null;
    target.labelLocations = null;
    target.labelBannerDesc = null;
    target.stampCardView = null;
    target.brandImage = null;
    target.containerTextBannerDesc = null;
    target.containerSectionCard = null;
    target.containerSectionDeal = null;
    target.containerLocation = null;
    target.imageBanner = null;
    target.labelBrandName = null;
    target.containerAboutBrand = null;
    target.aboutBrand = null;
    target.labelRewardDescriptionMessage = null;
    target.labelStampCardTitle = null;
    target.labelDealSectionTitle = null;
    target.loadingView = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;

    // The anonymous listener captures the target activity, so removing it drops the button's path
    // back to the activity once bindings are cleared.
    detailStampCardButton.setOnClickListener(null);
    detailStampCardButton = null;
  }
}
