/*
 * A RecyclerView adapter that shows one checkable row per BrandFilterModel. Each bind copies the
 * model's title and selected flag into the row. A tap only reports the adapter position and the
 * model to the BrandToggleListener; the adapter never changes selection itself, so a row shows a
 * new selection only once the adapter is notified. setItems swaps the backing list, addItems
 * appends a page to it, and clearSelection unselects every model and rebinds.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.adapter.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomCheckedTextView;
import com.zalverio.app.capitastar.module.dealscreen.model.BrandFilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkable rows of the brand filter, one per BrandFilterModel. A tap is handed to the listener,
 * which flips the brand's selection.
 */
public class BrandFilterAdapter extends RecyclerView.Adapter<BrandFilterAdapter.ItemHolder> {
    public interface BrandToggleListener {
        void onBrandToggled(int pos, BrandFilterModel model);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final CustomCheckedTextView mCheckedTextView;

        ItemHolder(View view) {
            super(view);
            mCheckedTextView = view.findViewById(R.id.checked_text_view);
        }
    }

    /**
     * Starts empty, so getItemCount is 0 and addItems works before any setItems.
     */
    private List<BrandFilterModel> items = new ArrayList<>();
    private BrandToggleListener clickListener;

    public void setClickListener(BrandToggleListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the given list object itself and does not notify. addItems later appends into this
     * same list, so it must accept additions.
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Appends the next page of brands.
     */
    public void addItems(List brands) {
        // start is the old size: with 20 brands, a page of 10 adds positions 20 to 29, and only
        // those rows are inserted.
        int start = items.size();
        items.addAll(brands);
        notifyItemRangeInserted(start, brands.size());
    }

    public void clearSelection() {
        for (BrandFilterModel item : items) {
            item.setSelected(false);
        }
        // Any row's check may have changed, so the whole list is rebound.
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_selector, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        BrandFilterModel item = items.get(position);
        holder.mCheckedTextView.setText(item.getTitle());
        holder.mCheckedTextView.setChecked(item.isSelected());
        // The listener is attached again on every bind, replacing the previous one for this
        // recycled row.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // getAdapterPosition is read at tap time, so it reflects moves since the bind; it
                // can be NO_POSITION (-1) while the row is being removed.
                clickListener.onBrandToggled(holder.getAdapterPosition(), item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
