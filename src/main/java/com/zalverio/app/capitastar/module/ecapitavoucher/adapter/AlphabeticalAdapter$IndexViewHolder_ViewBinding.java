/*
 * Connects the index text view of an alphabet-list view holder under the ButterKnife Unbinder
 * contract. The constructor looks the view up by id and stores it in the holder, and unbind
 * releases it.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class AlphabeticalAdapter$IndexViewHolder_ViewBinding implements Unbinder {
  private AlphabeticalAdapter.IndexViewHolder target;

  public AlphabeticalAdapter$IndexViewHolder_ViewBinding(AlphabeticalAdapter.IndexViewHolder target,
      View source) {
    this.target = target;

    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.contact_list_tv_alphabet_index, "field 'tvIndex'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    AlphabeticalAdapter.IndexViewHolder target = this.target;
    // The target is nulled right after this check, so any second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
  }
}
