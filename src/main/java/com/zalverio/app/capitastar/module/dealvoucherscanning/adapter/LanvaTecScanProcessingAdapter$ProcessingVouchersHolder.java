package com.zalverio.app.capitastar.module.dealvoucherscanning.adapter;

import androidx.recyclerview.widget.RecyclerView;

abstract class LanvaTecScanProcessingAdapter$ProcessingVouchersHolder extends RecyclerView.ViewHolder {

    protected LanvaTecScanProcessingAdapter$ProcessingVouchersHolder() {
        super(null);
    }
}
