/*
 * Binds the one text view of an alphabet index row for ButterKnife. It is looked up as a required
 * view, so a missing id fails at construction. unbind() nulls it and throws if called twice.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class ContactListAdapter$IndexViewHolder_ViewBinding implements Unbinder {
  private ContactListAdapter.IndexViewHolder target;

  public ContactListAdapter$IndexViewHolder_ViewBinding(ContactListAdapter.IndexViewHolder target,
      View source) {
    this.target = target;

    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.contact_list_tv_alphabet_index, "field 'mTvIndex'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    ContactListAdapter.IndexViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvIndex = null;
  }
}
