/*
 * Binds the nested item list of a BaseMembershipViewHolder on top of the title that the parent
 * binding fills. The constructor lets the parent look up its view first. unbind clears this
 * level's field and then hands over to the parent, which clears the title.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class SectionMembershipAdapter$BaseMembershipViewHolder_ViewBinding extends SectionMembershipAdapter$BaseViewHolder_ViewBinding {
  private SectionMembershipAdapter.BaseMembershipViewHolder target;

  public SectionMembershipAdapter$BaseMembershipViewHolder_ViewBinding(SectionMembershipAdapter.BaseMembershipViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_item_list, "field 'mItemRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SectionMembershipAdapter.BaseMembershipViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes a second unbind call throw at the check above.
    this.target = null;

    target.mItemRecyclerView = null;

    super.unbind();
  }
}
