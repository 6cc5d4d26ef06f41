/*
 * Fills the six view fields of a PaymentMethodHolder from one row view by resource id, and clears
 * them again in unbind. No listeners are bound here.
 */
package com.zalverio.app.capitastar.module.payments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class PaymentMethodAdapter$PaymentMethodHolder_ViewBinding implements Unbinder {
    private PaymentMethodAdapter.PaymentMethodHolder target;

    public PaymentMethodAdapter$PaymentMethodHolder_ViewBinding(PaymentMethodAdapter.PaymentMethodHolder target, View source) {
        this.target = target;

        target.mItemIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'mItemIcon'", ImageView.class);
        target.mItemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemName'", TextView.class);
        target.mBadge = Utils.findRequiredViewAsType(source, R.id.item_badge, "field 'mBadge'", LinearLayout.class);
        target.mBadgeName = Utils.findRequiredViewAsType(source, R.id.item_badge_name, "field 'mBadgeName'", TextView.class);
        // The two divider lines are looked up as plain View, so no cast is made on them.
        target.mBottomLine = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'mBottomLine'");
        target.mTopLine = Utils.findRequiredView(source, R.id.item_top_line, "field 'mTopLine'");
    }

    @Override
    public void unbind() {
        PaymentMethodAdapter.PaymentMethodHolder target = this.target;
        // A repeat unbind throws here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemIcon = null;
        target.mItemName = null;
        target.mBadge = null;
        target.mBadgeName = null;
        target.mBottomLine = null;
        target.mTopLine = null;
    }
}
