/*
 * Abstract row holder whose constructor hands the row view to RecyclerView.ViewHolder, which
 * stores it as itemView.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class LanvaTecScanProcessingAdapter$ProcessingVouchersHolder extends RecyclerView.ViewHolder {

    protected LanvaTecScanProcessingAdapter$ProcessingVouchersHolder(View itemView) {
        super(itemView);
    }
}
