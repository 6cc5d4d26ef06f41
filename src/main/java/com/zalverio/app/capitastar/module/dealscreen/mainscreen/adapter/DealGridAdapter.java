/*
 * Builds the deal screen as a single RecyclerView list whose rows come from one untyped items list
 * holding section headers, filtered carousel sections and deal cards. getItemViewType looks at
 * each item's class and, for a SectionHeader, at its tag to pick a numeric row type.
 * onCreateViewHolder inflates the layout and holder for that type, and onBindViewHolder fills the
 * holder, switching on the holder's type again. Taps on cards, the banner, the carousel and the
 * mall/brand buttons are forwarded to the DealScreenListener given at construction. setItems only
 * swaps the list reference, so callers must notify the adapter themselves.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.adapter;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.maindeal.adapter.MainDealHorizontalAdapter;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.SectionHeader;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;

import java.util.ArrayList;
import java.util.List;

public class DealGridAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * May be null: the carousel, see-all and banner paths check it first. The find-mall,
     * find-brand and deal-card click handlers call it directly, so those rows need a non-null
     * listener.
     */
    private DealScreenListener listener;

    /**
     * Holds SectionHeader, FilteredSectionModel and MainDealModel objects. Any other object falls
     * into row type 2 and must therefore be a MainDealModel, or the cast in onBindViewHolder
     * fails.
     */
    private List items = new ArrayList();

    public DealGridAdapter(Context context, DealScreenListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it are seen on the next
     * bind. No notify method is called here.
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * List.get throws IndexOutOfBoundsException for a position outside the list, so callers must
     * pass a valid index.
     */
    public boolean isSectionHeader(int position) {
        return items.get(position) instanceof SectionHeader;
    }

    /**
     * Row type 1, a plain section header whose title view is bound by ButterKnife in the
     * constructor.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.sticky_new_deals) public TextView tvTitleHeader;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Abstract and binds nothing in its constructor; onCreateViewHolder never creates one.
     */
    public abstract class ArrowDownViewHolder extends RecyclerView.ViewHolder {

        protected ArrowDownViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row type 6: a headline block, a deal count, a nested horizontal deal list and a see-all
     * container.
     */
    public class DealCarouselViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_section_title) public TextView mTitleTextView;
        @BindView(R.id.tv_section_title_sub) public TextView mTitleSubTextView;
        @BindView(R.id.tv_title_one) public TextView mHeadTitleOne;
        @BindView(R.id.tv_title_two) public TextView mHeadTitleTwo;
        @BindView(R.id.tv_count_deals) public TextView mCountDealTextView;
        @BindView(R.id.rv_deals_list) public RecyclerView mRecyclerViewDeal;
        @BindView(R.id.ll_container_see_all) public LinearLayout mLinearLayoutSeeAll;
        @BindView(R.id.section_deal_carousel_container) public LinearLayout mDealCarouselContainer;

        public DealCarouselViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sets the image height to width × 130 / 165 with integer division. For example, width 330
     * gives 42900 / 165 = 260, and width 100 gives 78. The cast requires the image's parent to be
     * a RelativeLayout.
     */
    private void setStandardImageHeight(int widthImage, MainDealViewHolder mainDealViewHolder) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainDealViewHolder.ivMainDeal.getLayoutParams();
        params.height = widthImage * 130 / 165;
        mainDealViewHolder.ivMainDeal.setLayoutParams(params);
    }

    /**
     * Premium deals use a wider 390:1040 ratio. Width 1040 gives 390, and width 800 gives 312000 /
     * 1040 = 300.
     */
    private void setPremiumImageHeight(int widthImage, MainDealViewHolder mainDealViewHolder) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainDealViewHolder.ivMainDeal.getLayoutParams();
        params.height = widthImage * 390 / 1040;
        mainDealViewHolder.ivMainDeal.setLayoutParams(params);
    }

    /**
     * Row type 2, one deal card. Taps that reach the adapter come through the cardView listener
     * set in onBindViewHolder.
     */
    public class MainDealViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvMainDealMall)         public TextView tvMainDealMall;
        @BindView(R.id.tvMainDealStar)         public TextView tvMainDealStar;
        @BindView(R.id.tvMainDealTitle)        public TextView tvMainDealTitle;
        @BindView(R.id.ivMainDeal)             public ImageView ivMainDeal;
        @BindView(R.id.card_view)              public CardView cardView;
        @BindView(R.id.deal_screen_deal_status_background) public FrameLayout dealStatusBackground;
        @BindView(R.id.text_view_deal_screen_deal_status)  public TextView tvDealStatus;

        @BindView(R.id.deal_cardview_pink_star_box)            public LinearLayout boxPinkStar;
        @BindView(R.id.ll_container_deal_label)                public LinearLayout llContainerDealLabel;
        @BindView(R.id.tv_deal_label)                          public TextView     tvDealLabel;
        @BindView(R.id.container_deals_name_title)             LinearLayout mContainerDealsNameTitle;
        @BindView(R.id.tv_deal_name)                           TextView mTvDealName;
        @BindView(R.id.deal_main_container_deal_label)         LinearLayout mContainerDealLabel;
        @BindView(R.id.deal_main_deal_label)                   TextView mDiscountRate;
        @BindView(R.id.tvMainDealStarSale)                     TextView mMainDealStarSale;
        @BindView(R.id.splash_price_line)                      View mSplashPriceLine;
        @BindView(R.id.container_discount_star)                RelativeLayout mContainerDealStarSale;

        public MainDealViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override public void onClick(View v) {
        }
    }

    /**
     * Row type 4, chosen for a SectionHeader tagged LookingMallBrand; the two containers act as
     * buttons.
     */
    public class ViewHolderHeaderLookingMallBrand extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_find_mall_container) public LinearLayout llFindMallContainer;
        @BindView(R.id.btn_find_brand_container) public LinearLayout llFindBrandContainer;

        public ViewHolderHeaderLookingMallBrand(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row type 5, chosen for a SectionHeader tagged eCapitaVoucherBanner; its texts and background
     * come from the stored app configuration.
     */
    public class ViewHolderECVBannerHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.ecv_banner_btn_buy_ecv) public TextView tvBtnBuyECV;
        @BindView(R.id.ecv_banner_title) TextView tvTitle;
        @BindView(R.id.ecv_banner_description) TextView tvDescription;
        @BindView(R.id.ecv_banner_container) ImageView mContainerBanner;

        public ViewHolderECVBannerHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * get(0) throws on an empty list. Because the literal is the receiver of equalsIgnoreCase, a
     * null tag gives false instead of throwing.
     */
    public boolean isFirstSectionRedeemable() {
        return isSectionHeader(0) && "DealsCanRedeem".equalsIgnoreCase(((SectionHeader) items.get(0)).getTag());
    }

    /**
     * Returns false for headers and carousel sections instead of failing a cast.
     */
    public boolean isPremiumDeal(int position) {
        if (items.get(position) instanceof MainDealModel) {
            return ((MainDealModel) items.get(position)).isPremium();
        }

        return false;
    }

    public boolean isFilteredSection(int position) {
        return items.get(position) instanceof FilteredSectionModel;
    }

    /**
     * Makes the same check as isFilteredSection; getItemViewType uses this one to pick row type 6.
     */
    public boolean isCarouselPosition(int position) {
        if (items.get(position) instanceof FilteredSectionModel) {
            return true;
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return FormatUtils.sizeOf(items);
    }

    // 1: section header, 2: deal card, 4: find mall/brand header, 5: eCV banner, 6: deal carousel
    @Override
    public int getItemViewType(int position) {
        // Headers are tested first, so a SectionHeader never becomes type 6. Tag checks ignore
        // case, so a tag of "ecapitavoucherbanner" gives 5. Any other tag, including null or
        // DealsCanRedeem, gives 1.
        if (isSectionHeader(position)) {
            SectionHeader sectionHeader = (SectionHeader) (items.get(position));
            if ("LookingMallBrand".equalsIgnoreCase(sectionHeader.getTag())) {
                return 4;
            } else if ("eCapitaVoucherBanner".equalsIgnoreCase(sectionHeader.getTag())) {
                return 5;
            } else return 1;
        } else if (isCarouselPosition(position)) {
            return 6;
        }
        // Every remaining item, MainDealModel or not, is treated as a deal card.
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen from the holder's own type, so the cast always matches the holder
        // that onCreateViewHolder made. items.get(position) assumes the list has not changed since
        // that type was computed.
        int viewType = holder.getItemViewType();
        if (viewType == 1) {
            ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;
            SectionHeader sectionHeader = (SectionHeader) items.get(position);

            viewHolderHeader.tvTitleHeader.setText(sectionHeader.getTitle());

            // A hidden header gets GONE plus 0×0 params so it takes no space. A shown one gets
            // RecyclerView params with MATCH_PARENT width (-1) and WRAP_CONTENT height (-2). Both
            // branches are set because recycled holders can move between enabled and disabled
            // headers.
            if (!sectionHeader.isEnableTitle()) {
                viewHolderHeader.itemView.setVisibility(View.GONE);
                viewHolderHeader.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            } else {
                viewHolderHeader.itemView.setVisibility(View.VISIBLE);
                viewHolderHeader.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            }

        } else if (holder.getItemViewType() == 5) {
            ViewHolderECVBannerHeader viewHolderHeader = (ViewHolderECVBannerHeader)holder;

            // These defaults stay in place when no configuration is stored. The click listener
            // then gets an empty url, which onBannerClicked ignores.
            boolean openInApp = false;
            String url = "";
            // Reads the stored configuration under the key "App Configs Model" on every bind of
            // this row.
            AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
            if (appConfigs != null && appConfigs.getPromotionLabels() != null) {
                AppConfig appConfig = appConfigs.getPromotionLabels();
                if (appConfig != null) {

                    // Country code MY selects the My-prefixed fields; any other code, or null,
                    // selects the default fields.
                    if ("MY".equalsIgnoreCase(UserManager.getInstance().getCredentials().getCountryCode())) {
                        // Texts are overwritten only when the configured value is non-empty;
                        // otherwise the text already in the view stays.
                        if (! TextUtils.isEmpty(appConfig.getMyTitle())) {
                            viewHolderHeader.tvTitle.setText(appConfig.getMyTitle());
                        }

                        if (! TextUtils.isEmpty(appConfig.getMyBodyMessage())) {
                            viewHolderHeader.tvDescription.setText(appConfig.getMyBodyMessage());
                        }

                        if (! TextUtils.isEmpty(appConfig.getMyButtonName())) {
                            viewHolderHeader.tvBtnBuyECV.setText(appConfig.getMyButtonName());
                        }

                        ViewTextUtils.loadBackground(viewHolderHeader.mContainerBanner, appConfig.getMyBannerBackground());
                        ViewColorUtils.applyTextColor(viewHolderHeader.tvBtnBuyECV, appConfig.getMyTextColor());

                        url = appConfig.getMyButtonUrl();
                        // True only when the open mode equals "In-app Browser", ignoring case; a
                        // null mode gives false.
                        openInApp = "In-app Browser".equalsIgnoreCase(appConfig.getMyOpenUrl());

                    } else {
                        if (! TextUtils.isEmpty(appConfig.getTitle())) {
                            viewHolderHeader.tvTitle.setText(appConfig.getTitle());
                        }

                        if (! TextUtils.isEmpty(appConfig.getBodyMessage())) {
                            viewHolderHeader.tvDescription.setText(appConfig.getBodyMessage());
                        }

                        if (! TextUtils.isEmpty(appConfig.getEcvButtonName())) {
                            viewHolderHeader.tvBtnBuyECV.setText(appConfig.getEcvButtonName());
                        }

                        ViewTextUtils.loadBackground(viewHolderHeader.mContainerBanner, appConfig.getECVBannerBackground());
                        ViewColorUtils.applyTextColor(viewHolderHeader.tvBtnBuyECV, appConfig.getTextColor());

                        url = appConfig.getButtonUrl();
                        openInApp = "In-app Browser".equalsIgnoreCase(appConfig.getOpenUrl());
                    }
                }
            }

            // The lambda can only capture effectively final variables, and url and openInApp are
            // reassigned above, so they are copied first.
            String finalUrl = url;
            boolean finalOpenInApp = openInApp;
            // The listener is replaced on every bind, so a recycled holder never keeps an earlier
            // url.
            viewHolderHeader.itemView.setOnClickListener(view -> onBannerClicked(finalUrl, finalOpenInApp, view));
        } else if (holder.getItemViewType() == 6) {
            FilteredSectionModel filteredSectionModel = (FilteredSectionModel) items.get(position);
            DealCarouselViewHolder dealCarouselViewHolder = (DealCarouselViewHolder) holder;

            // The cast requires the container's parent to be a LinearLayout. The margins are
            // zeroed on each bind.
            LinearLayout.LayoutParams marginLayoutParams = (LinearLayout.LayoutParams) dealCarouselViewHolder.mDealCarouselContainer.getLayoutParams();
            marginLayoutParams.setMarginEnd(0);
            marginLayoutParams.setMarginStart(0);
            dealCarouselViewHolder.mDealCarouselContainer.setLayoutParams(marginLayoutParams);

            dealCarouselViewHolder.mTitleTextView.setText("All CapitaStar deals");
            // The count is wrapped in parentheses; a count of 12 shows as "(12)".
            dealCarouselViewHolder.mCountDealTextView.setText("(" + filteredSectionModel.getCountDeal() + ")");
            dealCarouselViewHolder.mTitleSubTextView.setVisibility(View.GONE);
            dealCarouselViewHolder.mLinearLayoutSeeAll.setOnClickListener(view -> onSeeAllClicked(view));

            // The two headline lines are set only when a listener exists. There are four
            // combinations of "any deal cards in the list" and "filter is Exclusive". For example,
            // the filter "exclusive" with no MainDealModel in items shows no_exclusive_deals over
            // discover_all_other.
            if (listener != null) {
                String currentFilter = listener.getCurrentFilter();
                // hasMainDeals scans the whole list on each bind of this row.
                if (hasMainDeals()) {
                    if ("Exclusive".equalsIgnoreCase(currentFilter)) {
                        dealCarouselViewHolder.mHeadTitleOne.setText(R.string.section_in_deal_list_not_interested_exclusive_deals);
                        dealCarouselViewHolder.mHeadTitleTwo.setText(R.string.section_in_deal_list_discover_all_other);
                    } else {
                        dealCarouselViewHolder.mHeadTitleOne.setText(R.string.section_in_deal_list_no_deals_you_really_want);
                        dealCarouselViewHolder.mHeadTitleTwo.setText(R.string.section_in_deal_list_discover_more_below);
                    }
                }
                else {
                  if ("Exclusive".equalsIgnoreCase(currentFilter)) {
                        dealCarouselViewHolder.mHeadTitleOne.setText(R.string.section_in_deal_list_no_exclusive_deals);
                        dealCarouselViewHolder.mHeadTitleTwo.setText(R.string.section_in_deal_list_discover_all_other);
                    } else {
                        dealCarouselViewHolder.mHeadTitleOne.setText(R.string.section_in_deal_list_no_afford);
                        dealCarouselViewHolder.mHeadTitleTwo.setText(R.string.section_in_deal_list_discover_more_below);
                    }
                }
            }

            List<MainDealModel> mainDealModels = filteredSectionModel.getDeals();
            if (mainDealModels != null) {
                // The see-all container shows only for more than two deals: three deals show it,
                // two hide it.
                dealCarouselViewHolder.mLinearLayoutSeeAll.setVisibility(mainDealModels.size() > 2 ? View.VISIBLE : View.GONE);
                // A new layout manager and adapter are created on every bind, replacing those left
                // by the holder's previous item.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                dealCarouselViewHolder.mRecyclerViewDeal.setHasFixedSize(true);
                dealCarouselViewHolder.mRecyclerViewDeal.setLayoutManager(linearLayoutManager);

                // Taps in the carousel go to the listener. onDealSelected gets the position and
                // deal as reported by MainDealHorizontalAdapter. The carousel's view-all tap
                // triggers onSeeAllRequested, the same as the see-all container.
                MainDealHorizontalAdapter mainDealHorizontalAdapter = new MainDealHorizontalAdapter(context, new MainDealHorizontalAdapter.DealClickListener() {
                    @Override
                    public void onDealClicked(MainDealModel dealDetail, FilteredSectionModel dealSection, int position) {
                        if (listener != null) {
                            listener.onDealSelected(position, dealDetail);
                        }
                    }

                    @Override
                    public void onViewAllClicked(FilteredSectionModel filteredSectionModel) {
                        if (listener != null) {
                            listener.onSeeAllRequested();
                        }
                    }
                });

                // The section is handed to the nested adapter before the adapter is attached to
                // the list.
                mainDealHorizontalAdapter.setSection(filteredSectionModel);
                dealCarouselViewHolder.mRecyclerViewDeal.setAdapter(mainDealHorizontalAdapter);
            } else {
                // With no deal list, only the see-all container is hidden and no new nested
                // adapter is created.
                dealCarouselViewHolder.mLinearLayoutSeeAll.setVisibility(View.GONE);
            }
        } else if(holder.getItemViewType() == 4){
            ViewHolderHeaderLookingMallBrand viewHolderHeaderLookingMallBrand = (ViewHolderHeaderLookingMallBrand) holder;

            // Only click handlers are attached; the row has no item data to show.
            viewHolderHeaderLookingMallBrand.llFindBrandContainer.setOnClickListener(view -> onFindBrandClicked(view));
            viewHolderHeaderLookingMallBrand.llFindMallContainer.setOnClickListener(view -> onFindMallClicked(view));

        } else {
            // Reached for type 2 and any other unknown type; the item must be a MainDealModel.
            MainDealModel mainDealModel = (MainDealModel) items.get(position);
            MainDealViewHolder mainDealViewHolder = (MainDealViewHolder) holder;

            // Set Discount Rate
            if (mainDealModel.getDiscountRate() > 0) {
                // The discount text is formatted by the deal_detail_discount_rate string resource,
                // with the rate as its argument; a rate of zero or less hides the label.
                mainDealViewHolder.mContainerDealLabel.setVisibility(View.VISIBLE);
                mainDealViewHolder.mDiscountRate.setText(context.getResources().getString(R.string.deal_detail_discount_rate, mainDealModel.getDiscountRate()) );
            }
            else {
                mainDealViewHolder.mContainerDealLabel.setVisibility(View.GONE);
            }

            // Set deals star and original star
            if (mainDealModel.getSlashedPrice() != mainDealModel.getPointsNeeded()) {
                // When the prices differ, tvMainDealStar shows the slashed price and
                // mMainDealStarSale shows the points needed. The strike line takes the sale text's
                // colour. For example, slashed 500 and needed 300 show 500 struck through with 300
                // beside it. When the prices are equal, only the points needed are shown.
                mainDealViewHolder.mContainerDealStarSale.setVisibility(View.VISIBLE);
                mainDealViewHolder.tvMainDealStar.setText(context.getResources().getString(R.string.text_star_dollar, FormatUtils.formatNumber(mainDealModel.getSlashedPrice())));
                mainDealViewHolder.mMainDealStarSale.setText(context.getResources().getString(R.string.text_star_dollar, FormatUtils.formatNumber(mainDealModel.getPointsNeeded())));
                mainDealViewHolder.mSplashPriceLine.setBackgroundColor(mainDealViewHolder.mMainDealStarSale.getCurrentTextColor());
            }
            else {
                mainDealViewHolder.mContainerDealStarSale.setVisibility(View.GONE);
                mainDealViewHolder.tvMainDealStar.setText(context.getResources().getString(R.string.text_star_dollar, FormatUtils.formatNumber(mainDealModel.getPointsNeeded())) );
            }

            // Set deal Label
            if (TextUtils.isEmpty(mainDealModel.getDealLabel())) {
                // TextUtils.isEmpty treats null and "" alike, so either hides the label container.
                mainDealViewHolder.llContainerDealLabel.setVisibility(View.GONE);
            }
            else {
                mainDealViewHolder.tvDealLabel.setText(mainDealModel.getDealLabel());
                mainDealViewHolder.llContainerDealLabel.setVisibility(View.VISIBLE);
            }

            mainDealViewHolder.tvMainDealMall.setText(ViewTextUtils.getValidLocationText(mainDealModel, 1));

            // The comparison is case-sensitive. INVISIBLE rather than GONE keeps the pink star
            // box's space, so card layouts stay aligned.
            if ("BANNER".equals(mainDealModel.getDealType()) || "-1".equals(mainDealModel.getDealType())) {
                mainDealViewHolder.boxPinkStar.setVisibility(View.INVISIBLE);
            }
            else {
                mainDealViewHolder.boxPinkStar.setVisibility(View.VISIBLE);
            }

            // Status matching ignores case. Any status other than these three, including null,
            // leaves the overlay as the holder's previous bind set it.
            if ("fully redeemed".equalsIgnoreCase(mainDealModel.getDealStatus())) {
                mainDealViewHolder.dealStatusBackground.setVisibility(View.VISIBLE);
                mainDealViewHolder.tvDealStatus.setText(mainDealModel.getDealStatus());
            } else if ("deal ended".equalsIgnoreCase(mainDealModel.getDealStatus())) {
                mainDealViewHolder.dealStatusBackground.setVisibility(View.VISIBLE);
                mainDealViewHolder.tvDealStatus.setText(mainDealModel.getDealStatus());
            } else if ("available".equalsIgnoreCase(mainDealModel.getDealStatus())) {
                mainDealViewHolder.dealStatusBackground.setVisibility(View.GONE);
            }

            // With a deal name, the name and the title are both shown. Without one, the title
            // moves into the name view and the separate title view is cleared and hidden.
            if (! TextUtils.isEmpty(mainDealModel.getDealName())) {
                mainDealViewHolder.mTvDealName.setText(mainDealModel.getDealName());
                mainDealViewHolder.tvMainDealTitle.setText(mainDealModel.getTitle());
                mainDealViewHolder.tvMainDealTitle.setVisibility(View.VISIBLE);
            }
            else {
                mainDealViewHolder.mTvDealName.setText(mainDealModel.getTitle());
                mainDealViewHolder.tvMainDealTitle.setText("");
                mainDealViewHolder.tvMainDealTitle.setVisibility(View.GONE);
            }

            // Premium eCV types (E-CAPITAVOUCHER or eCV, ignoring case) get the horizontal layout,
            // other premium deals the compact one, and non-premium deals the vertical one. Each
            // receives whether the deal name is empty.
            if (mainDealModel.isPremium()) {
                if ("E-CAPITAVOUCHER".equalsIgnoreCase(mainDealModel.getDealType())
                        || "eCV".equalsIgnoreCase(mainDealModel.getDealType())) {
                    setHorizontalTitleLayout(mainDealViewHolder, TextUtils.isEmpty(mainDealModel.getDealName()));
                }
                else {
                    setCompactTitleLayout(mainDealViewHolder, TextUtils.isEmpty(mainDealModel.getDealName()));
                }
            }
            else {
                setVerticalTitleLayout(mainDealViewHolder, TextUtils.isEmpty(mainDealModel.getDealName()));
            }

            // Reports the adapter position captured at bind time, not one looked up at tap time.
            mainDealViewHolder.cardView.setOnClickListener(view -> onDealCardClicked(position, view));

            // Image height depends on the measured width, so it is set just before drawing
            ViewTreeObserver vto = mainDealViewHolder.ivMainDeal.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first makes it run once per bind; returning true lets the
                    // frame draw. Each bind adds one new listener.
                    mainDealViewHolder.ivMainDeal.getViewTreeObserver().removeOnPreDrawListener(this);
                    int widthImage = mainDealViewHolder.ivMainDeal.getWidth();
                    // Premium images use the 390:1040 height and the premium placeholder; others
                    // use 130:165 and the loading placeholder. Three image URLs are passed for
                    // ImageUtils to choose from.
                    if (mainDealModel.isPremium()) {
                        setPremiumImageHeight(widthImage, mainDealViewHolder);
                        ImageUtils.loadImageForDensity(context, mainDealViewHolder.ivMainDeal, mainDealModel.getImageHighUrl(), mainDealModel.getImageMediumUrl(), mainDealModel.getImageLowUrl(), R.drawable.logo_capitastar_premium_deal);
                    } else {
                        setStandardImageHeight(widthImage, mainDealViewHolder);
                        ImageUtils.loadImageForDensity(context, mainDealViewHolder.ivMainDeal, mainDealModel.getImageHighUrl(), mainDealModel.getImageMediumUrl(), mainDealModel.getImageLowUrl(), R.drawable.logo_capitastar_deal_loading);
                    }

                    return true;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1, 4, 5 and 6 inflate their own layouts; type 2 and any other value inflate the
        // deal card. Passing false for attachToRoot leaves attaching the row to RecyclerView.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_new_dealscreen, parent, false);
            return new ViewHolderHeader(view);
        } else if (viewType == 4) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_find_mall_brand, parent, false);
            return new ViewHolderHeaderLookingMallBrand(view);
        } else if(viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_ecapita_voucher_banner, parent, false);
            return new ViewHolderECVBannerHeader(view);
        } else if(viewType == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_all_deal, parent, false);
            return new DealCarouselViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_main_deal_in_deals_screen, parent, false);
            return new MainDealViewHolder(view);
        }
    }

    /**
     * Name and title are limited to one line each and placed side by side, and the star box is
     * laid out horizontally.
     */
    private void setHorizontalTitleLayout(MainDealViewHolder mainDealViewHolder, boolean isNullDealName) {
        mainDealViewHolder.mTvDealName.setMaxLines(1);
        mainDealViewHolder.tvMainDealTitle.setMaxLines(1);
        mainDealViewHolder.mContainerDealsNameTitle.setOrientation(LinearLayout.HORIZONTAL);
        mainDealViewHolder.boxPinkStar.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Without a deal name, the name view, which then holds the title, may use two lines. With a
     * name, the name gets one line and the title two. Both are stacked vertically, and so is the
     * star box.
     */
    private void setVerticalTitleLayout(MainDealViewHolder mainDealViewHolder, boolean isNullDealName) {
        mainDealViewHolder.mTvDealName.setMaxLines(isNullDealName ? 2 : 1);
        mainDealViewHolder.tvMainDealTitle.setMaxLines(isNullDealName ? 1 : 2);
        mainDealViewHolder.mContainerDealsNameTitle.setOrientation(LinearLayout.VERTICAL);
        mainDealViewHolder.boxPinkStar.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * One line each, stacked vertically, with the star box horizontal.
     */
    private void setCompactTitleLayout(MainDealViewHolder mainDealViewHolder, boolean isNullDealName) {
        mainDealViewHolder.mTvDealName.setMaxLines(1);
        mainDealViewHolder.tvMainDealTitle.setMaxLines(1);
        mainDealViewHolder.mContainerDealsNameTitle.setOrientation(LinearLayout.VERTICAL);
        mainDealViewHolder.boxPinkStar.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Stops at the first MainDealModel; an empty list gives false.
     */
    private boolean hasMainDeals() {
      for (int i = 0; i < items.size(); i++) {
        Object object = items.get(i);
              if (object instanceof MainDealModel) {
                return true;
              }
      }
      return false;
    }

    /**
     * The view is passed to ViewTextUtils.disableViewTemporarily before the listener is called, so
     * the listener must be non-null.
     */
    private void onFindMallClicked(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        listener.onFindMallRequested();
    }

    private void onFindBrandClicked(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        listener.onFindBrandRequested();
    }

    public interface DealScreenListener {
        void onSeeAllRequested();

        String getCurrentFilter();

        void onDealSelected(int position, MainDealModel model);

        /**
         * Called only with a non-empty url. The boolean is true when the configured open mode is
         * "In-app Browser".
         */
        void onBannerAction(String url, boolean openInBrowser);

        void onFindMallRequested();

        void onFindBrandRequested();

        /**
         * Receives the position of the tapped card in this adapter's items list.
         */
        void onDealCardClicked(int position);
    }

    /**
     * Unlike the mall, brand and card handlers, this one checks the listener for null.
     */
    private void onSeeAllClicked(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        if (listener != null) {
            listener.onSeeAllRequested();
        }
    }

    private void onDealCardClicked(int position, View view) {
        ViewTextUtils.disableViewTemporarily(view);
        listener.onDealCardClicked(position);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List getItems() {
        return items;
    }

    private void onBannerClicked(String url, boolean openInBrowser, View view) {
        // A null or empty url forwards nothing, so a banner without configuration does nothing
        // when tapped.
        if (listener != null && ! TextUtils.isEmpty(url)) {
            listener.onBannerAction(url, openInBrowser);
        }
    }
}
