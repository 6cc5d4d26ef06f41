/*
 * Attaches HomeActivity's view fields and click handlers on top of the drawer base binding. The
 * base constructor binds its own fields first; this class then looks up the ads, bottom bar,
 * profile name, loading, tooltip, onboarding and container views by id and wires the tooltip close
 * button and the user header row to the activity. unbind clears this class's fields and listeners,
 * then hands off to the base unbind, so both layers are released in one call.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.BaseCapitaDrawerActivity_ViewBinding;

import pl.droidsonroids.gif.GifImageView;

public class HomeActivity_ViewBinding extends BaseCapitaDrawerActivity_ViewBinding {
  /**
   * Kept apart from the base class's own target reference, so each layer can clear and check its
   * own.
   */
  private HomeActivity target;

  private View tooltipCloseView;

  private View userHeaderView;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    // The base binding must run first, because it binds the drawer fields this activity inherits.
    super(target, source);

    this.target = target;

    View view;
    target.mHomeAdsWrapper = Utils.findRequiredViewAsType(source, R.id.home_ads_wrapper, "field 'mHomeAdsWrapper'", RelativeLayout.class);
    // mAdsWrapper and mContainerBlockHome are bound as plain Views, with no type cast.
    target.mAdsWrapper = Utils.findRequiredView(source, R.id.ads_wrapper, "field 'mAdsWrapper'");
    target.mAdsImage = Utils.findRequiredViewAsType(source, R.id.ads_image, "field 'mAdsImage'", GifImageView.class);
    target.mHomeAdsCancel = Utils.findRequiredViewAsType(source, R.id.ads_cancel, "field 'mHomeAdsCancel'", ImageView.class);
    target.mAdsProgressbarImg = Utils.findRequiredViewAsType(source, R.id.ads_progressbar_img, "field 'mAdsProgressbarImg'", ProgressBar.class);
    target.mBottomBarView = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBarView'", BottomBarView.class);
    target.mProfileNametv = Utils.findRequiredViewAsType(source, R.id.home_menu_title_item, "field 'mProfileNametv'", TextView.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
    target.mTooltipContainer = Utils.findRequiredViewAsType(source, R.id.bottom_bar_tooltip_container, "field 'mTooltipContainer'", RelativeLayout.class);
    target.mTooltipMessage = Utils.findRequiredViewAsType(source, R.id.home_bottom_bar_tooltip_message, "field 'mTooltipMessage'", TextView.class);
    target.mTooltipContainerBg = Utils.findRequiredViewAsType(source, R.id.tooltip_container_msg, "field 'mTooltipContainerBg'", LinearLayout.class);
    // A single lookup serves both the field and the click handler. castView then checks the type,
    // and the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.home_bottom_bar_tooltip_button_close, "field 'mTooltipCloseButton' and method 'tooltipCloseButtonClicked'");
    target.mTooltipCloseButton = Utils.castView(view, R.id.home_bottom_bar_tooltip_button_close, "field 'mTooltipCloseButton'", ImageView.class);
    tooltipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tooltipCloseButtonClicked();
      }
    });
    target.mContainerBlockHome = Utils.findRequiredView(source, R.id.container_block_home, "field 'mContainerBlockHome'");
    target.mOnboardScreen = Utils.findRequiredViewAsType(source, R.id.container_onboard_screen, "field 'mOnboardScreen'", FrameLayout.class);
    target.mContainerCasey = Utils.findRequiredViewAsType(source, R.id.container_casey, "field 'mContainerCasey'", FrameLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    // The user header row gets only a listener and no field; userHeaderView keeps it so unbind can
    // detach that listener.
    view = Utils.findRequiredView(source, R.id.rl_container_user, "method 'headerUserClicked'");
    userHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerUserClicked();
      }
    });
  }

  /**
   * Checks target, clears it, nulls this layer's fields, detaches both listeners and only then
   * calls super. A second call throws before reaching the base unbind.
   */
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeAdsWrapper = null;
    target.mAdsWrapper = null;
    target.mAdsImage = null;
    target.mHomeAdsCancel = null;
    target.mAdsProgressbarImg = null;
    target.mBottomBarView = null;
    target.mProfileNametv = null;
    target.mLoadingContainer = null;
    target.mTooltipContainer = null;
    target.mTooltipMessage = null;
    target.mTooltipContainerBg = null;
    target.mTooltipCloseButton = null;
    target.mContainerBlockHome = null;
    target.mOnboardScreen = null;
    target.mContainerCasey = null;
    target.mContainer = null;

    tooltipCloseView.setOnClickListener(null);
    tooltipCloseView = null;
    userHeaderView.setOnClickListener(null);
    userHeaderView = null;

    // Runs last, so the base layer releases its own drawer fields after this layer has finished.
    super.unbind();
  }
}
