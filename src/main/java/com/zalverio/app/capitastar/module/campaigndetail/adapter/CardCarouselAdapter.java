/*
 * Fills a RecyclerView with reward cards and, optionally, one trailing "view all" tile. setItems
 * stores the list, appends a CampaignDetailReward whose reward text is "All-Item" when showAllItem
 * is set and the list does not already end with one, and then refreshes. getItemViewType maps that
 * text to the tile type and every other row to the card type, and both onCreateViewHolder and
 * onBindViewHolder switch on that type. Taps go to the CardActionListener: a card reports its
 * reward unless it is fully redeemed, and the tile asks for the full list. Both tap handlers
 * briefly disable the tapped view first.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.campaigndetail.model.CampaignDetailReward;
import com.zalverio.app.capitastar.utils.ui.DisplayUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.ArrayList;
import java.util.List;

public class CardCarouselAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType: the "All-Item" row gets 0 and every other row
     * gets 1.
     */
    private final int viewAllType = 0;
    private final int cardType = 1;
    private CardActionListener listener;
    private Context context;
    private List items = new ArrayList<>();
    /**
     * Set once in the constructor; it decides whether setItems appends the "All-Item" row.
     */
    private boolean showAllItem;

    public CardCarouselAdapter(Context context, CardActionListener actionListener, boolean showAllItem) {
        this.context = context;
        this.listener = actionListener;
        this.showAllItem = showAllItem;
    }

    /**
     * disableViewTemporarily runs before the listener check, so the tile reacts the same way
     * whether or not a listener is set.
     */
    private void onViewAllClicked(View v) {
        ViewTextUtils.disableViewTemporarily(v);
        if (listener != null) {
            listener.onViewAllRequested();
        }
    }

    @Override
    public int getItemCount() {
        return (this.items == null) ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison ignores case, and any row whose reward text is "All-Item" gets the tile
        // layout, not just the appended row.
        return !"All-Item".equalsIgnoreCase(((CampaignDetailReward) items.get(position)).getReward()) ? cardType : viewAllType;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
        // The extra row is added to the list that was passed in, so the caller's list grows by
        // one. The last-item check stops repeated calls with the same list from stacking tiles:
        // [A, B] becomes [A, B, All-Item], and passing that list again still leaves three rows. An
        // empty list with showAllItem set yields a single tile. items must not be null here.
        if (showAllItem && (items.isEmpty() || !"All-Item".equalsIgnoreCase(((CampaignDetailReward) items.get(items.size() - 1)).getReward()))) {
            CampaignDetailReward campaignDetailReward = new CampaignDetailReward("All-Item");
            this.items.add(campaignDetailReward);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case cardType:
                final CardCarouselHolder cardHolder = (CardCarouselHolder) holder;
                final CampaignDetailReward reward = (CampaignDetailReward) items.get(position);

                // Sizing waits for the first pre-draw, when the image has a measured width. The
                // listener removes itself so it runs once per bind, sets the height from that
                // width using 156 and 123, then loads the thumbnail with a loading placeholder;
                // returning true lets the frame draw.
                cardHolder.mImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        cardHolder.mImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        DisplayUtils.setImageHeightByMeasuredWidth(context, cardHolder.mImage, 156, 123);
                        ImageUtils.loadImageWithGlide(context, cardHolder.mImage, reward.getRewardThumbnailImage(), R.drawable.logo_capitastar_deal_loading);
                        return true;
                    }
                });
                cardHolder.mTitle.setText(reward.getReward());

                // Both branches set visibility, so a recycled card never keeps the previous
                // reward's label.
                if (!TextUtils.isEmpty(reward.getRewardLabel())) {
                    cardHolder.mContainerLabel.setVisibility(View.VISIBLE);
                    cardHolder.mLabel.setText(reward.getRewardLabel());
                } else {
                    cardHolder.mContainerLabel.setVisibility(View.GONE);
                }
                // Status is matched without case. A fully redeemed card shows the cover, and
                // tapping it does nothing beyond the brief disable.
                final boolean equalsIgnoreCase = "FullyRedeemed".equalsIgnoreCase(reward.getStatus());
                cardHolder.mFullyRedeemedCover.setVisibility(equalsIgnoreCase ? View.VISIBLE : View.GONE);

                // Each bind replaces the click listener, so a recycled view always reports the
                // reward now at its position.
                cardHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewTextUtils.disableViewTemporarily(view);
                        if (listener != null && !equalsIgnoreCase) {
                            listener.onRewardSelected(reward);
                        }
                    }
                });
                break;
            case viewAllType:
                ViewAllDealsViewHolder viewAllHolder = (ViewAllDealsViewHolder) holder;
                viewAllHolder.itemView.setVisibility(View.VISIBLE);
                viewAllHolder.mTextSeeMore.setText(context.getResources().getString(R.string.section_reward_carousel_more_deals_like_this));
                viewAllHolder.card_view_all_deals.setOnClickListener(v -> {
                    onViewAllClicked(v);
                });
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than 0 gets the card layout.
        if (viewType == viewAllType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_main_view_all_deal, parent, false);
            return new ViewAllDealsViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_reward_carousel, parent, false);
            return new CardCarouselHolder(v);
        }
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, before onBindViewHolder reads them.
     */
    class CardCarouselHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivMainDeal)
        ImageView mImage;
        @BindView(R.id.tvMainDealTitle)
        TextView mTitle;
        @BindView(R.id.ll_container_deal_label)
        LinearLayout mContainerLabel;
        @BindView(R.id.tv_deal_label)
        TextView mLabel;
        @BindView(R.id.text_fully_redeemed)
        TextView mFullyRedeemedCover;

        public CardCarouselHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewAllDealsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_view_all_deals)
        public CardView card_view_all_deals;
        @BindView(R.id.see_more_text)
        TextView mTextSeeMore;

        public ViewAllDealsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Tap callbacks for the carousel; the adapter null-checks the listener, so passing none is
     * allowed.
     */
    public interface CardActionListener {
        void onRewardSelected(CampaignDetailReward capitaStarReward);

        void onViewAllRequested();
    }
}
