/*
 * Looks up the toolbar and the item list in the activity's root view and assigns them to the
 * activity's fields, failing at once if either id is absent or holds another view type. unbind
 * nulls both fields and its own target, so a second call throws IllegalStateException.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class PartnerPointConversionActivity_ViewBinding implements Unbinder {
  private PartnerPointConversionActivity target;

  public PartnerPointConversionActivity_ViewBinding(PartnerPointConversionActivity target,
      View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mRvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRvItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PartnerPointConversionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mRvItems = null;
  }
}
