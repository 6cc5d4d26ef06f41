/*
 * Binds the spend tracker row: two copy text views, the circular progress ring, the amount and
 * note texts and the call-to-action title. It extends the base binding directly, so only the title
 * is looked up above it and no nested list is bound. unbind nulls its own target and six fields
 * before the parent clears the title. Once cleared, a further unbind throws IllegalStateException.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public class SectionMembershipAdapter$SpendTrackerViewHolder_ViewBinding extends SectionMembershipAdapter$BaseViewHolder_ViewBinding {
  private SectionMembershipAdapter.SpendTrackerViewHolder target;

  public SectionMembershipAdapter$SpendTrackerViewHolder_ViewBinding(SectionMembershipAdapter.SpendTrackerViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // Every lookup is required: a missing id or a view of another class fails while the holder is
    // being built.
    target.mCopyAbove = Utils.findRequiredViewAsType(source, R.id.tvCopyAbove, "field 'mCopyAbove'", TextView.class);
    target.mCopyBelow = Utils.findRequiredViewAsType(source, R.id.tvCopyBelow, "field 'mCopyBelow'", TextView.class);
    target.mCircularProgress = Utils.findRequiredViewAsType(source, R.id.tvCircularProgress, "field 'mCircularProgress'", CircularProgressIndicator.class);
    target.mSpendAmount = Utils.findRequiredViewAsType(source, R.id.tvSpendAmount, "field 'mSpendAmount'", TextView.class);
    target.mSpendNote = Utils.findRequiredViewAsType(source, R.id.tvSpendNote, "field 'mSpendNote'", TextView.class);
    target.mCtaTitle = Utils.findRequiredViewAsType(source, R.id.tvCtaTitle, "field 'mCtaTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SectionMembershipAdapter.SpendTrackerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCopyAbove = null;
    target.mCopyBelow = null;
    target.mCircularProgress = null;
    target.mSpendAmount = null;
    target.mSpendNote = null;
    target.mCtaTitle = null;

    super.unbind();
  }
}
