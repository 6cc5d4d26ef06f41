/*
 * Feeds a horizontal RecyclerView with the deals of one HorizontalDealSection. setSection takes
 * the section's deal list, appends a marker DealBanner titled "section_all_deal" when the list is
 * long enough, and refreshes. getItemViewType turns that marker into a "view all" footer card, and
 * every other item becomes an image card. Taps on either kind go to the OnDealClickListener, which
 * receives the deal or the whole section.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homefragment.model.HorizontalDealSection;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.DealBanner;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

public class FeatureCarouselHorizontalAdapter extends RecyclerView.Adapter {

    private List items;
    private Context context;

    /**
     * Title that marks the added footer item. Matching ignores case, so any item with this title
     * in any case is shown as a footer.
     */
    private final String allDealsKey = "section_all_deal";
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_ALL_DEALS = 1;
    private OnDealClickListener listener = null;
    private HorizontalDealSection section;

    public FeatureCarouselHorizontalAdapter(Context context, OnDealClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Looks only at the last item, because that is where setSection appends the marker. An empty
     * list has no footer.
     */
    private boolean hasAllDealsFooter() {
        if (!items.isEmpty()){
            return allDealsKey.equalsIgnoreCase(((DealBanner)items.get(items.size() - 1)).getTitle());
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return FormatUtils.sizeOf(items);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item's title alone, not from its position.
        DealBanner item = (DealBanner) items.get(position);
        if (allDealsKey.equalsIgnoreCase((item.getTitle()))){
            return VIEW_TYPE_ALL_DEALS;
        }
        return VIEW_TYPE_ITEM;
    }

    public HorizontalDealSection getSection() {
        return section;
    }

    public void setSection(HorizontalDealSection section) {
        // Sections are compared by reference, so setting the same section object again skips both
        // the rebuild and the refresh.
        if (this.section != section){
            this.section = section;
            this.items = this.section.getDeals();
            // Sections with more than two deals get a trailing "all deals" card
            if (this.items.size() > 2){
                // Stops a second marker from being added when the list already ends with one. For
                // example, three deals become four items, and a later call that sees that list
                // stays at four.
                if (!hasAllDealsFooter()){
                    DealBanner dealBanner = new DealBanner();
                    dealBanner.setTitle(allDealsKey);
                    this.items.add(dealBanner);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ALL_DEALS){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_view_feature_carousel_all_deal, parent, false);
            return  new ViewAllDealsViewHolder(view);
        }
        else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_view_feature_carousel, parent, false);
            return  new FeatureCarouselViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's own view type, which onCreateViewHolder fixed when it chose the
        // layout.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType){
            case VIEW_TYPE_ALL_DEALS:{
                ViewAllDealsViewHolder vh = (ViewAllDealsViewHolder) holder;
                // The footer shows no data. It only wires the click that hands the whole current
                // section to the listener.
                vh.card_view_all_deals.setOnClickListener(v -> onAllDealsClick(v));
                break;
            }
            case VIEW_TYPE_ITEM:{
                FeatureCarouselViewHolder vh = (FeatureCarouselViewHolder) holder;
                if (this.items != null ){
                    DealBanner feature = (DealBanner) items.get(position);
                    ImageUtils.loadImageForDensity(context,
                            vh.ivMainDeal,
                            feature.getImageHighUrl(),
                            feature.getImageMediumUrl(),
                            feature.getImageLowUrl(),
                            R.drawable.logo_capitastar_square);
                    // The lambda captures the deal at this position. A recycled holder therefore
                    // gets a fresh listener on every bind.
                    vh.cardView.setOnClickListener(v -> onDealClick(feature, v));
                }
            }
        }
    }

    /**
     * Passes the tapped view to ViewTextUtils.disableViewTemporarily before telling the listener,
     * the same way the footer click does.
     */
    private void onDealClick(DealBanner deal, View view) {
        ViewTextUtils.disableViewTemporarily(view);
        listener.onDealClick(deal);
    }

    private void onAllDealsClick(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        listener.onAllDealsClick(section);
    }

    public class FeatureCarouselViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivMainDeal)
        public ImageView ivMainDeal;
        @BindView(R.id.card_view)
        public CardView cardView;

        public FeatureCarouselViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewAllDealsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view_all_deals)
        public CardView card_view_all_deals;

        public ViewAllDealsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnDealClickListener{
        void onDealClick(DealBanner deal);
        void onAllDealsClick(HorizontalDealSection section);
    }
}
