package com.zalverio.app.capitastar.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid variant. An IndexOutOfBoundsException from super.X0 is printed, not rethrown. L1 returns
 * true here, unlike in the linear variant.
 */
public class RecyclerViewNoBugGridLayoutManager extends GridLayoutManager {
    public RecyclerViewNoBugGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean L1() {
        return true;
    }

    @Override
    public void X0(RecyclerView.v recycler, RecyclerView.a0 state) {
        try {
            super.X0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
