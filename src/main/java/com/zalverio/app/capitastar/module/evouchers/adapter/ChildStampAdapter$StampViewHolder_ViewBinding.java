/*
 * Binds the six views of a stamp card row to the holder's fields and clears them again. The
 * constructor looks each view up by id in the given row view and stores it on the target; unbind
 * nulls the same fields so the holder no longer references them. Unbind can succeed only once per
 * binding.
 */
package com.zalverio.app.capitastar.module.evouchers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ChildStampAdapter$StampViewHolder_ViewBinding implements Unbinder {
  private ChildStampAdapter.StampViewHolder target;

  public ChildStampAdapter$StampViewHolder_ViewBinding(ChildStampAdapter.StampViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // field name appears in that error.
    target.mStampCardThumbnail = Utils.findRequiredViewAsType(source, R.id.stamp_card_thumbnail, "field 'mStampCardThumbnail'", ImageView.class);
    target.mStampCardName = Utils.findRequiredViewAsType(source, R.id.stamp_card_name, "field 'mStampCardName'", TextView.class);
    target.mStampCardDescription = Utils.findRequiredViewAsType(source, R.id.stamp_card_description, "field 'mStampCardDescription'", TextView.class);
    target.mExpiryDate = Utils.findRequiredViewAsType(source, R.id.expiry_date, "field 'mExpiryDate'", TextView.class);
    target.mExpiryDateTitle = Utils.findRequiredViewAsType(source, R.id.expiry_title, "field 'mExpiryDateTitle'", TextView.class);
    target.mStampCardCollected = Utils.findRequiredViewAsType(source, R.id.stamp_card_collected, "field 'mStampCardCollected'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildStampAdapter.StampViewHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStampCardThumbnail = null;
    target.mStampCardName = null;
    target.mStampCardDescription = null;
    target.mExpiryDate = null;
    target.mExpiryDateTitle = null;
    target.mStampCardCollected = null;
  }
}
