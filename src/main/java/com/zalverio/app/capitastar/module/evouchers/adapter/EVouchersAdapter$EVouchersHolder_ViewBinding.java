/*
 * Binds the views of one voucher row layout to the fields of an EVouchersAdapter.EVouchersHolder,
 * then releases them in unbind. The constructor looks up each view in the source view by id and
 * stores it on the holder. unbind nulls the same fields. unbind can succeed only once per binding:
 * a second call finds target null and throws.
 */
package com.zalverio.app.capitastar.module.evouchers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class EVouchersAdapter$EVouchersHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only until unbind; a null value afterwards marks the binding as cleared.
   */
  private EVouchersAdapter.EVouchersHolder target;

  /**
   * Each lookup uses ButterKnife's Utils.findRequiredViewAsType, which fails when source has no
   * view with that id or the view is of another type. The quoted field name only appears in that
   * failure message.
   */
  public EVouchersAdapter$EVouchersHolder_ViewBinding(EVouchersAdapter.EVouchersHolder target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.e_vouchers_item_container, "field 'mContainer'", RelativeLayout.class);
    target.mItemContent = Utils.findRequiredViewAsType(source, R.id.e_voucher_item_content, "field 'mItemContent'", LinearLayout.class);
    target.mIvIconBranch = Utils.findRequiredViewAsType(source, R.id.e_vouchers_item_iv_icon_branch, "field 'mIvIconBranch'", ImageView.class);
    target.mRewardTag = Utils.findRequiredViewAsType(source, R.id.e_vouchers_item_reward_tag, "field 'mRewardTag'", TextView.class);
    target.mBrandName = Utils.findRequiredViewAsType(source, R.id.e_vouchers_item_brand_name, "field 'mBrandName'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.e_vouchers_item_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvExpireDate = Utils.findRequiredViewAsType(source, R.id.e_vouchers_item_tv_expiry_date, "field 'mTvExpireDate'", TextView.class);
    target.mFullyRedeemedCover = Utils.findRequiredViewAsType(source, R.id.e_vouchers_item_fully_redeemed_cover, "field 'mFullyRedeemedCover'", RelativeLayout.class);
    target.mIconNewVoucher = Utils.findRequiredViewAsType(source, R.id.e_vouchers_item_icon_new, "field 'mIconNewVoucher'", ImageView.class);
    target.mItemDivider = Utils.findRequiredViewAsType(source, R.id.e_voucher_item_divider, "field 'mItemDivider'", RelativeLayout.class);
  }

  /**
   * Must be called at most once, and only after the constructor has run. Overrides of it are
   * expected to call super, as the CallSuper annotation asks.
   */
  @Override
  @CallSuper
  public void unbind() {
    EVouchersAdapter.EVouchersHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fields, so any later unbind call
    // hits the check above and throws instead of clearing again.
    this.target = null;

    target.mContainer = null;
    target.mItemContent = null;
    target.mIvIconBranch = null;
    target.mRewardTag = null;
    target.mBrandName = null;
    target.mTvTitle = null;
    target.mTvExpireDate = null;
    target.mFullyRedeemedCover = null;
    target.mIconNewVoucher = null;
    target.mItemDivider = null;
  }
}
