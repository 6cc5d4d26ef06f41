/*
 * ButterKnife binding for the selected-voucher row holder. The constructor finds the image, title
 * and amount views by id in the row and writes them into the holder's fields. unbind clears those
 * fields, so the holder no longer references the views.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class SelectedVouchersAdapter$ProcessingVouchersHolder_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until the first unbind; null marks the bindings as cleared.
     */
    private SelectedVouchersAdapter.ProcessingVouchersHolder holder;

    public SelectedVouchersAdapter$ProcessingVouchersHolder_ViewBinding(SelectedVouchersAdapter.ProcessingVouchersHolder holder, View source)
    {
        this.holder = holder;
        holder.voucherImage = Utils .findRequiredViewAsType(source, R.id.burn_vouchers_item_image, "field 'voucherImage'", ImageView.class);
        holder.voucherTitle = Utils .findRequiredViewAsType(source, R.id.burn_vouchers_item_title, "field 'voucherTitle'", TextView.class);
        holder.voucherAmount = Utils.findRequiredViewAsType(source, R.id.burn_vouchers_item_amount, "field 'voucherAmount'", TextView.class);
    }

    @Override
    public void unbind()
    {
        SelectedVouchersAdapter.ProcessingVouchersHolder target = holder;
        // A second unbind finds holder already null and throws, so each binding can be unbound
        // once.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        holder = null;

        target.voucherImage = null;
        target.voucherTitle = null;
        target.voucherAmount = null;
    }
}
