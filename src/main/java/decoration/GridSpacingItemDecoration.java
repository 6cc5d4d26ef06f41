package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cells of a grid of spanCount columns: spacing between columns and below each row,
 * margin at the grid's left and right edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final int margin;

    public GridSpacingItemDecoration(int spanCount, int spacing, int margin) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        outRect.left = column == 0 ? margin : spacing / 2;
        outRect.right = column == spanCount - 1 ? margin : spacing / 2;
        outRect.bottom = spacing;
    }
}
