/*
 * Connects ReferralActivity's bound fields and click handlers to views in its content layout, and
 * releases them again. The constructor looks up each required view by id, assigns it to the
 * matching field, and attaches debouncing click listeners that forward to onClickShared and
 * onClickCopy. unbind may run only once: it nulls the fields and detaches both listeners.
 */
package com.zalverio.app.capitastar.module.referral.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class ReferralActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private ReferralActivity target;

  /**
   * Kept, like copyButton, so unbind can detach the click listener set on it.
   */
  private View shareLinkButton;
  private View copyButton;

  public ReferralActivity_ViewBinding(ReferralActivity target, View contentView) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.mToolbarView = Utils.findRequiredViewAsType(contentView, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mContainerHowItWork = Utils.findRequiredViewAsType(contentView, R.id.container_how_it_work, "field 'mContainerHowItWork'", LinearLayout.class);
    target.tvRewardSummary = Utils.findRequiredViewAsType(contentView, R.id.tv_reward_summary, "field 'tvRewardSummary'", TextView.class);
    target.tvDisclaimer = Utils.findRequiredViewAsType(contentView, R.id.tv_disclaimer, "field 'tvDisclaimer'", TextView.class);
    target.tvReferCode = Utils.findRequiredViewAsType(contentView, R.id.tv_refer_Code, "field 'tvReferCode'", TextView.class);
    target.tvReadTerm = Utils.findRequiredViewAsType(contentView, R.id.tv_read_term, "field 'tvReadTerm'", TextView.class);
    target.tvLinkFAQ = Utils.findRequiredViewAsType(contentView, R.id.tv_link_faq, "field 'tvLinkFAQ'", TextView.class);
    target.mImageCampaign = Utils.findRequiredViewAsType(contentView, R.id.img_campaign, "field 'mImageCampaign'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(contentView, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mContainerCampaign = Utils.findRequiredView(contentView, R.id.container_campaign, "field 'mContainerCampaign'");
    shareLinkButton = Utils.findRequiredView(contentView, R.id.btn_share_link, "method 'onClickShared'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // to the activity's handler.
    shareLinkButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShared(v);
      }
    });
    copyButton = Utils.findRequiredView(contentView, R.id.btnCopy, "method 'onClickCopy'");
    copyButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCopy(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReferralActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mContainerHowItWork = null;
    target.tvRewardSummary = null;
    target.tvDisclaimer = null;
    target.tvReferCode = null;
    target.tvReadTerm = null;
    target.tvLinkFAQ = null;
    target.mImageCampaign = null;
    target.mProgressBar = null;
    target.mContainerCampaign = null;

    // Detaching the listeners drops their reference to the activity, so the views no longer hold
    // it after unbind.
    shareLinkButton.setOnClickListener(null);
    shareLinkButton = null;
    copyButton.setOnClickListener(null);
    copyButton = null;
  }
}
