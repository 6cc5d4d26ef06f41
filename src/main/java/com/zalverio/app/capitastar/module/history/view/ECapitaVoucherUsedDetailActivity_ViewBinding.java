/*
 * Binds the fourteen view fields of ECapitaVoucherUsedDetailActivity from an inflated root and
 * releases them in unbind. Each required id is looked up and cast to the field's type, so a layout
 * missing any of them fails during binding. One more view, the group-name header container, is
 * bound only for its click listener, which forwards debounced taps to onECVConvertClick. unbind
 * may follow one bind only; it nulls every field and removes that listener.
 */
package com.zalverio.app.capitastar.module.history.view;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class ECapitaVoucherUsedDetailActivity_ViewBinding implements Unbinder {
  private ECapitaVoucherUsedDetailActivity target;

  /**
   * The click target has no field on the activity, so this reference is the only way unbind can
   * reach it to remove the listener.
   */
  private View convertGroupNameView;

  public ECapitaVoucherUsedDetailActivity_ViewBinding(final ECapitaVoucherUsedDetailActivity target,
      View source) {
    this.target = target;

    target.mExpandUsedVoucher = Utils.findRequiredViewAsType(source, R.id.used_voucher_detail, "field 'mExpandUsedVoucher'", ExpandableListView.class);
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mTvECVConvertGroupName = Utils.findRequiredViewAsType(source, R.id.tv_ecv_convert_group_name, "field 'mTvECVConvertGroupName'", TextView.class);
    target.mImECVConvertDownArrow = Utils.findRequiredViewAsType(source, R.id.im_arrow_ecv_convert_section, "field 'mImECVConvertDownArrow'", ImageView.class);
    target.mTvECVUsed = Utils.findRequiredViewAsType(source, R.id.tv_ecv_used, "field 'mTvECVUsed'", TextView.class);
    target.mTvStarUsed = Utils.findRequiredViewAsType(source, R.id.tv_star_used, "field 'mTvStarUsed'", TextView.class);
    target.mTvECVConvert = Utils.findRequiredViewAsType(source, R.id.tv_ecv_convert, "field 'mTvECVConvert'", TextView.class);
    // This field holds container_child_ecv_convert, the area that collapses, and not
    // container_ecv_convert_group_name, the clickable header bound further down.
    target.mContainerECVConvertGroupName = Utils.findRequiredViewAsType(source, R.id.container_child_ecv_convert, "field 'mContainerECVConvertGroupName'", LinearLayout.class);
    target.mSectionECVConvert = Utils.findRequiredViewAsType(source, R.id.section_ecv_convert_detail, "field 'mSectionECVConvert'", LinearLayout.class);
    target.mIconECV = Utils.findRequiredViewAsType(source, R.id.ecv_used_ecv_icon, "field 'mIconECV'", ImageView.class);
    target.mIconStar = Utils.findRequiredViewAsType(source, R.id.ecv_used_star_icon, "field 'mIconStar'", ImageView.class);
    target.mContainerECVUsed = Utils.findRequiredViewAsType(source, R.id.container_ecv_used, "field 'mContainerECVUsed'", RelativeLayout.class);
    target.mContainerStarUsed = Utils.findRequiredViewAsType(source, R.id.container_star_used, "field 'mContainerStarUsed'", RelativeLayout.class);
    // Bound as a plain View, so no cast is applied.
    target.mLine = Utils.findRequiredView(source, R.id.view_line, "field 'mLine'");
    View view;
    view = Utils.findRequiredView(source, R.id.container_ecv_convert_group_name, "method 'onECVConvertClick'");
    convertGroupNameView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not toggle the section twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onECVConvertClick();
      }
    });
  }

  @Override
  public void unbind() {
    ECapitaVoucherUsedDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandUsedVoucher = null;
    target.mToolbarView = null;
    target.mTvECVConvertGroupName = null;
    target.mImECVConvertDownArrow = null;
    target.mTvECVUsed = null;
    target.mTvStarUsed = null;
    target.mTvECVConvert = null;
    target.mContainerECVConvertGroupName = null;
    target.mSectionECVConvert = null;
    target.mIconECV = null;
    target.mIconStar = null;
    target.mContainerECVUsed = null;
    target.mContainerStarUsed = null;
    target.mLine = null;

    convertGroupNameView.setOnClickListener(null);
    convertGroupNameView = null;
  }
}
