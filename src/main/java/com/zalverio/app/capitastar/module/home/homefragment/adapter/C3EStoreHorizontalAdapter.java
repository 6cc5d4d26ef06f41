/*
 * Feeds a RecyclerView with store cards followed by one trailing "all stores" card. setItems keeps
 * the caller's list and appends a marker StoreInfoModel whose store name is sectionKey.
 * getItemViewType spots that marker to choose the second layout. onCreateViewHolder inflates the
 * layout for each view type, and onBindViewHolder either fills a store card from its model or
 * wires the marker card. Both kinds of click are passed to the StoreClickListener given at
 * construction.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homefragment.model.StoreInfoModel;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

public class C3EStoreHorizontalAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's own list and not a copy, so the appended marker also shows up in the
     * caller's list. The list must support add.
     */
    private List items;
    private Context context;

    private StoreClickListener listener;

    /**
     * Any item whose store name equals this, ignoring case, is drawn as the all-stores card,
     * whether it is the marker or not.
     */
    private final String sectionKey = "section_all_store";

    /**
     * These view type ids must match between getItemViewType and onCreateViewHolder.
     */
    private final int TYPE_STORE = 0;
    private final int TYPE_ALL_STORE = 1;

    public C3EStoreHorizontalAdapter(Context context, StoreClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return FormatUtils.sizeOf(items);
    }

    @Override
    public int getItemViewType(int position) {
        // With three stores plus the marker, positions 0 to 2 return TYPE_STORE and position 3
        // returns TYPE_ALL_STORE.
        if (sectionKey.equalsIgnoreCase(((StoreInfoModel) items.get(position)).getStoreName())) {
            return TYPE_ALL_STORE;
        }

        return TYPE_STORE;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;

        // Only the last item is checked. Passing the same list again leaves it at its size, but a
        // list whose marker is not last gets a second one.
        if (!hasAllStoreSection()) {
            StoreInfoModel allStoreInfo = new StoreInfoModel();
            allStoreInfo.setStoreName(sectionKey);
            this.items.add(allStoreInfo);
        }

        notifyDataSetChanged();
    }

    private boolean hasAllStoreSection() {
        // An empty list gets the marker, so the adapter then shows only the all-stores card.
        if (!items.isEmpty()) {
            StoreInfoModel lastInfo = (StoreInfoModel) items.get(items.size() - 1);
            return sectionKey.equalsIgnoreCase(lastInfo.getStoreName());
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView sets the holder's view type from getItemViewType, so each cast in the bind
        // methods matches the holder onCreateViewHolder built.
        switch (holder.getItemViewType()) {
            case TYPE_ALL_STORE:
                bindAllStore(holder, position);
                return;
            case TYPE_STORE:
                bindStore(holder, position);
                return;
        }
    }

    private void bindAllStore(RecyclerView.ViewHolder holder, int position) {
        AllStoreViewHolder allStoreHolder = (AllStoreViewHolder) holder;

        // The marker card has nothing to fill, so only its click is wired.
        allStoreHolder.itemView.setOnClickListener(this::onAllStoreClick);
    }

    private void onAllStoreClick(View v) {
        ViewTextUtils.disableViewTemporarily(v);
        listener.onAllStoreClicked();
    }

    private void bindStore(RecyclerView.ViewHolder holder, int position) {
        StoreViewHolder storeHolder = (StoreViewHolder) holder;
        StoreInfoModel info = (StoreInfoModel) items.get(position);

        ImageUtils.loadImageWithGlide(context, storeHolder.storeImage, info.getSquareImage(), R.drawable.logo_c3e);

        // A mix-and-match store shows a fixed label and the mall mix-and-match name in place of
        // its own brand and store label.
        if (info.isMixAndMatch()) {
            storeHolder.tvLabel.setVisibility(View.VISIBLE);
            storeHolder.tvLabel.setText(R.string.c3e_label_mix_and_match);

            if (!TextUtils.isEmpty(info.getMallMixMatchName())) {
                storeHolder.brandNameLabel.setVisibility(View.VISIBLE);
                storeHolder.brandNameLabel.setText(info.getMallMixMatchName());
            } else {
                storeHolder.brandNameLabel.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(info.getBrandName())) {
                storeHolder.brandNameLabel.setVisibility(View.VISIBLE);
                storeHolder.brandNameLabel.setText(info.getBrandName());
            } else {
                storeHolder.brandNameLabel.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.getStoreLabel())) {
                storeHolder.tvLabel.setVisibility(View.VISIBLE);
                storeHolder.tvLabel.setText(info.getStoreLabel());
            } else {
                storeHolder.tvLabel.setVisibility(View.GONE);
            }
        }

        // Every branch sets the visibility explicitly because holders are reused, and a view
        // hidden for one store must be shown again for the next.
        if (!TextUtils.isEmpty(info.getMallName())) {
            storeHolder.storeNameLabel.setVisibility(View.VISIBLE);
            storeHolder.storeNameLabel.setText(info.getMallName());
        } else {
            storeHolder.storeNameLabel.setVisibility(View.GONE);
        }

        // A pre-order store shows the overlay and closeLabel and hides the pickup time.
        if ("PreOrder".equalsIgnoreCase(info.getTakeAwayStatus())) {
            storeHolder.preoderOverlayView.setVisibility(View.VISIBLE);
            storeHolder.closeLabel.setVisibility(View.VISIBLE);
            storeHolder.pickupTimeLabel.setVisibility(View.GONE);
        } else {
            storeHolder.preoderOverlayView.setVisibility(View.GONE);
            storeHolder.closeLabel.setVisibility(View.GONE);

            // For example, a value of 15 is formatted into the arrival label, while 0 or below
            // hides the label.
            if (info.getOrderWillArriveIn() > 0) {
                storeHolder.pickupTimeLabel.setVisibility(View.VISIBLE);
                storeHolder.pickupTimeLabel.setText(context.getString(R.string.c3e_carousel_section_order_will_arrive_in_label, info.getOrderWillArriveIn()));
            } else {
                storeHolder.pickupTimeLabel.setVisibility(View.GONE);
            }
        }

        // The listener captures the model for this binding, so a reused holder reports the store
        // it currently shows.
        storeHolder.itemView.setOnClickListener(v -> {
            onStoreClick(info, v);
        });
    }

    private void onStoreClick(StoreInfoModel info, View v) {
        ViewTextUtils.disableViewTemporarily(v);
        listener.onStoreClicked(info);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A viewType of 1 inflates the all-stores layout; any other value inflates the store card.
        if (viewType == TYPE_ALL_STORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_c3e_square_all, parent, false);
            return new AllStoreViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_c3e_square, parent, false);
        return new StoreViewHolder(view);
    }

    /**
     * This holder declares no bound fields, so ButterKnife.bind has nothing to assign.
     */
    public class AllStoreViewHolder extends RecyclerView.ViewHolder {
        public AllStoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ButterKnife.bind fills these fields through the binding class for this holder.
     */
    public class StoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.storeImage)
        public ImageView storeImage;
        @BindView(R.id.storeNameLabel)
        public TextView storeNameLabel;
        @BindView(R.id.brandNameLabel)
        public TextView brandNameLabel;
        @BindView(R.id.tvLabel)
        public TextView tvLabel;
        @BindView(R.id.preoderOverlayView)
        public View preoderOverlayView;
        @BindView(R.id.pickupTimeLabel)
        public TextView pickupTimeLabel;
        @BindView(R.id.closeLabel)
        public View closeLabel;

        public StoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The adapter calls this on every card tap.
     */
    public interface StoreClickListener {

        void onStoreClicked(StoreInfoModel info);

        void onAllStoreClicked();
    }
}
