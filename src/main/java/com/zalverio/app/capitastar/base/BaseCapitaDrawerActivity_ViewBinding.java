/*
 * Connects the four drawer view fields of BaseCapitaDrawerActivity to views found by id under a
 * source view, and clears them again on unbind.
 */
package com.zalverio.app.capitastar.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class BaseCapitaDrawerActivity_ViewBinding implements Unbinder {
  private BaseCapitaDrawerActivity target;

  /**
   * Every lookup is required, so a layout without one of these ids, or with a view of the wrong
   * type, throws here rather than later when the field is used.
   */
  public BaseCapitaDrawerActivity_ViewBinding(BaseCapitaDrawerActivity target, View source) {
    this.target = target;

    target.mContainerStickySection = Utils.findRequiredViewAsType(source, R.id.container_header_items, "field 'mContainerStickySection'", LinearLayout.class);
    target.mStickyLineSeparator = Utils.findRequiredView(source, R.id.line_separator_section_header, "field 'mStickyLineSeparator'");
    target.mRvStickySection = Utils.findRequiredViewAsType(source, R.id.recycler_sticky_section, "field 'mRvStickySection'", RecyclerView.class);
    target.mRvScrollableSection = Utils.findRequiredViewAsType(source, R.id.recycler_scrollable_section, "field 'mRvScrollableSection'", RecyclerView.class);
  }

  /**
   * Works once per binding. The target reference is cleared first, so a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    BaseCapitaDrawerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerStickySection = null;
    target.mStickyLineSeparator = null;
    target.mRvStickySection = null;
    target.mRvScrollableSection = null;
  }
}
