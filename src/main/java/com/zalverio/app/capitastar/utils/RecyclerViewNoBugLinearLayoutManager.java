package com.zalverio.app.capitastar.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Used for the payment card list.
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {
    public RecyclerViewNoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns false, where the grid variant returns true.
     */
    @Override
    public boolean L1() {
        return false;
    }

    @Override
    public void X0(RecyclerView.v recycler, RecyclerView.a0 state) {
        // Only IndexOutOfBoundsException is caught and printed. Any other exception still
        // propagates.
        try {
            super.X0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
