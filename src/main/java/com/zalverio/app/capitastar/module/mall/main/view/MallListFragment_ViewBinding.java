/*
 * Connects MallListFragment's list, progress bar and error text to views found by id, and clears
 * all three fields on unbind, after which the fragment's null checks make its state methods do
 * nothing.
 */
package com.zalverio.app.capitastar.module.mall.main.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MallListFragment_ViewBinding implements Unbinder {

  private MallListFragment target;

  public MallListFragment_ViewBinding(MallListFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or its view has another type.
    target.mMallList = Utils.findRequiredViewAsType(source, R.id.mall_main_list,
        "field 'mMallList'", RecyclerView.class);
    target.mMallMainCenterProgressBar = Utils
        .findRequiredViewAsType(source, R.id.mall_main_center_progress_bar,
            "field 'mMallMainCenterProgressBar'", ProgressBar.class);
    target.mMallMainTvError = Utils
        .findRequiredViewAsType(source, R.id.mall_main_tv_error, "field 'mMallMainTvError'",
            TextView.class);
  }

  @Override
  public void unbind() {
    MallListFragment target = this.target;
    // Unbinding twice throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mMallList = null;
    target.mMallMainCenterProgressBar = null;
    target.mMallMainTvError = null;
  }
}
