/*
 * Binds the maintenance banner holder's container, message text and dismiss button from its layout
 * and clears them on unbind, wrapped by the base binding of the shared fields.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class SectionHomeAdapter$MaintenanceBannerViewHolder_ViewBinding extends SectionHomeAdapter$BaseHomeViewHolder_ViewBinding {
  private SectionHomeAdapter.MaintenanceBannerViewHolder viewHolder10;

  public SectionHomeAdapter$MaintenanceBannerViewHolder_ViewBinding(SectionHomeAdapter.MaintenanceBannerViewHolder viewHolder10,
      View view) {
    super(viewHolder10, view);

    this.viewHolder10 = viewHolder10;

    viewHolder10.bannerContainer = Utils.findRequiredViewAsType(view, R.id.maintenance_banner_container, "field 'bannerContainer'", LinearLayout.class);
    viewHolder10.message = Utils.findRequiredViewAsType(view, R.id.maintenance_banner_message, "field 'message'", TextView.class);
    // The dismiss control is bound as a LinearLayout, so the layout's dismiss view must be of that
    // type. The divider is left to the base's optional lookup.
    viewHolder10.buttonDismiss = Utils.findRequiredViewAsType(view, R.id.maintenance_banner_dismiss_button, "field 'buttonDismiss'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SectionHomeAdapter.MaintenanceBannerViewHolder viewHolder10 = this.viewHolder10;
    if (viewHolder10 == null) throw new IllegalStateException("Bindings already cleared.");
    this.viewHolder10 = null;

    viewHolder10.bannerContainer = null;
    viewHolder10.message = null;
    viewHolder10.buttonDismiss = null;

    // Base unbind runs last and clears the shared fields after these.
    super.unbind();
  }
}
