/*
 * Wires each view of the e-voucher row layout into the fields of a
 * MyRewardAdapter.EVouchersHolder, and later clears them. ButterKnife.bind in the holder's
 * constructor finds this class by the holder's class name plus _ViewBinding and runs its
 * constructor, which fills every field at once. unbind reverses that and may run only once for
 * each binding.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MyRewardAdapter$EVouchersHolder_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private MyRewardAdapter.EVouchersHolder target;

    public MyRewardAdapter$EVouchersHolder_ViewBinding(MyRewardAdapter.EVouchersHolder target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and checks it against the given class. A
        // missing id or a view of another type throws with the field named in the message, so the
        // row layout must contain all eleven ids.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.e_vouchers_item_container, "field 'mContainer'", RelativeLayout.class);
        target.mContainerItem = Utils.findRequiredViewAsType(source, R.id.container_item, "field 'mContainerItem'", RelativeLayout.class);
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

    @Override
    public void unbind() {
        MyRewardAdapter.EVouchersHolder target = this.target;
        // A second unbind call fails here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so this binding no longer keeps the holder
        // reachable.
        this.target = null;

        // Every view field is nulled so the row's views can be released; the holder must not use
        // them after this.
        target.mContainer = null;
        target.mContainerItem = null;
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
