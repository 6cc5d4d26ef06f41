/*
 * Finds the category filter flyout's swipe container, list and outside overlay in the view and
 * assigns them to the fragment's fields; unbind nulls those same fields once. No click handlers
 * are attached here.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.SwipeBackLayout;

@SuppressWarnings("InnerClassFieldHidesOuterClassField")
public class CategoryFilterFlyoutFragment_ViewBinding implements Unbinder {
  private CategoryFilterFlyoutFragment target;

  public CategoryFilterFlyoutFragment_ViewBinding(CategoryFilterFlyoutFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view there has another type, so a layout
    // lacking any of these fails at bind time.
    target.mSwipeBackLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeBackLayout'", SwipeBackLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewOverlay = Utils.findRequiredView(source, R.id.view_outside_overlay, "field 'mViewOverlay'");
  }

  @Override
  public void unbind() {
    CategoryFilterFlyoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeBackLayout = null;
    target.mRecyclerView = null;
    target.mViewOverlay = null;
  }
}
