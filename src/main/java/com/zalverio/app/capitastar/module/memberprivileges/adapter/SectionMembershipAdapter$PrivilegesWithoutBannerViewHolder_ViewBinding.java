/*
 * Binds the footer controls of a PrivilegesWithoutBannerViewHolder: the footer container, the see
 * more/see less button with its text and icon, and the see-all button. The parent chain fills the
 * title and nested list first, then this constructor fills the five footer fields. unbind runs in
 * reverse order: it nulls its own target and fields, then calls the parent, which does the same
 * for its level. A second unbind throws IllegalStateException because the target is already null.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class SectionMembershipAdapter$PrivilegesWithoutBannerViewHolder_ViewBinding extends SectionMembershipAdapter$BaseMembershipViewHolder_ViewBinding {
  private SectionMembershipAdapter.PrivilegesWithoutBannerViewHolder target;

  public SectionMembershipAdapter$PrivilegesWithoutBannerViewHolder_ViewBinding(SectionMembershipAdapter.PrivilegesWithoutBannerViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // Each lookup is required, so a layout missing any of these five ids fails when the holder is
    // built, not when it is bound.
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.member_privileges_footer, "field 'mFooter'", RelativeLayout.class);
    target.mButtonMoreLess = Utils.findRequiredViewAsType(source, R.id.button_collapse_more_less, "field 'mButtonMoreLess'", LinearLayout.class);
    target.mButtonMoreLessText = Utils.findRequiredViewAsType(source, R.id.button_collapse_more_less_text, "field 'mButtonMoreLessText'", TextView.class);
    target.mButtonMoreLessIcon = Utils.findRequiredViewAsType(source, R.id.button_collapse_more_less_icon, "field 'mButtonMoreLessIcon'", ImageView.class);
    target.mButtonSeeAllRewards = Utils.findRequiredViewAsType(source, R.id.button_see_all_rewards, "field 'mButtonSeeAllRewards'", TextView.class);
  }

  @Override
  public void unbind() {
    SectionMembershipAdapter.PrivilegesWithoutBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated call stops here instead of reaching the parent.
    this.target = null;

    target.mFooter = null;
    target.mButtonMoreLess = null;
    target.mButtonMoreLessText = null;
    target.mButtonMoreLessIcon = null;
    target.mButtonSeeAllRewards = null;

    super.unbind();
  }
}
