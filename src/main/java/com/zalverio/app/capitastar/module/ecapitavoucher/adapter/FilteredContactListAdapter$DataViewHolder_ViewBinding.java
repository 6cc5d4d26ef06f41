/*
 * Connects the three views of a contact row to its view holder. The constructor looks up the name
 * text, the phone number text and the select image by id and stores each in its field. unbind
 * nulls all three, so the holder no longer refers to the row's views.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class FilteredContactListAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private FilteredContactListAdapter.DataViewHolder target;

  public FilteredContactListAdapter$DataViewHolder_ViewBinding(
      FilteredContactListAdapter.DataViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row or the view has another type,
    // and the error names the field.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.contact_item_tv_name, "field 'mTvName'", CustomTextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_item_tv_phone_number, "field 'mTvPhoneNumber'", CustomTextView.class);
    target.mReceiverSelectionButton = Utils.findRequiredViewAsType(source, R.id.contact_item_btn_select, "field 'mReceiverSelectionButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilteredContactListAdapter.DataViewHolder target = this.target;
    // The target is nulled right after this check, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvPhoneNumber = null;
    target.mReceiverSelectionButton = null;
  }
}
