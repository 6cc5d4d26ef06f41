/*
 * Lists merchant search results as single text rows and passes on the id of a tapped result.
 * setItems stores the list of SearchResponse.SearchResultItem and refreshes the whole
 * RecyclerView. bindSearchResult shows each item's name and attaches a click handler that logs an
 * analytics event and then calls the listener given at construction.
 */
package com.zalverio.app.capitastar.module.tellenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.tellenia.model.SearchResponse;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;

import java.util.List;

public class MerchantSearchAdapter extends RecyclerView.Adapter {

    private OnSearchResultClickListener listener;
    private Context context;
    private List items;

    public MerchantSearchAdapter(Context context, OnSearchResultClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void bindSearchResult(SearchHolder holder, int position) {
        // Items are cast to SearchResultItem, so the list passed to setItems must hold only that
        // type or binding fails with a ClassCastException.
        final SearchResponse.SearchResultItem item = (SearchResponse.SearchResultItem) items.get(position);
        holder.mResultName.setText(item.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing at all, not even the analytics event.
                if (listener != null) {
                    // The event data carries only the tapped item's name, under brandName.
                    // Tracking runs before the listener, so the event is recorded before any work
                    // the listener does.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("brandName", item.name);
                    AnalyticsTracker.trackButtonTapWithData(
                            context,
                            "SearchScreen",
                            "SearchResult",
                            "Search",
                            "Tap on Search Result",
                            jsonObject);
                    listener.onSearchResultClick(item.id);
                }
            }
        });
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_search_result, parent, false);
        return new SearchHolder(v);
    }

    public void setItems(List items) {
        this.items = items;
        // Tells the RecyclerView that the whole data set changed, so every visible row is rebound
        // from the new list.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSearchResult((SearchHolder) holder, position);
    }

    public interface OnSearchResultClickListener {
        void onSearchResultClick(String id);
    }

    class SearchHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_result_item_name)
        TextView mResultName;

        public SearchHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
