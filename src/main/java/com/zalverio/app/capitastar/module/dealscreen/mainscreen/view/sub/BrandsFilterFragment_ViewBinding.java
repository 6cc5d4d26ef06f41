/*
 * Looks up the fragment's recycler, progress bar, search field and clear button by id and assigns
 * them to its fields, then clears them again on unbind.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;

public class BrandsFilterFragment_ViewBinding implements Unbinder {
  private BrandsFilterFragment target;

  public BrandsFilterFragment_ViewBinding(BrandsFilterFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the view is absent from the layout or has a different
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mCustomEditText = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mCustomEditText'", CustomEditText.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.btn_clear_text, "field 'mIvClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    BrandsFilterFragment target = this.target;
    // A second unbind throws; after the first, the fragment's view fields are null and must not be
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mCustomEditText = null;
    target.mIvClear = null;
  }
}
