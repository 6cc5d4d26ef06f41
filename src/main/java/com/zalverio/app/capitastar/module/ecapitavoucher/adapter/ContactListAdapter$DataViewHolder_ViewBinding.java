/*
 * Binds the views of a contact row for ButterKnife. The constructor finds the avatar, name, phone
 * number and select button by id and assigns them to the holder. A missing or wrongly typed view
 * fails with the field name given in the message. unbind() nulls the four fields.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class ContactListAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private ContactListAdapter.DataViewHolder target;

  public ContactListAdapter$DataViewHolder_ViewBinding(ContactListAdapter.DataViewHolder target,
      View source) {
    this.target = target;

    target.mTvAvatar = Utils.findRequiredViewAsType(source, R.id.contact_item_avatar, "field 'mTvAvatar'", CustomTextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.contact_item_tv_name, "field 'mTvName'", CustomTextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_item_tv_phone_number, "field 'mTvPhoneNumber'", CustomTextView.class);
    target.mReceiverSelectionButton = Utils.findRequiredViewAsType(source, R.id.contact_item_btn_select, "field 'mReceiverSelectionButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactListAdapter.DataViewHolder target = this.target;
    // unbind() may run only once; after the first call target is null and any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAvatar = null;
    target.mTvName = null;
    target.mTvPhoneNumber = null;
    target.mReceiverSelectionButton = null;
  }
}
