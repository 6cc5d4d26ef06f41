/*
 * Binds the same five footer views for a RewardViewHolder as the collapsible holder uses, because
 * both holders inflate the same layout. The title and nested list come from the parent bindings,
 * which run first in the constructor. unbind clears this level, including its own target, before
 * calling the parent. Calling unbind twice throws IllegalStateException at the first null check it
 * reaches.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class SectionMembershipAdapter$RewardViewHolder_ViewBinding extends SectionMembershipAdapter$BaseMembershipViewHolder_ViewBinding {
  private SectionMembershipAdapter.RewardViewHolder target;

  public SectionMembershipAdapter$RewardViewHolder_ViewBinding(SectionMembershipAdapter.RewardViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // A missing view or a view of the wrong class throws here, and the quoted field name is used
    // in that message.
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.member_privileges_footer, "field 'mFooter'", RelativeLayout.class);
    target.mButtonMoreLess = Utils.findRequiredViewAsType(source, R.id.button_collapse_more_less, "field 'mButtonMoreLess'", LinearLayout.class);
    target.mButtonMoreLessText = Utils.findRequiredViewAsType(source, R.id.button_collapse_more_less_text, "field 'mButtonMoreLessText'", TextView.class);
    target.mButtonMoreLessIcon = Utils.findRequiredViewAsType(source, R.id.button_collapse_more_less_icon, "field 'mButtonMoreLessIcon'", ImageView.class);
    target.mButtonSeeAllRewards = Utils.findRequiredViewAsType(source, R.id.button_see_all_rewards, "field 'mButtonSeeAllRewards'", TextView.class);
  }

  @Override
  public void unbind() {
    SectionMembershipAdapter.RewardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooter = null;
    target.mButtonMoreLess = null;
    target.mButtonMoreLessText = null;
    target.mButtonMoreLessIcon = null;
    target.mButtonSeeAllRewards = null;

    // Runs last so the nested list and the title are released by the parent bindings.
    super.unbind();
  }
}
