package app.sticky;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/*
 * Supplies the header views that StickyHeaderDecoration pins above the list.
 */
public interface StickyHeaderAdapter {
    /**
     * Returns true when the adapter item at this position is itself a section header.
     */
    boolean isHeader(int position);
    /**
     * Returns the header position for the given item; -1 means no header, and the decoration then
     * draws nothing.
     */
    int getHeaderPositionForItem(int itemPosition);
    RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);
    /**
     * Position is the header's adapter position, not the item that asked for it.
     */
    void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position);
}
