/*
 * Finds the see-all row's TextView by id and stores it in the holder's mTittle field. Unbind nulls
 * that field again and throws if it is called a second time.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class SeeAllAdapter$NestedMembershipSeeAllViewHolder_ViewBinding implements Unbinder {
  private SeeAllAdapter.NestedMembershipSeeAllViewHolder target;

  public SeeAllAdapter$NestedMembershipSeeAllViewHolder_ViewBinding(SeeAllAdapter.NestedMembershipSeeAllViewHolder target,
      View source) {
    this.target = target;

    // The lookup is required, so a missing view or one that is not a TextView throws, naming the
    // quoted field.
    target.mTittle = Utils.findRequiredViewAsType(source, R.id.text_see_all, "field 'mTittle'", TextView.class);
  }

  @Override
  public void unbind() {
    SeeAllAdapter.NestedMembershipSeeAllViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTittle = null;
  }
}
