/*
 * Binds the list and toolbar views of ECapitaVoucherAwardDetailActivity from an inflated root and
 * clears them in unbind. Binding fails if either required id is absent or has the wrong type.
 * unbind may run once only; a second call throws because target is already null.
 */
package com.zalverio.app.capitastar.module.history.view;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class ECapitaVoucherAwardDetailActivity_ViewBinding implements Unbinder {
  private ECapitaVoucherAwardDetailActivity target;

  public ECapitaVoucherAwardDetailActivity_ViewBinding(ECapitaVoucherAwardDetailActivity target,
      View source) {
    this.target = target;

    target.mExpandListView = Utils.findRequiredViewAsType(source, R.id.award_voucher_detail, "field 'mExpandListView'", ExpandableListView.class);
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
  }

  @Override
  public void unbind() {
    ECapitaVoucherAwardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandListView = null;
    target.mToolbarView = null;
  }
}
