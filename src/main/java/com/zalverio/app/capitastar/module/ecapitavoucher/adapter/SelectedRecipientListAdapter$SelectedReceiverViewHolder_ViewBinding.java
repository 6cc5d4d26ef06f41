/*
 * Attaches the selected-recipient row's index text, name text and remove button to a
 * SelectedRecipientListAdapter.SelectedReceiverViewHolder by resource id, and detaches them in
 * unbind. Each view is required, so if the layout lacks one the lookup throws instead of leaving
 * the field null.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class SelectedRecipientListAdapter$SelectedReceiverViewHolder_ViewBinding implements Unbinder {
  private SelectedRecipientListAdapter.SelectedReceiverViewHolder target;

  public SelectedRecipientListAdapter$SelectedReceiverViewHolder_ViewBinding(
      SelectedRecipientListAdapter.SelectedReceiverViewHolder target, View source) {
    this.target = target;

    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.selected_receiver_tv_alphabet_index, "field 'mTvIndex'", CustomTextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.selected_receiver_tv_name, "field 'mTvName'", CustomTextView.class);
    target.mRemoveReceiverButton = Utils.findRequiredViewAsType(source, R.id.selected_receiver_btn_remove, "field 'mRemoveReceiverButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectedRecipientListAdapter.SelectedReceiverViewHolder target = this.target;
    // Guards against a second unbind. The fields are then set to null so the holder no longer
    // refers to the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIndex = null;
    target.mTvName = null;
    target.mRemoveReceiverButton = null;
  }
}
