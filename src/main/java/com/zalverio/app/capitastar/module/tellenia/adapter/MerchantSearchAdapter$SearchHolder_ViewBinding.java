/*
 * Looks up the single result-name TextView of a search row into a
 * MerchantSearchAdapter.SearchHolder and clears it again on unbind.
 */
package com.zalverio.app.capitastar.module.tellenia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MerchantSearchAdapter$SearchHolder_ViewBinding implements Unbinder {
  private MerchantSearchAdapter.SearchHolder target;

  public MerchantSearchAdapter$SearchHolder_ViewBinding(MerchantSearchAdapter.SearchHolder target,
      View source) {
    this.target = target;

    target.mResultName = Utils.findRequiredViewAsType(source, R.id.tv_result_item_name, "field 'mResultName'", TextView.class);
  }

  @Override
  public void unbind() {
    MerchantSearchAdapter.SearchHolder target = this.target;
    // Unbind works only once: the holder reference is cleared first, so a second call sees null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultName = null;
  }
}
