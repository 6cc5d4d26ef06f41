/*
 * Connects MembershipPrivilegesActivity's bound fields to views found under a source view and
 * wires four click handlers to its methods. Each lookup is required: a missing id or a wrong view
 * type throws with the quoted field or method description in its message. Clicks pass through
 * ButterKnife's DebouncingOnClickListener before reaching the activity. unbind clears the fields
 * and detaches the listeners, and it can run only once.
 */
package com.zalverio.app.capitastar.module.memberprivileges.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.google.android.material.appbar.AppBarLayout;

public class MembershipPrivilegesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and its null value is how a second unbind is detected.
   */
  private MembershipPrivilegesActivity target;

  /**
   * This and the other three button views are kept only so that unbind can remove their listeners.
   */
  private View rewardButtonView;

  private View privilegeButtonView;

  private View backButtonView;

  private View qrCodeButtonView;

  public MembershipPrivilegesActivity_ViewBinding(MembershipPrivilegesActivity target,
      View source) {
    this.target = target;

    View view;
    // Each call finds the view by id and casts it to the given class, failing at bind time rather
    // than at first use.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.collapse_appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarBackIcon = Utils.findRequiredViewAsType(source, R.id.toolbar_btn_left, "field 'mToolbarBackIcon'", ImageView.class);
    target.mRecyclerViewPrivileges = Utils.findRequiredViewAsType(source, R.id.recycler_view_member_privileges, "field 'mRecyclerViewPrivileges'", RecyclerView.class);
    target.mImageTiers = Utils.findRequiredViewAsType(source, R.id.tier_image, "field 'mImageTiers'", ImageView.class);
    target.mImQRCode = Utils.findRequiredViewAsType(source, R.id.image_my_qr, "field 'mImQRCode'", ImageView.class);
    target.mTvTextQRCode = Utils.findRequiredViewAsType(source, R.id.txt_my_qr, "field 'mTvTextQRCode'", TextView.class);
    target.mContainerExpired = Utils.findRequiredViewAsType(source, R.id.container_date, "field 'mContainerExpired'", LinearLayout.class);
    target.mTvExpiryDate = Utils.findRequiredViewAsType(source, R.id.txt_expire_date, "field 'mTvExpiryDate'", TextView.class);
    target.mTvMembership = Utils.findRequiredViewAsType(source, R.id.txt_membership, "field 'mTvMembership'", TextView.class);
    target.mBtnPrivilegeName = Utils.findRequiredViewAsType(source, R.id.button_member_privilege_name, "field 'mBtnPrivilegeName'", TextView.class);
    target.mBtnRewardName = Utils.findRequiredViewAsType(source, R.id.button_member_reward_name, "field 'mBtnRewardName'", TextView.class);
    target.mHeaderBackground = Utils.findRequiredViewAsType(source, R.id.parent_container, "field 'mHeaderBackground'", RelativeLayout.class);
    // The rewards and privileges buttons are both fields and click targets, so each is found once,
    // cast separately, and described with both roles.
    view = Utils.findRequiredView(source, R.id.btn_member_rewards, "field 'mBtnReward' and method 'onRewardClick'");
    target.mBtnReward = Utils.castView(view, R.id.btn_member_rewards, "field 'mBtnReward'", LinearLayout.class);
    rewardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_member_privileges, "field 'mBtnPrivileges' and method 'onPrivilegeClick'");
    target.mBtnPrivileges = Utils.castView(view, R.id.btn_member_privileges, "field 'mBtnPrivileges'", LinearLayout.class);
    privilegeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivilegeClick();
      }
    });
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
    // The back and QR containers carry only click handlers, so no field is assigned for them.
    view = Utils.findRequiredView(source, R.id.container_btn_left, "method 'onBackClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_qr_code, "method 'onQRCodeClick'");
    qrCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQRCodeClick();
      }
    });
  }

  @Override
  public void unbind() {
    MembershipPrivilegesActivity target = this.target;
    // Calling unbind a second time throws. The target is copied to a local first so that its
    // fields can still be cleared after the member is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarBackIcon = null;
    target.mRecyclerViewPrivileges = null;
    target.mImageTiers = null;
    target.mImQRCode = null;
    target.mTvTextQRCode = null;
    target.mContainerExpired = null;
    target.mTvExpiryDate = null;
    target.mTvMembership = null;
    target.mBtnPrivilegeName = null;
    target.mBtnRewardName = null;
    target.mHeaderBackground = null;
    target.mBtnReward = null;
    target.mBtnPrivileges = null;
    target.mLoadingContainer = null;

    // Removing the listeners releases their references to the target, and then the kept views
    // themselves are dropped.
    rewardButtonView.setOnClickListener(null);
    rewardButtonView = null;
    privilegeButtonView.setOnClickListener(null);
    privilegeButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    qrCodeButtonView.setOnClickListener(null);
    qrCodeButtonView = null;
  }
}
