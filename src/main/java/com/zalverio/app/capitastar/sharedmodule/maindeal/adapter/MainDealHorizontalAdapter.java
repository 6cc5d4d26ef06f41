/*
 * Feeds a RecyclerView with the deals of one FilteredSectionModel, plus a trailing view-all card
 * when the section holds more than two deals. setSection is the only place that fills dealList: it
 * stores the section, takes its deal list, appends the placeholder entry and refreshes the rows.
 * getItemViewType recognises the placeholder by its title, onCreateViewHolder inflates the
 * matching card layout, and onBindViewHolder fills each deal card from its MainDealModel. Taps on
 * either card type reach DealClickListener together with the current section, after the tapped
 * view is briefly disabled.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

public class MainDealHorizontalAdapter extends RecyclerView.Adapter {
    private Context context;
    private DealClickListener listener;
    private FilteredSectionModel section;
    private List dealList;
    /**
     * Deal status values that onBindViewHolder compares, ignoring case, to decide whether the
     * status overlay shows.
     */
    private final String statusAvailable = "available";
    private final String statusSoldOut = "sold out";
    private final String statusDealEnded = "deal ended";

    /**
     * Title given to the appended placeholder entry. Any list item whose title equals it, ignoring
     * case, is treated as the view-all card, type 1.
     */
    private final String viewAllKey = "section_all_deal";
    /**
     * View type for ordinary deal cards. The view-all card uses the literal 1 in getItemViewType,
     * onBindViewHolder and onCreateViewHolder, so these three places must agree.
     */
    private final int dealItemType = 0;

    public MainDealHorizontalAdapter(Context context, DealClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count includes the appended view-all entry, so a section of 3 deals shows 4 items.
        return FormatUtils.sizeOf(dealList);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the title decides the type. For example, an item titled "Section_All_Deal" gets
        // type 1 and is shown as the view-all card even if it carries deal data.
        String title = ((MainDealModel) dealList.get(position)).getTitle();
        return viewAllKey.equalsIgnoreCase(title) ? 1 : dealItemType;
    }

    /**
     * Checks if the viewAll Item has been added
     * @return true if added
     */
    private boolean hasViewAllItem() {
        // Only the last entry is checked, because setSection appends the placeholder at the end;
        // an empty list returns false.
        if (!dealList.isEmpty()) {
            String title = ((MainDealModel) dealList.get(dealList.size() - 1)).getTitle();
            return viewAllKey.equalsIgnoreCase(title);
        }
        return false;
    }

    public FilteredSectionModel getSection() {
        return section;
    }

    public void setSection(FilteredSectionModel section) {
        // This is a reference comparison: passing the same section object again skips all work, so
        // changes made inside that object are not redrawn by this call. For a new section with 3
        // deals, 3 > 2 and the last title is not the key, so the placeholder is appended to the
        // list from getDeals and the count becomes 4. With 2 deals nothing is added. The
        // hasViewAllItem check stops a list that already ends with the placeholder from getting a
        // second one.
        if (this.section != section) {
            this.section = section;
            this.dealList = section.getDeals();
            boolean canAddViewAllItem = dealList.size() > 2 && !hasViewAllItem();
            if (canAddViewAllItem) {
                MainDealModel viewAllDeal = new MainDealModel();
                viewAllDeal.setTitle(viewAllKey);
                dealList.add(viewAllDeal);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Receives card taps. onDealClicked gets the bound model, the current section and the adapter
     * position captured at bind time.
     */
    public interface DealClickListener {
        void onDealClicked(MainDealModel deal, FilteredSectionModel section, int position);
        void onViewAllClicked(FilteredSectionModel section);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Marking the holder non-recyclable keeps RecyclerView from putting it into its pool for
        // reuse at other positions.
        viewHolder.setIsRecyclable(false);
        int itemViewType = viewHolder.getItemViewType();
        switch (itemViewType) {
            case 1:
                // The view-all card carries no model data; its tap only reports the section.
                ViewAllDealsViewHolder viewAllDealsViewHolder = (ViewAllDealsViewHolder) viewHolder;
                viewAllDealsViewHolder.card_view_all_deals.setOnClickListener(view -> {
                    onViewAllClick(view);
                });
            break;

            case dealItemType:
                final MainDealViewHolder holder = (MainDealViewHolder) viewHolder;
                if (dealList != null) {
                    final MainDealModel model = (MainDealModel) dealList.get(position);
                    // A rate of 0 or less hides the label. A positive rate is formatted into the
                    // deal_detail_discount_rate string.
                    boolean isShowDiscount = model.getDiscountRate() > 0;
                    if (!isShowDiscount) {
                        holder.mContainerDealLabel.setVisibility(View.GONE);
                    } else {
                        holder.mContainerDealLabel.setVisibility(View.VISIBLE);
                        holder.mDiscountRate.setText(context.getResources().getString(R.string.deal_detail_discount_rate, model.getDiscountRate()));
                    }
                    // A sale is shown whenever the slashed price and the points needed differ.
                    // With slashed 500 and points 400, the sale container shows 400 and
                    // tvMainDealStar shows 500. With both at 400, only tvMainDealStar shows 400
                    // and the sale container is hidden.
                    boolean isShowDiscountStar = model.getSlashedPrice() != model.getPointsNeeded();
                    if (isShowDiscountStar) {
                        holder.mContainerDealStarSale.setVisibility(View.VISIBLE);
                        holder.mMainDealStarSale.setText(context.getResources().getString(R.string.text_star_dollar, FormatUtils.formatNumber(model.getPointsNeeded())));
                        holder.tvMainDealStar.setText(context.getResources().getString(R.string.text_star_dollar, FormatUtils.formatNumber(model.getSlashedPrice())));
                        // The line's colour is copied from the sale text colour so the two always
                        // match.
                        holder.mSplashPriceLine.setBackgroundColor(holder.mMainDealStarSale.getCurrentTextColor());
                    } else {
                        holder.tvMainDealStar.setText(context.getResources().getString(R.string.text_star_dollar, FormatUtils.formatNumber(model.getPointsNeeded())));
                        holder.mContainerDealStarSale.setVisibility(View.GONE);
                    }
                    // Without a deal name, the title moves into the name view with up to two lines
                    // and the title view is hidden. With a name, the name gets one line and the
                    // title gets two.
                    boolean isDealNameEmpty = TextUtils.isEmpty(model.getDealName());
                    if (isDealNameEmpty) {
                        holder.mTvDealName.setText(model.getTitle());
                        holder.tvMainDealTitle.setText("");
                        holder.tvMainDealTitle.setVisibility(View.GONE);
                    } else {
                        holder.mTvDealName.setText(model.getDealName());
                        holder.tvMainDealTitle.setText(model.getTitle());
                        holder.tvMainDealTitle.setVisibility(View.VISIBLE);
                    }
                    holder.mTvDealName.setMaxLines(isDealNameEmpty ? 2 : 1);
                    holder.tvMainDealTitle.setMaxLines(isDealNameEmpty ? 1 : 2);
                    if (TextUtils.isEmpty(model.getDealLabel())) {
                        holder.llContainerDealLabel.setVisibility(View.GONE);
                    } else {
                        holder.tvDealLabel.setText(model.getDealLabel());
                        holder.llContainerDealLabel.setVisibility(View.VISIBLE);
                    }

                    holder.tvMainDealMall.setText(ViewTextUtils.getValidLocationText(model, 0));
                    // Deals of type "BANNER" or "-1" hide the star box, but it keeps its space in
                    // the layout.
                    if ("BANNER".equals(model.getDealType()) || "-1".equals(model.getDealType())) {
                        holder.boxPinkStar.setVisibility(View.INVISIBLE); //for banner
                    }
                    // Sold out and deal ended show the overlay with the model's own status text,
                    // and available hides it. Any other status leaves the overlay's visibility
                    // unchanged.
                    if (statusSoldOut.equalsIgnoreCase(model.getDealStatus())) {
                        holder.dealStatusBackground.setVisibility(View.VISIBLE);
                        holder.tvDealStatus.setText(model.getDealStatus());
                    } else if (statusDealEnded.equalsIgnoreCase(model.getDealStatus())) {
                        holder.dealStatusBackground.setVisibility(View.VISIBLE);
                        holder.tvDealStatus.setText(model.getDealStatus());
                    } else if (statusAvailable.equalsIgnoreCase(model.getDealStatus())) {
                        holder.dealStatusBackground.setVisibility(View.GONE);
                    }
                    ImageUtils.loadImageForDensity(context, holder.ivMainDeal, model.getImageHighUrl(), model.getImageMediumUrl(), model.getImageLowUrl(), R.drawable.logo_capitastar_deal_loading);
                    // The lambda captures this model and the bind-time position, which onDealClick
                    // passes on to the listener.
                    holder.cardView.setOnClickListener(view -> {
                        onDealClick(model, position, view);
                    });
                    // The image width is zero until layout has run, so the height is set from a
                    // one-shot global layout callback. The callback removes itself before
                    // resizing, so the layout pass caused by the height change does not run it
                    // again.
                    holder.ivMainDeal.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            holder.ivMainDeal.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int width = ((MainDealViewHolder) viewHolder).ivMainDeal.getWidth();
                            setImageHeight(width, ((MainDealViewHolder) viewHolder));
                        }
                    });
                }
        } // switch
    } // method

    /**
     * Both click handlers disable the tapped view through ViewTextUtils before notifying the
     * listener with the adapter's current section.
     */
    private void onViewAllClick(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        listener.onViewAllClicked(section);
    }

    private void onDealClick(MainDealModel model, int position, View view) {
        ViewTextUtils.disableViewTemporarily(view);
        listener.onDealClicked(model, section, position);
    }

    private void setImageHeight(int imageWidth, MainDealViewHolder holder) {
        // The cast requires ivMainDeal to sit directly inside a RelativeLayout in
        // card_view_main_deal.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivMainDeal.getLayoutParams();
        // Keeps a 165:130 width-to-height ratio using integer division. A 330 px wide image gets
        // 330 * 130 / 165 = 260 px; a 100 px wide image gets 13000 / 165 = 78 after truncation.
        int imageHeight = (imageWidth * 130) / 165;
        params.height = imageHeight;
        holder.ivMainDeal.setLayoutParams(params);
    }


    /**
     * Create Different view holder for view all deals
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 gets the view-all layout; every other type, including dealItemType, gets the deal
        // card layout.
        if (viewType == 1) {
            View viewAllDeals = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_main_view_all_deal, viewGroup, false);
            return new ViewAllDealsViewHolder(viewAllDeals);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_main_deal, viewGroup, false);
        return new MainDealViewHolder(view);
    }

    /**
     * ButterKnife.bind fills these fields through the lookups in
     * MainDealHorizontalAdapter$MainDealViewHolder_ViewBinding, so every id here must exist in
     * card_view_main_deal.
     */
    public class MainDealViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvMainDealMall)
        public TextView tvMainDealMall;
        @BindView(R.id.deal_main_container_deal_label)
        LinearLayout mContainerDealLabel;
        @BindView(R.id.deal_main_deal_label)
        TextView mDiscountRate;
        @BindView(R.id.tvMainDealStarSale)
        TextView mMainDealStarSale;
        @BindView(R.id.splash_price_line)
        View mSplashPriceLine;
        @BindView(R.id.container_discount_star)
        RelativeLayout mContainerDealStarSale;
        @BindView(R.id.tv_deal_name)
        TextView mTvDealName;
        @BindView(R.id.tvMainDealStar)
        public TextView tvMainDealStar;
        @BindView(R.id.tvMainDealTitle)
        public TextView tvMainDealTitle;
        @BindView(R.id.ivMainDeal)
        public ImageView ivMainDeal;
        @BindView(R.id.card_view)
        public CardView cardView;

        @BindView(R.id.deal_screen_deal_status_background)
        public FrameLayout dealStatusBackground;
        @BindView(R.id.text_view_deal_screen_deal_status)
        public TextView tvDealStatus;
        @BindView(R.id.ll_container_deal_label)
        public LinearLayout llContainerDealLabel;
        @BindView(R.id.tv_deal_label)
        public TextView tvDealLabel;
        @BindView(R.id.deal_cardview_pink_star_box)
        public LinearLayout boxPinkStar;

        public MainDealViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for the view-all card. Its only field is the card that receives the tap.
     */
    public class ViewAllDealsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view_all_deals)
        public CardView card_view_all_deals;

        public ViewAllDealsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
