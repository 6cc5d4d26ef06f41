/*
 * Sets the gaps around each item in a grid RecyclerView. Top and bottom gaps come from dimension
 * resources. The horizontal gap depends on the item's column, so the outer edges get none.
 * RecyclerView calls getItemOffsets for each child during layout, and the column is read from the
 * child's GridLayoutManager layout params.
 */
package com.zalverio.app.capitastar.module.mallservices.moviebooking.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.capitamallsasia.capitastar.R;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Horizontal gap in pixels, written into outRect after it is scaled by the span count.
     */
    private int spacing;

    private Context context;

    public GridSpacingItemDecoration(Context context, final int spacing) {
        super();
        this.context = context;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // Top and bottom are read from resources on every call and do not depend on spacing or on
        // the column.
        outRect.bottom = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_9dp);
        outRect.top = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_10dp);
        // Both casts need a GridLayoutManager on the parent; any other layout manager throws
        // ClassCastException here.
        final GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        final int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // Worked example with spacing 30 and spanCount 3. When getSpanIndex() is 0: left 0, right 20. When
        // getSpanIndex() is 2: left 20, right 0. Otherwise: 10 on each side. The int casts truncate, so
        // spacing 10 gives 6, not 6.67.
        if (layoutParams.getSpanIndex() == 0) {
            outRect.left = 0;
            outRect.right = (int) (spacing * (2f / spanCount));
        } else if (layoutParams.getSpanIndex() == spanCount - 1) {
            outRect.left = (int) (spacing * (2f / spanCount));
            outRect.right = 0;
        } else {
            outRect.left = (int) (spacing * (1f / spanCount));
            outRect.right = (int) (spacing * (1f / spanCount));
        }
    }
}
