package com.zalverio.app.capitastar.module.burndealvoucher.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Exclusive deal view holder
 */
abstract class ExclusiveDealsAdapter$ExclusiveDealsHolder extends RecyclerView.ViewHolder
{
    /**
     * Abstract base for one exclusive deal row.
     */
    protected ExclusiveDealsAdapter$ExclusiveDealsHolder()
    {
        super(null);
    }
}
