/*
 * Shows one row per merchant stamp group, each with its brand logo and a nested list of that
 * merchant's stamp cards driven by a ChildStampAdapter. The list arrives through setStamps, and
 * onBindViewHolder hands each row to bindStamp, which loads the logo, wires a logo tap to
 * onMerchantSelected, and either reuses or rebuilds the child adapter. A card tap inside the child
 * list reaches onCardSelected with both the card and the group it belongs to. The listener is
 * optional; when it is null, both kinds of tap are dropped.
 */
package com.zalverio.app.capitastar.module.evouchers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.tellenia.model.StampCardGroup;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;

import java.util.List;

public class MyStampAdapter extends RecyclerView.Adapter<MyStampAdapter.StampViewHolder> {
    /**
     * May be null before setStamps is called; getItemCount then reports 0 rows.
     */
    private List<StampCardGroup> stamps;
    private Context context;
    private OnStampActionListener listener;

    public MyStampAdapter(Context context, OnStampActionListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stores the list reference as given and does not notify the RecyclerView, so the caller must
     * trigger a refresh itself.
     */
    public void setStamps(List<StampCardGroup> stamps){
        this.stamps = stamps;
    }

    public List<StampCardGroup> getStamps(){
        return this.stamps;
    }

    @Override
    public StampViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_my_stamp_item, parent, false);

        return new StampViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StampViewHolder holder, int position) {
        bindStamp(holder, position);
    }

    public void bindStamp(StampViewHolder holder, int position) {
        final StampCardGroup stamp = stamps.get(position);
        ImageUtils.loadImageWithGlide(context, holder.mBrandLogo, stamp.getBrandLogo(), 0);
        holder.mBrandLogo.setOnClickListener(v ->
                MyStampAdapter.this.notifyMerchantClick(stamp, v)
        );

        // Only rebuild the child adapter when it does not already show this merchant's cards
        ChildStampAdapter childAdapter = (ChildStampAdapter) holder.rvStampCard.getAdapter();
        // The test compares list references, not contents: a fresh list with equal cards still
        // builds a new child adapter, while the same list instance is kept as it is even if its
        // contents have changed.
        if(childAdapter == null || childAdapter.getItems() != stamp.getTelleNia()){
            childAdapter = new ChildStampAdapter(context, new ChildStampAdapter.OnStampCardClickListener() {
                @Override
                public void onStampCardClick(StampCardGroup.StampCardItem item) {
                    if(listener != null){
                        listener.onCardSelected(item, stamp);
                    }
                }
            });
            holder.rvStampCard.setAdapter(childAdapter);
            childAdapter.setItems(stamp.getTelleNia());
        }
    }

    private void notifyMerchantClick(StampCardGroup stamp, View v){
        ViewTextUtils.disableViewTemporarily(v);
        if(listener != null){
            listener.onMerchantSelected(stamp);
        }
    }

    @Override
    public int getItemCount() {
        return stamps == null ? 0 : stamps.size();
    }

    class StampViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.brand_logo)
        ImageView mBrandLogo;
        @BindView(R.id.rvStampCard)
        RecyclerView rvStampCard;


        public StampViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnStampActionListener {
        void onCardSelected(StampCardGroup.StampCardItem cardItem, StampCardGroup merchant);
        void onMerchantSelected(StampCardGroup merchant);
    }
}
