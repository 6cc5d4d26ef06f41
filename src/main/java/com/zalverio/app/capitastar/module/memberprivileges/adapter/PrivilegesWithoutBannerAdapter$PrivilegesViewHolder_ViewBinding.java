/*
 * Looks up five child views of a privilege row by resource id and stores them in the holder's
 * fields, and unbind nulls them again. The constructor fills the fields and unbind clears them.
 * Unbind works once per binding, because a second call finds the target already null and throws.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class PrivilegesWithoutBannerAdapter$PrivilegesViewHolder_ViewBinding implements Unbinder {
  private PrivilegesWithoutBannerAdapter.PrivilegesViewHolder target;

  public PrivilegesWithoutBannerAdapter$PrivilegesViewHolder_ViewBinding(PrivilegesWithoutBannerAdapter.PrivilegesViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes Utils throw, and
    // the quoted field name goes into that error's message.
    target.mPrivilegeText = Utils.findRequiredViewAsType(source, R.id.tv_privilege_text, "field 'mPrivilegeText'", CustomTextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.image_privilege_icon, "field 'mIcon'", ImageView.class);
    target.mIconDetail = Utils.findRequiredViewAsType(source, R.id.btn_show_privileges_detail, "field 'mIconDetail'", ImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'mContainer'", LinearLayout.class);
    // mLine is looked up as a plain View, so no type check applies to it.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  public void unbind() {
    PrivilegesWithoutBannerAdapter.PrivilegesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivilegeText = null;
    target.mIcon = null;
    target.mIconDetail = null;
    target.mContainer = null;
    target.mLine = null;
  }
}
