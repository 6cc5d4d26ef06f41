/*
 * Connects the index text, name text and remove control of a selected-receiver row to its view
 * holder. The constructor finds each view by id, and every lookup is required and checked for
 * type. unbind clears the target first and then nulls the three fields, so the holder no longer
 * refers to the row's views.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class ReceiverListAdapter$SelectedReceiverViewHolder_ViewBinding implements Unbinder {
  private ReceiverListAdapter.SelectedReceiverViewHolder target;

  public ReceiverListAdapter$SelectedReceiverViewHolder_ViewBinding(
      ReceiverListAdapter.SelectedReceiverViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view is not a CustomTextView. The same rule
    // applies to the two lookups below, with their own types.
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.selected_receiver_tv_alphabet_index, "field 'mTvIndex'", CustomTextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.selected_receiver_tv_name, "field 'mTvName'", CustomTextView.class);
    target.mRemoveReceiverButton = Utils.findRequiredViewAsType(source, R.id.selected_receiver_btn_remove, "field 'mRemoveReceiverButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReceiverListAdapter.SelectedReceiverViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a repeated unbind throws here and
    // does not touch the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIndex = null;
    target.mTvName = null;
    target.mRemoveReceiverButton = null;
  }
}
