/*
 * Abstract RecyclerView view holder for a voucher row that passes its row view to the base holder.
 */
package com.zalverio.app.capitastar.module.pay.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class RelevantVouchersAdapter$RelevantVoucherHolder extends RecyclerView.ViewHolder {
        protected RelevantVouchersAdapter$RelevantVoucherHolder(View itemView) {
            super(itemView);
        }
    }
