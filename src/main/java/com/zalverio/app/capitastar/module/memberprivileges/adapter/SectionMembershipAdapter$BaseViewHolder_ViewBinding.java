/*
 * Looks up the title view of a BaseViewHolder in the item view and stores it in the holder's
 * mTittle field, and unbind clears that field again. Every other holder binding in this package
 * extends this one, so it runs first on bind and last on unbind.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class SectionMembershipAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private SectionMembershipAdapter.BaseViewHolder target;

  public SectionMembershipAdapter$BaseViewHolder_ViewBinding(SectionMembershipAdapter.BaseViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no tv_privilege_title or that view is not a CustomTextView, and the
    // quoted field name goes into the error message.
    target.mTittle = Utils.findRequiredViewAsType(source, R.id.tv_privilege_title, "field 'mTittle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SectionMembershipAdapter.BaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTittle = null;
  }
}
