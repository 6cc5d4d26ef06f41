/*
 * Assigns the image, name and selected-count views of ProcessingSelectDranoToAdapter.ViewHolder by
 * id, so those fields must stay non-private. Each lookup is required, and a row layout lacking one
 * of the ids fails when the holder is created. unbind nulls the three fields once; a second call
 * throws because target has been cleared.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ProcessingSelectDranoToAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProcessingSelectDranoToAdapter.ViewHolder target;

  public ProcessingSelectDranoToAdapter$ViewHolder_ViewBinding(
      ProcessingSelectDranoToAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_voucher, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_voucher_name, "field 'name'", TextView.class);
    target.tvTotalSelected = Utils.findRequiredViewAsType(source, R.id.tv_total_selected, "field 'tvTotalSelected'", TextView.class);
  }

  @Override
  public void unbind() {
    ProcessingSelectDranoToAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.name = null;
    target.tvTotalSelected = null;
  }
}
