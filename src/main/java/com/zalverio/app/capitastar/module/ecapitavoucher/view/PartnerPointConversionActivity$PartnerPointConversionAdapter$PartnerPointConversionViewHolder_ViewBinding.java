/*
 * Looks up the icon and title views of one partner row inside the row's inflated view and stores
 * them on the view holder, then nulls them again on unbind. Each lookup uses Butterknife's
 * required form, so a row layout without either id, or with a view of another type under that id,
 * fails at construction rather than at first use.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class PartnerPointConversionActivity$PartnerPointConversionAdapter$PartnerPointConversionViewHolder_ViewBinding implements Unbinder {
  private PartnerPointConversionActivity.PartnerPointConversionAdapter.PartnerPointConversionViewHolder target;

  public PartnerPointConversionActivity$PartnerPointConversionAdapter$PartnerPointConversionViewHolder_ViewBinding(PartnerPointConversionActivity.PartnerPointConversionAdapter.PartnerPointConversionViewHolder target,
      View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.partner_point_conversion_icon, "field 'mIcon'", ImageView.class);
    target.mShortTitle = Utils.findRequiredViewAsType(source, R.id.partner_point_conversion_title, "field 'mShortTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PartnerPointConversionActivity.PartnerPointConversionAdapter.PartnerPointConversionViewHolder target = this.target;
    // Unbind may run only once: the first call clears the target, so any later call finds null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mShortTitle = null;
  }
}
