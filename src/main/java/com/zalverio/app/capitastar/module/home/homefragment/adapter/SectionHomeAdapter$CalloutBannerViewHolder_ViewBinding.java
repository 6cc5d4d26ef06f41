/*
 * Binds the callout banner holder's logo, title, description and next icon from its layout and
 * nulls them when unbound. The base binding handles the shared divider and title container around
 * these steps.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class SectionHomeAdapter$CalloutBannerViewHolder_ViewBinding extends SectionHomeAdapter$BaseHomeViewHolder_ViewBinding {
  private SectionHomeAdapter.CalloutBannerViewHolder viewHolder5;

  public SectionHomeAdapter$CalloutBannerViewHolder_ViewBinding(SectionHomeAdapter.CalloutBannerViewHolder viewHolder5,
      View view) {
    super(viewHolder5, view);

    this.viewHolder5 = viewHolder5;

    // All four lookups are required and throw on a missing or wrongly typed view. The divider is
    // not rebound here, so it keeps the base's optional lookup and can be null.
    viewHolder5.mLogo = Utils.findRequiredViewAsType(view, R.id.home_banner_callout_logo, "field 'mLogo'", ImageView.class);
    viewHolder5.mTitle = Utils.findRequiredViewAsType(view, R.id.home_banner_callout_title, "field 'mTitle'", TextView.class);
    viewHolder5.mDescription = Utils.findRequiredViewAsType(view, R.id.home_banner_callout_description, "field 'mDescription'", TextView.class);
    viewHolder5.mIconNext = Utils.findRequiredViewAsType(view, R.id.home_banner_callout_icon_next, "field 'mIconNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    SectionHomeAdapter.CalloutBannerViewHolder viewHolder5 = this.viewHolder5;
    if (viewHolder5 == null) throw new IllegalStateException("Bindings already cleared.");
    this.viewHolder5 = null;

    viewHolder5.mLogo = null;
    viewHolder5.mTitle = null;
    viewHolder5.mDescription = null;
    viewHolder5.mIconNext = null;

    super.unbind();
  }
}
