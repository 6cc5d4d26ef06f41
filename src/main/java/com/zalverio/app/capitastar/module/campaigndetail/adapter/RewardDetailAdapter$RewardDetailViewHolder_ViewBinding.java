/*
 * Binds the five views of an action row to the holder: the radio button, the name text, the arrow
 * image, the item container and the bottom divider. All lookups happen in the constructor, and
 * each ID must be present or construction fails. unbind clears the holder reference first and then
 * every field, and throws if it is called again.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomRadioButton;

public class RewardDetailAdapter$RewardDetailViewHolder_ViewBinding implements Unbinder {
  private RewardDetailAdapter.RewardDetailViewHolder target;

  public RewardDetailAdapter$RewardDetailViewHolder_ViewBinding(RewardDetailAdapter.RewardDetailViewHolder target,
      View source) {
    this.target = target;

    // Typed lookups also check that the found view matches the declared class and name the field
    // on failure.
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CustomRadioButton.class);
    target.mActionName = Utils.findRequiredViewAsType(source, R.id.action_name, "field 'mActionName'", TextView.class);
    target.mImArrow = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mImArrow'", ImageView.class);
    target.mContainerItem = Utils.findRequiredViewAsType(source, R.id.container_item, "field 'mContainerItem'", RelativeLayout.class);
    // A plain lookup is used because mBottomLine is declared as View, so any view type with this
    // ID fits.
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_divider, "field 'mBottomLine'");
  }

  @Override
  public void unbind() {
    RewardDetailAdapter.RewardDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckbox = null;
    target.mActionName = null;
    target.mImArrow = null;
    target.mContainerItem = null;
    target.mBottomLine = null;
  }
}
