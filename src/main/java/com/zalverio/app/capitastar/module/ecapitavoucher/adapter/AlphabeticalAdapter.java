/*
 * Shows a list of strings in a RecyclerView, one text row per string. The list is given to the
 * constructor and read directly on each bind and count. A text size passed to setTextSize is
 * applied to every row bound after that call.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.adapter;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

import java.util.List;

public class AlphabeticalAdapter extends RecyclerView.Adapter<AlphabeticalAdapter.IndexViewHolder> {
    /**
     * The value -1 means no size has been set, so rows keep the size from their layout. Any other
     * value is applied in dp when a row is bound.
     */
    private float textSize = -1f;

    class IndexViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_list_tv_alphabet_index)
        CustomTextView tvIndex;

        public IndexViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public AlphabeticalAdapter(List<String> stringList) {
        this.items = stringList;
    }

    /**
     * Returns an empty string instead of throwing for positions outside 0..size-1. For example,
     * with 26 items, position 26 or -1 gives an empty string.
     */
    public String getItem(int position) {
        if (position >= 0 && position <= items.size() -1) {
            return items.get(position);
        }
        return "";
    }

    /**
     * Supplies both the row count and the row text, so changes to this list show only after the
     * adapter is notified.
     */
    private List<String> items;

    @Override
    public IndexViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_alphabet_scroll_index, viewGroup, false);
        return new IndexViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(IndexViewHolder indexViewHolder, int position) {
        indexViewHolder.tvIndex.setText(items.get(position));

        // Compares against the -1 marker, so a size of exactly -1 can never be applied.
        if (textSize != -1f) {
            indexViewHolder.tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their old size until they are
     * bound again.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
