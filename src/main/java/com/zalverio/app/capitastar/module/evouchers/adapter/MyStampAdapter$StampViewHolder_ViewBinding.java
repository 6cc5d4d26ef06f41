/*
 * Connects a stamp row holder to its views: the constructor finds the brand logo image and the
 * nested card list in the row by resource id and stores them in the holder's fields, failing at
 * once if either id is missing or has the wrong type, and unbind clears both fields again.
 */
package com.zalverio.app.capitastar.module.evouchers.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MyStampAdapter$StampViewHolder_ViewBinding implements Unbinder {
  private MyStampAdapter.StampViewHolder target;

  public MyStampAdapter$StampViewHolder_ViewBinding(MyStampAdapter.StampViewHolder target,
      View source) {
    this.target = target;

    target.mBrandLogo = Utils.findRequiredViewAsType(source, R.id.brand_logo, "field 'mBrandLogo'", ImageView.class);
    target.rvStampCard = Utils.findRequiredViewAsType(source, R.id.rvStampCard, "field 'rvStampCard'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyStampAdapter.StampViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrandLogo = null;
    target.rvStampCard = null;
  }
}
