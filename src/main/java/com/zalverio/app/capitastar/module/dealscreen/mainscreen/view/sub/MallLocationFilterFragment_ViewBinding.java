/*
 * Finds the recycler, progress bar and sticky header frame by id and assigns them to the
 * fragment's fields, failing with an exception if any is missing or of another type; unbind sets
 * them back to null.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MallLocationFilterFragment_ViewBinding implements Unbinder {
  private MallLocationFilterFragment target;

  public MallLocationFilterFragment_ViewBinding(MallLocationFilterFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mFrameSticky = Utils.findRequiredViewAsType(source, R.id.sticky, "field 'mFrameSticky'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MallLocationFilterFragment target = this.target;
    // Unbinding twice throws, and once unbound the fragment's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mFrameSticky = null;
  }
}
