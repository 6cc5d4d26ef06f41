/*
 * Binds the two views shared by the section holders, the divider container and the title
 * container, and clears them on unbind. Each per-type binding extends this class and calls into it
 * from both its constructor and its unbind.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class SectionHomeAdapter$BaseHomeViewHolder_ViewBinding implements Unbinder {
  private SectionHomeAdapter.BaseHomeViewHolder viewHolder;

  public SectionHomeAdapter$BaseHomeViewHolder_ViewBinding(SectionHomeAdapter.BaseHomeViewHolder viewHolder,
      View view) {
    this.viewHolder = viewHolder;

    // Optional lookup: the field stays null when the layout has no divider_container, but the type
    // is still checked when the view exists.
    viewHolder.mDividerContainer = Utils.findOptionalViewAsType(view, R.id.divider_container, "field 'mDividerContainer'", LinearLayout.class);
    // Plain lookup with no type check and no error, so this field is null in layouts without
    // container_title.
    viewHolder.mContainerTitle = view.findViewById(R.id.container_title);
  }

  @Override
  public void unbind() {
    SectionHomeAdapter.BaseHomeViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what trips the check above on a repeat call, which makes
    // unbind a one-time operation.
    this.viewHolder = null;

    viewHolder.mDividerContainer = null;
    viewHolder.mContainerTitle = null;
  }
}
