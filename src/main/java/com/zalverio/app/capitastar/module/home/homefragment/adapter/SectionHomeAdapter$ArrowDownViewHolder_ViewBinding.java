/*
 * Binds the arrow-down holder's one view from its layout and clears it on unbind. The base binding
 * runs first in the constructor and last in unbind, so the shared fields are set before this
 * lookup and cleared after it.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.DownArrowView;

public class SectionHomeAdapter$ArrowDownViewHolder_ViewBinding extends SectionHomeAdapter$BaseHomeViewHolder_ViewBinding {
  private SectionHomeAdapter.ArrowDownViewHolder viewHolder2;

  public SectionHomeAdapter$ArrowDownViewHolder_ViewBinding(SectionHomeAdapter.ArrowDownViewHolder viewHolder2,
      View view) {
    super(viewHolder2, view);

    this.viewHolder2 = viewHolder2;

    // Throws if the layout has no view with this id or the view is not a DownArrowView. The
    // divider is not rebound here, so it keeps the base's optional lookup and may be null.
    viewHolder2.downArrowView = Utils.findRequiredViewAsType(view, R.id.downArrowView, "field 'downArrowView'", DownArrowView.class);
  }

  @Override
  public void unbind() {
    SectionHomeAdapter.ArrowDownViewHolder viewHolder2 = this.viewHolder2;
    if (viewHolder2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.viewHolder2 = null;

    viewHolder2.downArrowView = null;

    super.unbind();
  }
}
