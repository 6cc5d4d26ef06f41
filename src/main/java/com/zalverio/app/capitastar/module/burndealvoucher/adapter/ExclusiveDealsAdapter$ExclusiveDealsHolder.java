/*
 * Abstract RecyclerView view holder for exclusive-deal rows; it hands the inflated item view to
 * RecyclerView.ViewHolder and adds no fields of its own.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Exclusive deal view holder
 */
abstract class ExclusiveDealsAdapter$ExclusiveDealsHolder extends RecyclerView.ViewHolder
{
    protected ExclusiveDealsAdapter$ExclusiveDealsHolder(View itemView)
    {
        super(itemView);
    }
}
