/*
 * Turns a mixed list of home-screen section models into rows of a vertical RecyclerView.
 * getItemViewType maps each model class to a number, onCreateViewHolder inflates the matching
 * layout, and bindItemView fills the holder, usually building a nested adapter only when the
 * holder is not already showing that model's data. Taps pass through the enabled flag, are logged
 * through the analytics helpers and are handed to a SectionActionListener. Holders share per-kind
 * view pools for nested lists, saved carousel scroll offsets keyed by row index, and a registry of
 * banner pager adapters whose auto-scroll is started and stopped together. The top row's spacing
 * depends on hasHeader, headerOffset and whether a maintenance message comes first.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.analytics.AnalyticsTracker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.base.model.BaseShortcutModel;
import com.zalverio.app.capitastar.customviews.CustomRecyclerView;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.BaseSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.CalloutBannerModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.CalloutSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.CardSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.CollapsibleDealSection;
import com.zalverio.app.capitastar.module.home.homefragment.model.DealSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.ECMProductModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.EcmProductSection;
import com.zalverio.app.capitastar.module.home.homefragment.model.EmptyModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.HorizontalDealSection;
import com.zalverio.app.capitastar.module.home.homefragment.model.MainDealSection;
import com.zalverio.app.capitastar.module.home.homefragment.model.MerchantListSection;
import com.zalverio.app.capitastar.module.home.homefragment.model.MessageModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionHeaderModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionSummaryModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.StoreInfoModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.StoreSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.StorySection;
import com.zalverio.app.capitastar.module.home.homefragment.model.GiftingTemplateSection;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.capitastory.model.StoryModel;
import com.zalverio.app.capitastar.sharedmodule.maindeal.adapter.FeatureCarouselHorizontalAdapter;
import com.zalverio.app.capitastar.sharedmodule.maindeal.adapter.HomeShortcutHorizontalAdapter;
import com.zalverio.app.capitastar.sharedmodule.maindeal.adapter.MainDealHorizontalAdapter;
import com.zalverio.app.capitastar.sharedmodule.maindeal.adapter.TemplateCarouselHorizontalAdapter;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.DealBanner;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.DigitalBannerConfig;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomLoopingViewPager;
import com.zalverio.app.capitastar.sharedmodule.views.DownArrowView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.ui.DisplayUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.gson.JsonObject;

import decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.logging.AppLogger;

import org.json.JSONObject;

public class SectionHomeAdapter extends RecyclerView.Adapter {
    /**
     * Used for resources, analytics calls, image loading and the nested layout managers that the
     * inner holder classes build; view inflation itself uses the parent's context instead.
     */
    private Context context;
    /**
     * Raw list of section models of different classes; its index is the row position that every
     * lookup, scroll record and listener callback uses. setItems swaps in the caller's list object
     * itself, and removeItemAt mutates it in place.
     */
    private List items = new ArrayList();
    /**
     * Receiver of all row actions. openLink and several see-all paths tolerate null, but banner
     * page reports and story, filter, passport, callout, shortcut and impression-banner taps call
     * it directly, so it must be set before those rows bind or are tapped.
     */
    private SectionActionListener listener;

    /**
     * When true, row 0 gets a zero-height divider and a maintenance banner gets a fixed 12dp top
     * padding; when false, both absorb headerOffset instead. Changing it does not rebind anything
     * by itself.
     */
    private boolean hasHeader;
    /**
     * Extra top spacing in pixels, applied only to row 0 and only when hasHeader is false: it is
     * added to the 30dp divider of a normal section, or to the 8dp padding of a maintenance
     * banner.
     */
    private int headerOffset = 0;

    /**
     * Maps a row index to the first visible child index of that row's horizontal carousel. The
     * entry is written when the holder is recycled and read back when a deal or feature carousel
     * is bound again, so a section scrolled sideways reopens where it was left.
     */
    private SparseIntArray scrollPositions = new SparseIntArray();

    /**
     * One pool per kind of nested list, created once per adapter. Item views from the deal
     * carousel in one section can then be reused by the deal carousel of another section instead
     * of being inflated again.
     */
    private RecyclerView.RecycledViewPool dealPool;
    private RecyclerView.RecycledViewPool productPool;
    private RecyclerView.RecycledViewPool shortcutPool;
    private RecyclerView.RecycledViewPool featurePool;
    private RecyclerView.RecycledViewPool storePool;
    private RecyclerView.RecycledViewPool merchantPool;
    private RecyclerView.RecycledViewPool spareDealPool;

    /**
     * Every DealBannerAdapter built for a pager row is registered here so startAllBanners and
     * stopAllBanners can reach it. retireBannerAdapter removes one when its holder switches data,
     * and setItems empties the list.
     */
    private List<DealBannerAdapter> bannerAdapters = new ArrayList<>();
    /**
     * Master switch for user actions: while false, many tap handlers return before tracking or
     * calling the listener. It starts true and only setEnabled changes it.
     */
    private boolean enabled = true;

    /**
     * Creates the seven nested view pools up front; the context is kept for the lifetime of the
     * adapter.
     */
    public SectionHomeAdapter(Context context) {
        this.context = context;
        dealPool = new RecyclerView.RecycledViewPool();
        productPool = new RecyclerView.RecycledViewPool();
        shortcutPool = new RecyclerView.RecycledViewPool();
        featurePool = new RecyclerView.RecycledViewPool();
        storePool = new RecyclerView.RecycledViewPool();
        merchantPool = new RecyclerView.RecycledViewPool();
        spareDealPool = new RecyclerView.RecycledViewPool();
    }

    /**
     * Single exit for URL opens from this class; without a listener the request is dropped without
     * any notice.
     */
    private void openLink(String url, boolean isOpenedInApp) {
        if (listener != null) {
            listener.openLink(url, isOpenedInApp);
        }
    }

    /**
     * Precondition: items must not be empty, since index 0 is read directly. A MessageModel at
     * index 0 is the maintenance banner that bindItemView treats specially when laying out row 1.
     */
    private boolean hasMaintenanceBannerAtTop() {
        return items.get(0) instanceof MessageModel;
    }

    /**
     * Ignores taps while disabled. Otherwise the tapped view is passed to
     * ViewTextUtils.disableViewTemporarily before the listener gets the filtered deal section.
     */
    private void onDealSeeAllClick(FilteredSectionModel sectionModel, View view) {
        if (isEnabled()) {
            ViewTextUtils.disableViewTemporarily(view);
            if (listener != null) {
                listener.onSectionSeeAllClick(sectionModel);
            }
        }
    }

    /**
     * Same gating as the deal see-all handler, but forwards the horizontal feature section to
     * onSectionSeeAllClick.
     */
    private void onFeatureSeeAllClick(HorizontalDealSection sectionModel, View view) {
        if (isEnabled()) {
            ViewTextUtils.disableViewTemporarily(view);
            if (listener != null) {
                listener.onSectionSeeAllClick(sectionModel);
            }
        }
    }

    /**
     * Flips the section's expanded flag and asks the outer list to rebind the row at the holder's
     * current position, so the shortcut grid, arrow rotation and label are rebuilt from the new
     * state. It does not read the enabled flag.
     */
    private void onShortcutExpandClick(CollapsibleDealSection sectionModel, HomeShortcutViewHolder holder, View v) {
        boolean isShowMore = !sectionModel.isSeeMore();
        sectionModel.setSeeMore(isShowMore);
        notifyItemChanged(holder.getAdapterPosition());
    }

    /**
     * Returns at once when there is no listener, before any tracking. The open mode comes from a
     * case-insensitive match of the section's openUrlIn against "In-app Browser": "in-app browser"
     * passes true, while any other text, or null, passes false.
     */
    private void onProductSeeAllClick(EcmProductSection ecmSection, View view) {
        if (listener == null) {
            return;
        }
        ViewTextUtils.disableViewTemporarily(view);
        AnalyticsTracker.trackButtonTap(context, "HomeScreen", "ViewAllProductsButton", "Home", "Tap on View All Products button");

        boolean isOpenedInApp = "In-app Browser".equalsIgnoreCase(ecmSection.getOpenUrlIn());
        openLink(ecmSection.getViewAllUrl(), isOpenedInApp);
    }

    /**
     * Logs the story tap three times, twice through DataTrackingManager with the region name and
     * story title and once through BrazeLogger. It then hands the row index, the section's story
     * list and the tapped story to the listener.
     */
    private void onStoryItemClick(StorySection section, int pos, final ArrayList items, final StoryModel data) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("region", UserManager.getInstance().getCredentials().getRegionName());
        jsonObject.addProperty("storyTitle", data.getTitle());
        DataTrackingManager.getInstance(context).trackEventWithActionJson("ButtonTap", "HomeScreen", "StoryIcon", jsonObject);
        DataTrackingManager.getInstance(context).trackEventWithValueJson("Home - Tap on Story Icon", "ButtonTap", "HomeScreen", "StoryIcon", jsonObject);

        JSONObject properties = BrazeLogger.buildJsonProperty("storyTitle", data.getTitle());
        BrazeLogger.logAction(context, "capitaStoryCampaignButton", "Home", "Tap on Story Icon", properties);

        listener.onStoryClick(pos, items, data);
    }

    /**
     * The analytics event is recorded before the listener check, so it is logged even when no
     * listener is set. The view is passed to disableViewTemporarily only when a listener will act.
     */
    private void onMerchantSeeAllClick(MerchantListSection section, View view) {
        if (isEnabled()) {
            AnalyticsTracker.trackButtonTap(context, "HomeScreen", "SeeAllMerchantsButton", "Home", "Tap on See All Merchants Button");

            if (listener != null) {
                ViewTextUtils.disableViewTemporarily(view);
                listener.onSectionSeeAllClick(section);
            }
        }
    }

    /**
     * Template see-all carries no section; the listener gets a bare onSeeAllTemplatesClick.
     */
    private void onTemplateSeeAllClick(View view) {
        if (isEnabled()) {
            ViewTextUtils.disableViewTemporarily(view);
            if (listener != null) {
                listener.onSeeAllTemplatesClick();
            }
        }
    }

    /**
     * The four filter buttons use identical handlers. All of them forward the tapped view to
     * onFilterButtonClick, so the listener tells the buttons apart by the view it receives.
     */
    private void onSeeAllFilterClick(View v) {
        if (!isEnabled()) {
            return;
        }
        ViewTextUtils.disableViewTemporarily(v);
        listener.onFilterButtonClick(v);
    }

    private void onCategoryFilterClick(View v) {
        if (!isEnabled()) {
            return;
        }
        ViewTextUtils.disableViewTemporarily(v);
        listener.onFilterButtonClick(v);
    }

    private void onMallFilterClick(View v) {
        if (!isEnabled()) {
            return;
        }
        ViewTextUtils.disableViewTemporarily(v);
        listener.onFilterButtonClick(v);
    }

    private void onNearMeFilterClick(View v) {
        if (!isEnabled()) {
            return;
        }
        ViewTextUtils.disableViewTemporarily(v);
        listener.onFilterButtonClick(v);
    }

    /**
     * Starts the digital-passport game with the deal URL and the deal's own in-app flag.
     */
    private void onPassportCardClick(MainDealModel dealModel, View v) {
        if (!isEnabled()) {
            return;
        }
        listener.onDigitalPassportClick(dealModel.getUrl(), dealModel.isOpenInApp());
    }

    /**
     * Links inside the maintenance message always open in the app; an empty or null URL is
     * ignored.
     */
    private void onMaintenanceLinkClick(String url) {
        if (!TextUtils.isEmpty(url)) {
            openLink(url, true);
        }
    }

    /**
     * Persists false under the "home_maintenance_banner" preference and removes row 0. This relies
     * on the banner being the first item, which is the same position hasMaintenanceBannerAtTop
     * checks.
     */
    private void onMaintenanceDismissClick(View v) {
        if (!isEnabled()) {
            return;
        }
        SharePreferenceUtils.saveBoolean(context, "home_maintenance_banner", false);
        removeItemAt(0);
    }

    /**
     * Tracks the tap with the region code, then delivers the callout model through
     * onShortcutClick, where the listener receives it as a BaseShortcutModel.
     */
    private void onCalloutClick(CalloutBannerModel data, View view) {
        if (!isEnabled()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("region", UserManager.getInstance().getCredentials().getRegionCode());
        AnalyticsTracker.trackButtonTapWithData(context, "HomeScreen", "CalloutBannerButton", "Home", "Tap on Callout Banner Button", jsonObject);

        listener.onShortcutClick(data);
    }

    /**
     * No bounds check: the position must lie between 0 and getItemCount() - 1.
     */
    public Object getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Picks the layout and holder from the number getItemViewType produced. Types 0, 4, 10 and 15
     * share the deal carousel layout and holder, and types 1, 13 and 14 share the banner layout.
     * Type 2 and any unlisted value, including -1, fall through to the filter layout.
     */
    @Override
    public BaseHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_deal_carousel, parent, false);
            return new ItemsCarouselViewHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_deal_carousel, parent, false);
            return new ItemsCarouselViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_banner, parent, false);
            return new BannerViewHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_down_arrow, parent, false);
            return new ArrowDownViewHolder(view);
        } else if (viewType == 5) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_digital_passport_banner, parent, false);
            return new DigitalPassportViewHolder(view);
        } else if (viewType == 6) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_maintenance_banner, parent, false);
            return new MaintenanceBannerViewHolder(view);
        } else if (viewType == 7) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_section_home_shortcut, parent, false);
            return new HomeShortcutViewHolder(view);
        } else if (viewType == 8) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_section_home_callout_banner, parent, false);
            return new CalloutBannerViewHolder(view);
        } else if (viewType == 9) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_product_carousel, parent, false);
            return new SectionProductCarouselViewHolder(view);
        } else if (viewType == 10) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_deal_carousel, parent, false);
            return new ItemsCarouselViewHolder(view);
        } else if (viewType == 11) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_c3e_carousel, parent, false);
            return new C3ECarouselViewHolder(view);
        } else if (viewType == 12) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_merchant_list_carousel, parent, false);
            return new MerchantListingViewHolder(view);
        } else if (viewType == 13) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_banner, parent, false);
            return new BannerViewHolder(view);
        } else if (viewType == 14) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_banner, parent, false);
            return new BannerViewHolder(view);
        } else if (viewType == 15) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_deal_carousel, parent, false);
            return new ItemsCarouselViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_filter, parent, false);
            return new FilterViewHolder(view);
        }
    }

    /**
     * Before the holder is reused, a carousel row records which child was first visible so
     * bindItemView can scroll back to it. The key is the binding position at recycle time, and
     * every holder built on the deal carousel layout records an entry.
     */
    public void recycleHolder(BaseHomeViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (holder instanceof ItemsCarouselViewHolder) {
            int firstVisiblePosition = ((ItemsCarouselViewHolder) holder).layoutManager.findFirstVisibleItemPosition();
            scrollPositions.put(position, firstVisiblePosition);
        }
        super.onViewRecycled(holder);
    }

    /**
     * The cast holds because onCreateViewHolder returns only BaseHomeViewHolder subclasses.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder(((BaseHomeViewHolder) holder));
    }

    /**
     * All binding is done in bindItemView, which is public so it can also be called directly with
     * a holder and position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        bindItemView(((BaseHomeViewHolder) viewHolder), index);
    }

    /**
     * Returns the model at the position only when it is a SectionSummaryModel; out-of-range
     * positions and other classes give null. With five items, position 5 or -1 returns null
     * without touching the list.
     */
    public SectionSummaryModel getCarouselModelAt(int position) {
        boolean isValidIndex = position >= 0 && position <= items.size() - 1;
        if (!isValidIndex) {
            return null;
        }
        Object item = items.get(position);
        if (item instanceof SectionSummaryModel) {
            return (SectionSummaryModel) item;
        }
        return null;
    }

    /**
     * Linear scan for the first CollapsibleDealSection, or -1 when there is none. Only the first
     * match is reported, even if the list holds several shortcut sections.
     */
    public int findShortcutPosition() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof CollapsibleDealSection) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Positions at or past the end return false. The position must not be negative, since only the
     * upper bound is checked.
     */
    public boolean isMemberBannerAt(int pos) {
        if (pos < items.size()) {
            return items.get(pos) instanceof CardSectionModel;
        }
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Same bounds rule as isMemberBannerAt, testing for an impression banner row.
     */
    public boolean isImpressionBannerAt(int pos) {
        if (pos < items.size()) {
            return items.get(pos) instanceof SectionImpressionBanner;
        }
        return false;
    }

    /**
     * Same bounds rule, testing for a DealSectionModel row; an instance of a subclass also counts.
     */
    public boolean isBannerSectionAt(int pos) {
        if (pos < items.size()) {
            return items.get(pos) instanceof DealSectionModel;
        }
        return false;
    }

    /**
     * Binds one row in two phases. The first phase sets the shared top divider and background,
     * which depend only on the row index, the header settings and a leading maintenance banner.
     * The second fills the type-specific content chosen by the holder's view type; most nested
     * adapters are rebuilt only when the holder shows different model data, which keeps scroll and
     * auto-scroll state across rebinds of the same data.
     */
    public void bindItemView(BaseHomeViewHolder holder, int position) {
        // False when the divider was already laid out from the item position, so the section's own flag is skipped
        boolean applySectionDivider;
        if (holder.mDividerContainer != null) {
            // Row 1 directly under a maintenance banner loses its divider entirely, so the banner
            // and the first section sit flush, and the section's own flag is ignored for this row.
            if (hasMaintenanceBannerAtTop() && position == 1) {
                //Hide divider for first element after maintenance banner
                holder.mDividerContainer.setVisibility(View.GONE);
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                applySectionDivider = false;
            } else {
                // The default divider height is 8dp for any row below the first.
                int dividerHeight = context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_8dp);
                // With a header, row 0 gets a zero-height divider and keeps its background, so the
                // header above provides the spacing. Later rows get a transparent background and
                // may still hide the divider through their own flag.
                if (hasHeader) {
                    if (position != 0) {
                        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                        applySectionDivider = true;
                    } else {
                        dividerHeight = 0;
                        applySectionDivider = false;
                    }
                } else if (position != 0) {
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    applySectionDivider = true;
                } else {
                    // Row 0 without a header pushes its content down by headerOffset plus 30dp and
                    // paints the row whiteTwo. Example: a headerOffset of 120px and 30dp resolving
                    // to 90px give a 210px divider.
                    dividerHeight = headerOffset + context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_30dp);
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.ms_whiteTwo));
                    applySectionDivider = false;
                }

                // The divider is forced visible here; a later type-specific branch can hide it
                // again only when applySectionDivider is true.
                ViewGroup.LayoutParams params = holder.mDividerContainer.getLayoutParams();
                params.height = dividerHeight;
                holder.mDividerContainer.setVisibility(View.VISIBLE);
            }
        } else {
            applySectionDivider = true;
        }

        int viewType = holder.getItemViewType();
        // Filtered deal carousel row.
        if (viewType == 0) {
            final FilteredSectionModel sectionModel = (FilteredSectionModel) items.get(position);
            ItemsCarouselViewHolder viewHolder = (ItemsCarouselViewHolder) holder;
            // Only rows whose divider was not already fixed by the first phase follow the
            // section's topDivider flag; the other row types repeat this rule.
            if (applySectionDivider) {
                viewHolder.mDividerContainer.setVisibility(sectionModel.isTopDivider() ? View.VISIBLE : View.GONE);
            }

            // The count is shown in parentheses, so a count of 12 reads "(12)".
            viewHolder.mCountDealTextView.setText("(" + sectionModel.getCountDeal() + ")");

            // The click listener is replaced on every bind so it captures the model now in this
            // holder, not one from an earlier position.
            viewHolder.mLinearLayoutSeeAll.setOnClickListener(v -> {
                onDealSeeAllClick(sectionModel, v);
            });

            List<MainDealModel> deals = sectionModel.getDeals();
            if (deals != null) {
                // See-all appears only when there are more than two deals: two deals hide it,
                // three show it. A null deal list hides it and leaves any existing nested adapter
                // in place.
                viewHolder.mLinearLayoutSeeAll.setVisibility(deals.size() <= 2 ? View.GONE : View.VISIBLE);
                MainDealHorizontalAdapter adapter = (MainDealHorizontalAdapter) viewHolder.mRecyclerViewDeal.getAdapter();
                // Reference comparison: rebinding the same model object keeps the existing adapter
                // and its scroll, while a different model object, even with equal content, gets a
                // fresh adapter.
                if (adapter == null || adapter.getSection() != sectionModel) {
                    adapter = new MainDealHorizontalAdapter(context, new MainDealHorizontalAdapter.DealClickListener() {
                        @Override
                        public void onDealClicked(MainDealModel deal, FilteredSectionModel sectionModel, int position) {
                            if (isEnabled() && listener != null) {
                                listener.onDealClick(position, deal, sectionModel);
                            }
                        }

                        @Override
                        public void onViewAllClicked(FilteredSectionModel section) {
                            if (isEnabled() && listener != null) {
                                listener.onSectionSeeAllClick(section);
                            }
                        }
                    });
                    // The adapter is attached before setSection. The view cache is then sized to
                    // the adapter's item count, so the deal cards stay cached off screen without
                    // rebinding, and the row joins the shared deal pool.
                    viewHolder.mRecyclerViewDeal.setAdapter(adapter);
                    adapter.setSection(sectionModel);

                    // set the view cache size
                    viewHolder.mRecyclerViewDeal.setItemViewCacheSize(adapter.getItemCount());
                    // assign the pool
                    viewHolder.mRecyclerViewDeal.setRecycledViewPool(dealPool);
                }
            } else {
                viewHolder.mLinearLayoutSeeAll.setVisibility(View.GONE);
            }

            // Title rule shared by the carousel rows: with no title, a visible see-all keeps the
            // title INVISIBLE so it still reserves the header height; otherwise title and see-all
            // are both removed with GONE.
            if (!TextUtils.isEmpty(sectionModel.getTitle())) {
                viewHolder.mTitleTextView.setVisibility(View.VISIBLE);
                viewHolder.mTitleTextView.setText(sectionModel.getTitle());
            } else {
                if (viewHolder.mLinearLayoutSeeAll.getVisibility() == View.VISIBLE) {
                    viewHolder.mTitleTextView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.mTitleTextView.setVisibility(View.GONE);
                    viewHolder.mLinearLayoutSeeAll.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(sectionModel.getDescription())) {
                viewHolder.mSubTitle.setVisibility(View.VISIBLE);
                viewHolder.mSubTitle.setText(sectionModel.getDescription());
            } else {
                viewHolder.mSubTitle.setVisibility(View.GONE);
            }

            // The nested list sits 12dp below the header block, or flush at the top when title,
            // subtitle and see-all are all GONE.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.mRecyclerViewDeal.getLayoutParams();
            if (viewHolder.mSubTitle.getVisibility() == View.GONE && viewHolder.mLinearLayoutSeeAll.getVisibility() == View.GONE && viewHolder.mTitleTextView.getVisibility() == View.GONE) {
                params.topMargin = 0;
            } else {
                params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_12dp);
            }

            // Restores the saved first visible child, defaulting to 0 for rows never recycled. A
            // saved -1, which LinearLayoutManager reports when the carousel had no children, fails
            // the check and leaves the scroll as it is.
            int scrollPos = scrollPositions.get(position, 0);
            if (scrollPos >= 0) {
                viewHolder.layoutManager.scrollToPositionWithOffset(scrollPos, 0);
            }
        } else if (viewType == 4) {
            // Horizontal feature carousel, laid out like the deal carousel but fed DealBanner
            // items and the feature pool.
            HorizontalDealSection sectionModel = (HorizontalDealSection) items.get(position);
            ItemsCarouselViewHolder viewHolder = (ItemsCarouselViewHolder) holder;
            viewHolder.mCountDealTextView.setText("(" + sectionModel.getCountDeal() + ")");
            if (applySectionDivider) {
                viewHolder.mDividerContainer.setVisibility(sectionModel.isTopDivider() ? View.VISIBLE : View.GONE);
            }
            viewHolder.mLinearLayoutSeeAll.setOnClickListener(v -> {
                onFeatureSeeAllClick(sectionModel, v);
            });
            List<DealBanner> deals = sectionModel.getDeals();
            if (deals != null) {
                viewHolder.mLinearLayoutSeeAll.setVisibility(deals.size() <= 2 ? View.GONE : View.VISIBLE);
                FeatureCarouselHorizontalAdapter adapter = (FeatureCarouselHorizontalAdapter) viewHolder.mRecyclerViewDeal.getAdapter();
                if (adapter == null || adapter.getSection() != sectionModel) {
                    // A deal tap sends only the banner URL to onFeatureClick; the all-deals
                    // callback leads to onSectionSeeAllClick.
                    adapter = new FeatureCarouselHorizontalAdapter(context, new FeatureCarouselHorizontalAdapter.OnDealClickListener() {
                        @Override
                        public void onDealClick(DealBanner deal) {
                            if (isEnabled() && listener != null) {
                                listener.onFeatureClick(deal.getUrl());
                            }
                        }

                        @Override
                        public void onAllDealsClick(HorizontalDealSection section) {
                            if (isEnabled() && listener != null) {
                                listener.onSectionSeeAllClick(sectionModel);
                            }
                        }
                    });

                    // Only the feature pool is assigned here; the view cache size keeps its
                    // default.
                    viewHolder.mRecyclerViewDeal.setAdapter(adapter);
                    adapter.setSection(sectionModel);

                    // assign the pool
                    viewHolder.mRecyclerViewDeal.setRecycledViewPool(featurePool);
                }
            } else {
                viewHolder.mLinearLayoutSeeAll.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(sectionModel.getTitle())) {
                viewHolder.mTitleTextView.setVisibility(View.VISIBLE);
                viewHolder.mTitleTextView.setText(sectionModel.getTitle());
            } else {
                if (viewHolder.mLinearLayoutSeeAll.getVisibility() == View.VISIBLE) {
                    viewHolder.mTitleTextView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.mTitleTextView.setVisibility(View.GONE);
                    viewHolder.mLinearLayoutSeeAll.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(sectionModel.getDescription())) {
                viewHolder.mSubTitle.setVisibility(View.VISIBLE);
                viewHolder.mSubTitle.setText(sectionModel.getDescription());
            } else {
                viewHolder.mSubTitle.setVisibility(View.GONE);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.mRecyclerViewDeal.getLayoutParams();
            if (viewHolder.mSubTitle.getVisibility() == View.GONE && viewHolder.mLinearLayoutSeeAll.getVisibility() == View.GONE && viewHolder.mTitleTextView.getVisibility() == View.GONE) {
                params.topMargin = 0;
            } else {
                params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_12dp);
            }

            // Same scroll restore as the deal carousel.
            int scrollPos = scrollPositions.get(position, 0);
            if (scrollPos >= 0) {
                viewHolder.layoutManager.scrollToPositionWithOffset(scrollPos, 0);
            }
        } else if (viewType == 1) {
            // Deal banner pager with a title block, a dot indicator and auto-scroll.
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            final DealSectionModel bannerModel = (DealSectionModel) items.get(position);

            // This local list of deals shadows the items field for the rest of the branch, so
            // items below means the banner's deals, not the rows.
            List<MainDealModel> items = bannerModel.getDeals();
            // The title container is hidden only when both title and description are empty;
            // otherwise each text view is shown or hidden on its own.
            if (TextUtils.isEmpty(bannerModel.getTitle()) && TextUtils.isEmpty(bannerModel.getDescription())) {
                bannerHolder.mContainerTitle.setVisibility(View.GONE);
            } else {
                bannerHolder.mContainerTitle.setVisibility(View.VISIBLE);
                bannerHolder.mTitleTextView.setText(bannerModel.getTitle());
                bannerHolder.mTitleTextView.setVisibility(TextUtils.isEmpty(bannerModel.getTitle()) ? View.GONE : View.VISIBLE);

                // The subtitle sits 4dp under a visible title and flush when there is no title.
                LinearLayout.MarginLayoutParams mp = (LinearLayout.MarginLayoutParams) bannerHolder.mSubTitle.getLayoutParams();
                if (TextUtils.isEmpty(bannerModel.getTitle())) {
                    mp.topMargin = 0;
                } else {
                    mp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_4dp);
                }

                bannerHolder.mSubTitle.setText(bannerModel.getDescription());
                bannerHolder.mSubTitle.setVisibility(TextUtils.isEmpty(bannerModel.getDescription()) ? View.GONE : View.VISIBLE);
            }

            if (applySectionDivider) {
                bannerHolder.mDividerContainer.setVisibility(bannerModel.isTopDivider() ? View.VISIBLE : View.GONE);
            }

            // A null deal list leaves the pager and whatever adapter it had untouched.
            if (items != null) {
                DealBannerAdapter adapter = (DealBannerAdapter) bannerHolder.customViewPager.getAdapter();
                // A new pager adapter is built when none exists or when the existing one holds a
                // different list object. The old one is first stopped and unregistered so it no
                // longer auto-scrolls.
                if (adapter == null || adapter.getDeals() != items) {
                    retireBannerAdapter(adapter);
                    adapter = new DealBannerAdapter(context, 0.95F);
                    // onPageSelected lets the adapter move the pager to a given page.
                    adapter.setListener(new DealBannerAdapter.OnDealBannerListener() {
                        @Override
                        public void onPageSelected(int position) {
                            bannerHolder.customViewPager.setCurrentItem(position);
                        }

                        @Override
                        public void onBannerClick(MainDealModel deal) {
                            // Disabled taps are dropped before any tracking.
                            if (!isEnabled()) {
                                return;
                            }
                            String dealType = AnalyticsTracker.getDealType(context, deal.getDealType());
                            // The tracking value joins deal type, sub type and title with bars and
                            // keeps empty parts: type "Deal", an empty sub type and title "Sale"
                            // give "Deal||Sale".
                            String value = dealType + "|" + deal.getSubType() + "|" + deal.getTitle();
                            JsonObject json = new JsonObject();
                            json.addProperty("value", value);
                            json.addProperty("webLink", deal.getUrl());
                            DataTrackingManager.getInstance(context).trackEventWithActionJson("ButtonTap", "HomeScreen", "BannerImageButton", json);

                            JsonObject trackingData = new JsonObject();
                            trackingData.addProperty("dealType", dealType);
                            trackingData.addProperty("subType", deal.getSubType());
                            trackingData.addProperty("bannerName", deal.getTitle());
                            trackingData.addProperty("webLink", deal.getUrl());
                            DataTrackingManager.getInstance(context).trackEventWithValueJson("Home - Tap on Banner Image Button", "ButtonTap", "HomeScreen", "BannerImageButton", trackingData);

                            // BrazeLogger gets only the banner title.
                            JSONObject properties = BrazeLogger.buildJsonProperty("bannerName", deal.getTitle());
                            BrazeLogger.logAction(context, "bannerButton", "Home", "Tap on Banner Image Button", properties);

                            // The link opens with the deal's own in-app flag, after all tracking
                            // has been sent.
                            openLink(deal.getUrl(), deal.isOpenInApp());
                        }
                    });
                    // The adapter is attached before setDeals. finalAdapter exists because the
                    // anonymous callbacks below need an effectively final reference.
                    bannerHolder.customViewPager.setAdapter(adapter);

                    DealBannerAdapter finalAdapter = adapter;
                    adapter.setDeals(items);

                    // Keeps up to five pages on each side alive, so neighbouring banners are
                    // already laid out when the user swipes to them.
                    bannerHolder.customViewPager.setOffscreenPageLimit(5);
                    bannerHolder.customViewPager.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    // Equal 16dp side padding with clipToPadding off, plus a page margin of the
                    // same size, lets the edges of neighbouring banners show beside the current
                    // one.
                    int gap = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
                    bannerHolder.customViewPager.setPadding(gap, 0, gap, 0);
                    bannerHolder.customViewPager.setClipToPadding(false);
                    bannerHolder.customViewPager.setPageMargin(gap);
                    // The looping pager reports two indices. pos goes to the adapter and, through
                    // toRealPosition, becomes the model's current page; idx selects the indicator
                    // dot. The listener gets the deal at pos together with this row's bind-time
                    // index.
                    bannerHolder.customViewPager.setCallback(new CustomLoopingViewPager.LoopingPageListener() {
                        @Override
                        public void onRealPageSelected(int pos, int idx) {
                            finalAdapter.setPosition(pos);

                            int page = finalAdapter.toRealPosition(pos);
                            bannerModel.setCurrentPos(page);

                            bannerHolder.mCarouselIndicatorView.selectDot(idx);
                            AppLogger.debug("==> Page change at section " + position + "   - page " + page);
                            listener.onBannerPageChanged(finalAdapter.getDeal(pos), position);
                        }

                        @Override
                        public void onScrollStarted() {
                            finalAdapter.stopAutoScroll();
                        }

                        @Override
                        public void onScrollSettled() {
                            finalAdapter.startAutoScroll();
                        }
                    });
                    // Dots appear only when there is more than one deal, and their number comes
                    // from the adapter's deal count.
                    if (items.size() > 1) {
                        bannerHolder.mCarouselIndicatorView.setVisibility(View.VISIBLE);
                        bannerHolder.mCarouselIndicatorView.setUpDotIndicator(finalAdapter.getDealCount());
                    } else {
                        bannerHolder.mCarouselIndicatorView.setVisibility(View.GONE);
                    }
                    // Start page: the adapter's passport position when it is not -1, otherwise a
                    // random start position supplied by the adapter.
                    int startPosition = finalAdapter.getPassportPosition();
                    if (startPosition != -1) {
                        bannerHolder.customViewPager.setCurrentItem(startPosition);
                    } else {
                        startPosition = finalAdapter.getRandomStartPosition();
                        bannerHolder.customViewPager.setCurrentItem(startPosition);
                    }
                    //Report initial page
                    if (!items.isEmpty()) {
                        // The chosen start page is reported to the listener once at setup, and
                        // skipped for an empty deal list; later changes arrive through
                        // onRealPageSelected.
                        this.listener.onBannerPageChanged(finalAdapter.getDeal(startPosition), position);
                    }
                    // Registering the adapter lets stopAllBanners pause it later; auto-scroll
                    // starts immediately.
                    bannerAdapters.add(adapter);
                    adapter.startAutoScroll();
                }
            }

            // The pager sits 12dp below a visible title block and flush otherwise. This margin is
            // applied on every bind, even when the adapter was reused.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerHolder.customViewPager.getLayoutParams();

            if (bannerHolder.mContainerTitle.getVisibility() == View.GONE) {
                lp.topMargin = 0;
            } else {
                lp.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_12dp);
            }
        } else if (viewType == 2) {
            // Filter header row with near-me, malls, category and see-all buttons.
            FilterViewHolder filterHolder = (FilterViewHolder) holder;
            final SectionHeaderModel headerSectionModel = (SectionHeaderModel) items.get(position);
            if (TextUtils.isEmpty(headerSectionModel.getSectionTitle()) && TextUtils.isEmpty(headerSectionModel.getDescription())) {
                filterHolder.mContainerTitle.setVisibility(View.GONE);
            } else {
                filterHolder.mContainerTitle.setVisibility(View.VISIBLE);
                filterHolder.mTitleTextView.setText(headerSectionModel.getSectionTitle());
                filterHolder.mTitleTextView.setVisibility(TextUtils.isEmpty(headerSectionModel.getSectionTitle()) ? View.GONE : View.VISIBLE);
                LinearLayout.MarginLayoutParams mp = (LinearLayout.MarginLayoutParams) filterHolder.mSubTitle.getLayoutParams();
                if (TextUtils.isEmpty(headerSectionModel.getSectionTitle())) {
                    mp.topMargin = 0;
                } else {
                    mp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_4dp);
                }

                filterHolder.mSubTitle.setText(headerSectionModel.getDescription());
                filterHolder.mSubTitle.setVisibility(TextUtils.isEmpty(headerSectionModel.getDescription()) ? View.GONE : View.VISIBLE);
            }

            if (applySectionDivider) {
                filterHolder.mDividerContainer.setVisibility(headerSectionModel.isTopDivider() ? View.VISIBLE : View.GONE);
            }

            // The saved app configuration is read from preferences on every bind under "App
            // Configs Model". With no config, or no promotion labels, the layout's default icons
            // and labels stay.
            AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
            if (appConfiguration != null) {
                AppConfig appConfig = appConfiguration.getPromotionLabels();
                if (appConfig != null) {
                    ViewTextUtils.loadBackground(filterHolder.imageNearMe, appConfig.getNearMeIcon());
                    ViewTextUtils.loadBackground(filterHolder.imageMalls, appConfig.getMallsIcon());
                    ViewTextUtils.loadBackground(filterHolder.imageCategory, appConfig.getCategoryIcon());
                    ViewTextUtils.loadBackground(filterHolder.imageSeeAll, appConfig.getSeeAllIcon());

                    // Each label replaces the layout text only when it is non-empty, so a missing
                    // config field keeps the default wording.
                    if (!TextUtils.isEmpty(appConfig.getNearMeLabel())) {
                        filterHolder.tvNearMe.setText(appConfig.getNearMeLabel());
                    }

                    if (!TextUtils.isEmpty(appConfig.getMallsLabel())) {
                        filterHolder.tvMalls.setText(appConfig.getMallsLabel());
                    }

                    if (!TextUtils.isEmpty(appConfig.getCategoryLabel())) {
                        filterHolder.tvCategory.setText(appConfig.getCategoryLabel());
                    }

                    if (!TextUtils.isEmpty(appConfig.getSeeAllLabel())) {
                        filterHolder.tvSeeAll.setText(appConfig.getSeeAllLabel());
                    }
                }
            }

            // All four buttons are rewired on each bind, and each one goes through the enabled
            // check to onFilterButtonClick.
            filterHolder.containerLayoutSeeAll.setOnClickListener(v -> {
                onSeeAllFilterClick(v);
            });
            filterHolder.containerLayoutCategory.setOnClickListener(v -> {
                onCategoryFilterClick(v);
            });
            filterHolder.containerLayoutMall.setOnClickListener(v -> {
                onMallFilterClick(v);
            });
            filterHolder.containerLayoutNearMe.setOnClickListener(v -> {
                onNearMeFilterClick(v);
            });
        } else if (viewType == 3) {
            // Down-arrow row: when AppConfigHelper.isSgUser() is true, both arrows show with the
            // two-options text; otherwise only the right arrow shows, with the scan-receipt text.
            ArrowDownViewHolder arrowDownHolder = (ArrowDownViewHolder) holder;
            if (AppConfigHelper.isSgUser()) {
                arrowDownHolder.downArrowView.showBothArrows();
                arrowDownHolder.downArrowView.setContent(context.getResources().getString(R.string.redemption_down_arrow_you_have_2_options));
            } else {
                arrowDownHolder.downArrowView.showRightArrow();
                arrowDownHolder.downArrowView.setContent(context.getResources().getString(R.string.redemption_down_arrow_try_scan_receipt));
            }
        } else if (viewType == 5) {
            // Digital passport card. Precondition: the section holds at least one deal, and its
            // first deal is a MainDealModel that supplies the background images, the progress
            // configuration and the click target.
            final MainDealSection mainDealSection = (MainDealSection) items.get(position);
            final MainDealModel banner = (MainDealModel) mainDealSection.getDeals().get(0);
            DigitalPassportViewHolder passportHolder = (DigitalPassportViewHolder) holder;

            if (TextUtils.isEmpty(mainDealSection.getTitle()) && TextUtils.isEmpty(mainDealSection.getDescription())) {
                passportHolder.mContainerTitle.setVisibility(View.GONE);
            } else {
                passportHolder.mContainerTitle.setVisibility(View.VISIBLE);
                passportHolder.mTitleTextView.setText(mainDealSection.getTitle());
                passportHolder.mTitleTextView.setVisibility(TextUtils.isEmpty(mainDealSection.getTitle()) ? View.GONE : View.VISIBLE);
                LinearLayout.MarginLayoutParams mp = (LinearLayout.MarginLayoutParams) passportHolder.mSubTitle.getLayoutParams();
                // The subtitle gap follows the section title shown above it.
                if (TextUtils.isEmpty(mainDealSection.getTitle())) {
                    mp.topMargin = 0;
                } else {
                    mp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_4dp);
                }
                passportHolder.mSubTitle.setText(mainDealSection.getDescription());
                passportHolder.mSubTitle.setVisibility(TextUtils.isEmpty(mainDealSection.getDescription()) ? View.GONE : View.VISIBLE);
            }

            if (applySectionDivider) {
                passportHolder.mDividerContainer.setVisibility(mainDealSection.isTopDivider() ? View.VISIBLE : View.GONE);
            }

            // The seek bar only displays progress; disabling it stops the user from dragging the
            // thumb.
            passportHolder.seekBar.setEnabled(false);
            DigitalBannerConfig gamifyConfig = banner.getDigitalBannerConfig();
            if (gamifyConfig != null) {
                // Both bounds are scaled by the same conversion unit. Example: a voucher count of
                // 5, a conversion unit of 100 and a unit number of 2 give a maximum of 500 and a
                // progress of 200.
                int progressMax = gamifyConfig.getVoucherCount() * gamifyConfig.getConversionUnit();
                int currentProgress = gamifyConfig.getUnitNo() * gamifyConfig.getConversionUnit();

                // The progress indicator image is fetched as a bitmap through Glide with full disk
                // caching. It becomes the seek bar thumb when it arrives, which can be after the
                // rest of this bind has finished.
                Glide.with(context).asBitmap()
                        .load(gamifyConfig.getProgressIndicatorImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                applyThumbnail((Bitmap) resource, transition);
                            }

                            public void applyThumbnail(Bitmap bitmap, Transition transition) {
                                if (bitmap != null) {
                                    // The bitmap is scaled to 18dp wide, and the thumb offset is
                                    // set to 3dp, when the thumb is applied.
                                    Bitmap scaledBitmap = ImageUtils.scaleBitmapToWidth(bitmap, context.getResources().getDimensionPixelSize(R.dimen.dimen_size_18dp));
                                    Drawable thumbnailDrawable = new BitmapDrawable(context.getResources(), scaledBitmap);
                                    passportHolder.seekBar.setThumb(thumbnailDrawable);
                                    passportHolder.seekBar.setThumbOffset(context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_3dp));
                                    // Setting progress to 0 and then back forces the new thumb to
                                    // be positioned, because setting a progress value that has not
                                    // changed does nothing.
                                    passportHolder.seekBar.setProgress(0);
                                    passportHolder.seekBar.setProgress(currentProgress);
                                }
                            }
                        });
                // mutate gives this seek bar its own copy of the layered progress drawable, so the
                // color filters below do not tint other seek bars that share the same drawable
                // state.
                LayerDrawable progressDrawable = (LayerDrawable) passportHolder.seekBar.getProgressDrawable().mutate();
                Drawable progress = progressDrawable.findDrawableByLayerId(android.R.id.background);
                Drawable progressProgress = progressDrawable.findDrawableByLayerId(android.R.id.progress);
                Drawable progressSecondaryProgress = progressDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);

                // The background layer takes the uncompleted color with whiteTwo passed as the
                // fallback; both progress layers take the completed color with aquaMarine as the
                // fallback.
                progress.setColorFilter(ViewColorUtils.parseColorOr(gamifyConfig.getProgressBarUncompletedColor(), R.color.ms_whiteTwo), PorterDuff.Mode.SRC_IN);
                progressSecondaryProgress.setColorFilter(ViewColorUtils.parseColorOr(gamifyConfig.getProgressBarCompletedColor(), R.color.ms_aquaMarine), PorterDuff.Mode.SRC_IN);
                progressProgress.setColorFilter(ViewColorUtils.parseColorOr(gamifyConfig.getProgressBarCompletedColor(), R.color.ms_aquaMarine), PorterDuff.Mode.SRC_IN);

                // The maximum is set before the progress, because setProgress clamps to the
                // current maximum and could otherwise cut the value to the old range.
                passportHolder.seekBar.setMax(progressMax);
                passportHolder.seekBar.setProgress(currentProgress);

                // With unit prefix P and unit suffix S, the example values give the text "P200 out
                // of P500 S".
                if (gamifyConfig.isShowNumberOfStamps()) {
                    passportHolder.tvInfoProgress.setVisibility(View.VISIBLE);
                    ViewTextUtils.loadBackgroundWithFallback(passportHolder.tvInfoProgress, gamifyConfig.getTextColour(), R.color.ms_whiteTwo);
                    passportHolder.tvInfoProgress.setText(gamifyConfig.getUnitPrefix() + currentProgress + " out of " + gamifyConfig.getUnitPrefix() + progressMax + " " + gamifyConfig.getUnitSuffix());
                } else {
                    passportHolder.tvInfoProgress.setVisibility(View.GONE);
                }

                // The play control shows only when the config enables it. A true CTA button type
                // shows a colored text button with the configured label and colors; false shows
                // the configured image instead.
                if (gamifyConfig.isCTAButtonVisibility()) {
                    passportHolder.btnPlayNowContainer.setVisibility(View.VISIBLE);
                    if (gamifyConfig.isCTAButtonType()) {
                        passportHolder.btnPlayNowButton.setVisibility(View.VISIBLE);
                        passportHolder.btnPlayNowImage.setVisibility(View.GONE);
                        passportHolder.btnPlayNowLabel.setText(gamifyConfig.getCTAButtonName());
                        ViewTextUtils.loadBackgroundWithFallback(passportHolder.btnPlayNowLabel, gamifyConfig.getCTATextColour(), R.color.ms_black);
                        passportHolder.btnPlayNowButton.setCardBackgroundColor(ViewColorUtils.parseColorOr(gamifyConfig.getCTAButtonColour(), R.color.rgb_255_199_42));
                    } else {
                        passportHolder.btnPlayNowButton.setVisibility(View.GONE);
                        passportHolder.btnPlayNowImage.setVisibility(View.VISIBLE);
                        ImageUtils.loadImageWithGlide(context, passportHolder.btnPlayNowImage, gamifyConfig.getCTAButtonImage(), 0);
                    }
                } else {
                    passportHolder.btnPlayNowContainer.setVisibility(View.GONE);
                }
            }

            // Deferred to pre-draw so the background image view has its measured width. The
            // listener removes itself first so it runs once, sizes the height from that width with
            // 1080 and 270, loads the density-matched image, and returns true to let the frame
            // draw.
            passportHolder.imvBackgroundBanner.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    passportHolder.imvBackgroundBanner.getViewTreeObserver().removeOnPreDrawListener(this);
                    DisplayUtils.setImageHeightByMeasuredWidth(context, passportHolder.imvBackgroundBanner, 1080, 270);
                    ImageUtils.loadImageForDensity(context, passportHolder.imvBackgroundBanner, banner.getImageLowUrl(), banner.getImageMediumUrl(), banner.getImageHighUrl(), 0);
                    return true;
                }
            });
            // A tap anywhere on the card starts the passport game through onPassportCardClick.
            passportHolder.mCardPassportGame.setOnClickListener(v -> {
                onPassportCardClick(banner, v);
            });
        } else if (viewType == 6) {
            // Maintenance banner: a message with tappable links and a dismiss button.
            MaintenanceBannerViewHolder bannerHolder = (MaintenanceBannerViewHolder) holder;
            final MessageModel item = (MessageModel) items.get(position);

            // Links inside the HTML message are routed to onMaintenanceLinkClick.
            if (!TextUtils.isEmpty(item.getMessage())) {
                ViewTextUtils.setHtmlTextWithLinks(context, bannerHolder.message, item.getMessage(), (url) -> {
                    onMaintenanceLinkClick(url);
                });
            }
            // The header offset is carried by the padding below, not by the divider.
            bannerHolder.mDividerContainer.setVisibility(View.GONE);
            //Top padding depends on the home header / top offset
            int topMargin = hasHeader
                    ? context.getResources().getDimensionPixelSize(R.dimen.dimen_size_12dp)
                    : headerOffset + context.getResources().getDimensionPixelSize(R.dimen.dimen_size_8dp);
            // The top padding is 12dp with a header; without one it is headerOffset plus 8dp, so
            // 150px plus 24px gives 174px. Side and bottom padding are kept.
            bannerHolder.bannerContainer.setPadding(
                    bannerHolder.bannerContainer.getPaddingLeft(),
                    topMargin,
                    bannerHolder.bannerContainer.getPaddingRight(),
                    bannerHolder.bannerContainer.getPaddingBottom());

            // Dismissing saves the preference and removes row 0.
            bannerHolder.buttonDismiss.setOnClickListener(v -> {
                onMaintenanceDismissClick(v);
            });
        } else if (viewType == 8) {
            // Callout banner: title, description, logo and next icon, with the whole row
            // clickable.
            CalloutBannerViewHolder calloutHolder = (CalloutBannerViewHolder) holder;
            final CalloutSectionModel section = (CalloutSectionModel) items.get(position);

            if (applySectionDivider) {
                calloutHolder.mDividerContainer.setVisibility(section.isTopDivider() ? View.VISIBLE : View.GONE);
            }

            if (!TextUtils.isEmpty(section.getTitle())) {
                calloutHolder.mTitle.setText(section.getTitle());
            }

            if (!TextUtils.isEmpty(section.getDescription())) {
                calloutHolder.mDescription.setText(section.getDescription());
            }

            // Only the first deal is used, and it must be a CalloutBannerModel. The logo passes
            // callout_banner_logo as its fallback drawable.
            if (section.getDeals() != null && !section.getDeals().isEmpty()) {
                CalloutBannerModel data = (CalloutBannerModel) section.getDeals().get(0);
                if (data != null) {
                    ImageUtils.loadImageWithGlide(context, calloutHolder.mLogo, data.getLogoImage(), R.drawable.callout_banner_logo);
                    ImageUtils.loadImageWithGlide(context, calloutHolder.mIconNext, data.getNextIconImage(), 0);
                    calloutHolder.itemView.setOnClickListener(v -> {
                        onCalloutClick(data, v);
                    });
                }
            }
        } else if (viewType == 7) {
            // Shortcut grid that shows a limited set of entries until it is expanded with the
            // see-more toggle.
            CollapsibleDealSection collapsibleSection = (CollapsibleDealSection) items.get(position);
            HomeShortcutViewHolder shortcutHolder = (HomeShortcutViewHolder) holder;
            if (TextUtils.isEmpty(collapsibleSection.getTitle()) && TextUtils.isEmpty(collapsibleSection.getDescription())) {
                shortcutHolder.mContainerTitle.setVisibility(View.GONE);
            } else {
                shortcutHolder.mContainerTitle.setVisibility(View.VISIBLE);
                shortcutHolder.mTitleTextView.setText(collapsibleSection.getTitle());
                shortcutHolder.mTitleTextView.setVisibility(TextUtils.isEmpty(collapsibleSection.getTitle()) ? View.GONE : View.VISIBLE);

                LinearLayout.MarginLayoutParams mp = (LinearLayout.MarginLayoutParams) shortcutHolder.mSubTitle.getLayoutParams();
                if (TextUtils.isEmpty(collapsibleSection.getTitle())) {
                    mp.topMargin = 0;
                } else {
                    mp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_4dp);
                }

                shortcutHolder.mSubTitle.setText(collapsibleSection.getDescription());
                shortcutHolder.mSubTitle.setVisibility(TextUtils.isEmpty(collapsibleSection.getDescription()) ? View.GONE : View.VISIBLE);
            }

            if (applySectionDivider) {
                shortcutHolder.mDividerContainer.setVisibility(collapsibleSection.isTopDivider() ? View.VISIBLE : View.GONE);
            }

            // The grid background comes from the promotion labels in the saved app configuration,
            // when they exist.
            AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(context, "App Configs Model");
            if (appConfiguration != null) {
                if (appConfiguration.getPromotionLabels() != null) {
                    ViewTextUtils.loadBackground(shortcutHolder.mContainerShortcut, appConfiguration.getPromotionLabels().getShortcutBackground());
                }
            }

            // The threshold is set on every bind before the visible deals are read, so
            // getVisibleDeals and isCollapsible see it even for a freshly built model.
            collapsibleSection.setCollapseThreshold(4);
            List<BaseShortcutModel> shortcuts = collapsibleSection.getVisibleDeals();

            // With no shortcuts, the branch returns before the grid, the see-more toggle and its
            // click listener are set up.
            if (shortcuts == null || shortcuts.isEmpty()) {
                return;
            }

            // The see more/less row appears only when the section reports that it can collapse.
            shortcutHolder.mSeeLessMore.setVisibility(collapsibleSection.isCollapsible() ? View.VISIBLE : View.GONE);
            // A four-column grid that refuses scrolling in both directions, so the outer home list
            // handles all scroll gestures. A new manager is set on each bind.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            shortcutHolder.mRecyclerShortcutItems.setHasFixedSize(true);
            shortcutHolder.mRecyclerShortcutItems.setLayoutManager(layoutManager);

            // A reference comparison of the visible shortcut list decides whether a new adapter is
            // needed.
            HomeShortcutHorizontalAdapter adapter = (HomeShortcutHorizontalAdapter) shortcutHolder.mRecyclerShortcutItems.getAdapter();
            if (adapter == null || adapter.getItems() != shortcuts) {
                HomeShortcutHorizontalAdapter newAdapter = new HomeShortcutHorizontalAdapter(context);

                if (appConfiguration != null) {
                    if (appConfiguration.getPromotionLabels() != null) {
                        newAdapter.setHighlightText(appConfiguration.getPromotionLabels().getShortcutHighlightText());
                    }
                }

                // Item widths need the grid's measured width, so they are computed just before the
                // first draw, after which the listener removes itself.
                shortcutHolder.mRecyclerShortcutItems.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        shortcutHolder.mRecyclerShortcutItems.getViewTreeObserver().removeOnPreDrawListener(this);

                        int margin = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_20dp);
                        int width = context.getResources().getDimensionPixelSize(R.dimen.width_shortcut_item_grid);
                        // Spare width is the grid's width minus four items of the nominal width,
                        // and diff is a quarter of that minus 1, using integer division that
                        // truncates toward zero. Example: a 1000px grid with 260px items gives -40
                        // spare and diff -11, so items shrink to 249px; a 1100px grid gives 60
                        // spare and diff 14, so items fill their cells and diff becomes the
                        // spacing.
                        int availableCap = shortcutHolder.mRecyclerShortcutItems.getMeasuredWidth() - 4 * width;

                        int diff = availableCap / 4 - 1;
                        // A diff below -1 means four nominal items do not fit, so each item is
                        // narrowed by the shortfall; -1 or more lets items fill their grid cells.
                        if (diff < -1) {
                            int itemSize = width - Math.abs(diff);
                            newAdapter.setItemWidth(itemSize);
                        } else {
                            newAdapter.setItemWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        }

                        // The spacing decoration is added only once per RecyclerView, so rebinding
                        // does not stack decorations; it keeps the diff from the first
                        // measurement.
                        if (shortcutHolder.mRecyclerShortcutItems.getItemDecorationCount() == 0) {
                            GridSpacingItemDecoration shortcutDecor = new GridSpacingItemDecoration(4, diff, margin);
                            shortcutHolder.mRecyclerShortcutItems.addItemDecoration(shortcutDecor);
                        }
                        // The adapter is refreshed so existing item views pick up the width just
                        // chosen.
                        newAdapter.notifyDataSetChanged();
                        return true;
                    }
                });

                // Taps are tracked with the button name in the event text, such as "Tap on Rewards
                // Button", and logged through BrazeLogger before the listener gets the shortcut.
                newAdapter.setListener(new HomeShortcutHorizontalAdapter.OnShortcutClickListener() {
                    @Override
                    public void onShortcutClick(BaseShortcutModel shortcutData) {
                        if (!isEnabled()) {
                            return;
                        }
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("value", shortcutData.getButtonName());
                        AnalyticsTracker.trackButtonTapWithData(context, "HomeScreen", "ShortcutButton", "Home", String.format("Tap on %s Button", shortcutData.getButtonName()), jsonObject);

                        JSONObject properties = BrazeLogger.buildJsonProperty("value", shortcutData.getButtonName());
                        BrazeLogger.logAction(context, "shortcutButton", "Home", "Tap on Shortcut Button", properties);

                        listener.onShortcutClick(shortcutData);
                    }
                });
                shortcutHolder.mRecyclerShortcutItems.setAdapter(newAdapter);

                // The touch interceptor is added only when the grid had no adapter before, which
                // is the holder's first shortcut bind, so rebinding does not stack listeners. It
                // claims touches only while the grid is in the dragging state.
                if (adapter == null) {
                    shortcutHolder.mRecyclerShortcutItems.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                        @Override
                        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                            return rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
                        }
                    });
                }

                // Items are set after the adapter is attached; the grid then joins the shared
                // shortcut pool.
                newAdapter.setItems(shortcuts);

                // assign the pool
                shortcutHolder.mRecyclerShortcutItems.setRecycledViewPool(shortcutPool);
            }

            // Refresh the highlight text of the previously attached adapter
            if (adapter != null && appConfiguration != null && appConfiguration.getPromotionLabels() != null) {
                String highlightString = appConfiguration.getPromotionLabels().getShortcutHighlightText();
                // The refresh happens only for a non-empty highlight that differs ignoring case,
                // so "NEW" against a stored "new" does not trigger it.
                if (!TextUtils.isEmpty(highlightString) && !highlightString.equalsIgnoreCase(adapter.getHighlightText())) {
                    adapter.setHighlightText(highlightString);
                    adapter.notifyDataSetChanged();
                }
            }

            // The arrow turns 180 degrees and the label reads "See less" while the section is
            // expanded; when collapsed it shows "See more" with no rotation.
            shortcutHolder.mSeeMoreImageView.setRotation(collapsibleSection.isSeeMore() ? 180.f : 0.f);
            shortcutHolder.mSeeMoreTextView.setText(collapsibleSection.isSeeMore() ? "See less" : "See more");
            shortcutHolder.mSeeLessMore.setOnClickListener(v -> {
                onShortcutExpandClick(collapsibleSection, shortcutHolder, v);
            });
        } else if (viewType == 9) {
            // Product carousel row.
            EcmProductSection ecmSection = (EcmProductSection) items.get(position);
            SectionProductCarouselViewHolder viewHolder = (SectionProductCarouselViewHolder) holder;
            if (applySectionDivider) {
                viewHolder.mDividerContainer.setVisibility(ecmSection.isTopDivider() ? View.VISIBLE : View.GONE);
            }

            List<ECMProductModel> products = ecmSection.getEcmProducts();
            if (products != null) {
                ECMProductAdapter adapter = (ECMProductAdapter) viewHolder.mRecyclerViewProducts.getAdapter();
                // A new adapter is built only when the product list object differs. A product tap
                // is tracked with brand, description, URL and prices, and opens only when the URL
                // is non-empty, using the product's own in-app flag.
                if (adapter == null || adapter.getProducts() != products) {
                    adapter = new ECMProductAdapter(context, new ECMProductAdapter.OnProductClickListener() {
                        @Override
                        public void onProductClick(ECMProductModel product) {
                            JsonObject eventJson = new JsonObject();

                            String productURL = product.getUrl();
                            eventJson.addProperty("brandName", product.getBrandTitle());
                            eventJson.addProperty("productDescription", product.getProductDesc());
                            eventJson.addProperty("productURL", productURL);
                            eventJson.addProperty("retailPrice", product.getRetailPrice());
                            eventJson.addProperty("salePrice", product.getSalePrice());

                            AnalyticsTracker.trackButtonTapWithData(context, "HomeScreen", "eCMProduct", "Home", "Tap on Product Item button", eventJson);

                            if (!TextUtils.isEmpty(productURL)) {
                                openLink(productURL, product.isOpenUrlInAppBrowser());
                            }
                        }
                    });

                    viewHolder.mRecyclerViewProducts.setAdapter(adapter);
                    // The cache size is matched to the product count and the product pool is
                    // shared, as in the deal carousel.
                    adapter.setProducts(products);

                    // set the view cache size
                    viewHolder.mRecyclerViewProducts.setItemViewCacheSize(adapter.getItemCount());
                    // assign the pool
                    viewHolder.mRecyclerViewProducts.setRecycledViewPool(productPool);
                }
            }

            viewHolder.mTextViewSectionViewAll.setOnClickListener(v -> {
                onProductSeeAllClick(ecmSection, v);
            });

            // Without a view-all URL the button becomes INVISIBLE and keeps its space; the title
            // rule below may then turn it GONE.
            if (TextUtils.isEmpty(ecmSection.getViewAllUrl())) {
                viewHolder.mTextViewSectionViewAll.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.mTextViewSectionViewAll.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(ecmSection.getTitle())) {
                viewHolder.mTextViewSectionTitle.setVisibility(View.VISIBLE);
                viewHolder.mTextViewSectionTitle.setText(ecmSection.getTitle());
            } else {
                if (viewHolder.mTextViewSectionViewAll.getVisibility() == View.VISIBLE) {
                    viewHolder.mTextViewSectionTitle.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.mTextViewSectionTitle.setVisibility(View.GONE);
                    viewHolder.mTextViewSectionViewAll.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(ecmSection.getDescription())) {
                viewHolder.mTextViewSectionSubTitle.setVisibility(View.VISIBLE);
                viewHolder.mTextViewSectionSubTitle.setText(ecmSection.getDescription());
            } else {
                viewHolder.mTextViewSectionSubTitle.setVisibility(View.GONE);
            }
        } else if (viewType == 10) {
            // Story carousel, using the deal carousel holder with the count hidden and the see-all
            // button driven by the section's flag.
            StorySection sectionModel = (StorySection) items.get(position);
            ItemsCarouselViewHolder viewHolder = (ItemsCarouselViewHolder) holder;
            viewHolder.mCountDealTextView.setVisibility(View.GONE);
            viewHolder.mLinearLayoutSeeAll.setVisibility(sectionModel.isSeeAllButton() ? View.VISIBLE : View.GONE);
            viewHolder.mLinearLayoutSeeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnabled() && listener != null) {
                        listener.onSectionSeeAllClick(sectionModel);
                    }
                }
            });

            if (applySectionDivider) {
                viewHolder.mDividerContainer.setVisibility(sectionModel.isTopDivider() ? View.VISIBLE : View.GONE);
            }

            ArrayList<StoryModel> stories = sectionModel.getStoryModels();
            if (stories != null && !stories.isEmpty()) {
                StoryCarouselAdapter adapter = (StoryCarouselAdapter) viewHolder.mRecyclerViewDeal.getAdapter();
                // A new adapter is built when the story list object changes. A tap passes this
                // row's bind-time index and the whole story list to onStoryItemClick.
                if (adapter == null || adapter.getStories() != stories) {
                    adapter = new StoryCarouselAdapter(context, (data) -> {
                        onStoryItemClick(sectionModel, position, stories, data);
                    });

                    viewHolder.mRecyclerViewDeal.setAdapter(adapter);
                    adapter.setStories(stories);
                }
            }

            if (!TextUtils.isEmpty(sectionModel.getTitle())) {
                viewHolder.mTitleTextView.setVisibility(View.VISIBLE);
                viewHolder.mTitleTextView.setText(sectionModel.getTitle());
            } else {
                if (viewHolder.mLinearLayoutSeeAll.getVisibility() == View.VISIBLE) {
                    viewHolder.mTitleTextView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.mTitleTextView.setVisibility(View.GONE);
                    viewHolder.mLinearLayoutSeeAll.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(sectionModel.getDescription())) {
                viewHolder.mSubTitle.setVisibility(View.VISIBLE);
                viewHolder.mSubTitle.setText(sectionModel.getDescription());
            } else {
                viewHolder.mSubTitle.setVisibility(View.GONE);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.mRecyclerViewDeal.getLayoutParams();
            if (viewHolder.mSubTitle.getVisibility() == View.GONE && viewHolder.mLinearLayoutSeeAll.getVisibility() == View.GONE && viewHolder.mTitleTextView.getVisibility() == View.GONE) {
                params.topMargin = 0;
            } else {
                params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_12dp);
            }
        } else if (viewType == 11) {
            // Row that pairs a banner pager of deals with a horizontal store list; each part hides
            // itself when its list is null or empty.
            C3ECarouselViewHolder viewHolder = (C3ECarouselViewHolder) holder;
            final StoreSectionModel sectionModel = (StoreSectionModel) items.get(position);

            List<MainDealModel> deals = sectionModel.getDeals();
            List<StoreInfoModel> stores = sectionModel.getStores();

            if (TextUtils.isEmpty(sectionModel.getTitle()) && TextUtils.isEmpty(sectionModel.getDescription())) {
                viewHolder.mContainerTitle.setVisibility(View.GONE);
            } else {
                viewHolder.mContainerTitle.setVisibility(View.VISIBLE);
                viewHolder.mTitleTextView.setText(sectionModel.getTitle());
                viewHolder.mTitleTextView.setVisibility(TextUtils.isEmpty(sectionModel.getTitle()) ? View.GONE : View.VISIBLE);

                LinearLayout.MarginLayoutParams mp = (LinearLayout.MarginLayoutParams) viewHolder.mSubTitle.getLayoutParams();
                if (TextUtils.isEmpty(sectionModel.getTitle())) {
                    mp.topMargin = 0;
                } else {
                    mp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_4dp);
                }

                viewHolder.mSubTitle.setText(sectionModel.getDescription());
                viewHolder.mSubTitle.setVisibility(TextUtils.isEmpty(sectionModel.getDescription()) ? View.GONE : View.VISIBLE);
            }

            if (applySectionDivider) {
                viewHolder.mDividerContainer.setVisibility(sectionModel.isTopDivider() ? View.VISIBLE : View.GONE);
            }

            if (deals != null && !deals.isEmpty()) {
                viewHolder.customViewPager.setVisibility(View.VISIBLE);
                DealBannerAdapter adapter = (DealBannerAdapter) viewHolder.customViewPager.getAdapter();
                // Same adapter replacement and retirement as in the deal banner row.
                if (adapter == null || adapter.getDeals() != deals) {
                    retireBannerAdapter(adapter);
                    adapter = new DealBannerAdapter(context, 0.95F);
                    adapter.setListener(new DealBannerAdapter.OnDealBannerListener() {
                        @Override
                        public void onPageSelected(int position) {
                            viewHolder.customViewPager.setCurrentItem(position);
                        }

                        @Override
                        public void onBannerClick(MainDealModel deal) {
                            if (!isEnabled()) {
                                return;
                            }
                            String dealType = AnalyticsTracker.getDealType(context, deal.getDealType());
                            // Unlike the deal banner row, an empty sub type or title is left out
                            // along with its bar: "Deal", an empty sub type and "Sale" give
                            // "Deal|Sale".
                            String trackingValue = dealType + (TextUtils.isEmpty(deal.getSubType()) ? "" : "|" + deal.getSubType()) + (TextUtils.isEmpty(deal.getTitle()) ? "" : "|" + deal.getTitle());
                            JsonObject json = new JsonObject();
                            json.addProperty("value", trackingValue);
                            json.addProperty("webLink", deal.getUrl());
                            DataTrackingManager.getInstance(context).trackEventWithActionJson("ButtonTap", "HomeScreen", "BannerImageButton", json);

                            JsonObject trackingData = new JsonObject();
                            trackingData.addProperty("dealType", dealType);
                            trackingData.addProperty("subType", deal.getSubType());
                            trackingData.addProperty("bannerName", deal.getTitle());
                            trackingData.addProperty("webLink", deal.getUrl());
                            DataTrackingManager.getInstance(context).trackEventWithValueJson("Home - Tap on C3E Banner Image Button", "ButtonTap", "HomeScreen", "BannerImageButton", trackingData);

                            openLink(deal.getUrl(), deal.isOpenInApp());
                        }
                    });
                    viewHolder.customViewPager.setAdapter(adapter);

                    DealBannerAdapter finalAdapter = adapter;
                    adapter.setDeals(deals);

                    // Same page keep-alive and peek settings as in the deal banner row.
                    viewHolder.customViewPager.setOffscreenPageLimit(5);
                    viewHolder.customViewPager.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    int gap = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
                    viewHolder.customViewPager.setPadding(gap, 0, gap, 0);
                    viewHolder.customViewPager.setClipToPadding(false);
                    viewHolder.customViewPager.setPageMargin(gap);
                    // This pager only tracks the adapter position; it has no dot indicator and
                    // sends no page-change reports.
                    viewHolder.customViewPager.setCallback(new CustomLoopingViewPager.LoopingPageListener() {
                        @Override
                        public void onRealPageSelected(int position, int idx) {
                            finalAdapter.setPosition(position);
                        }

                        @Override
                        public void onScrollStarted() {
                            finalAdapter.stopAutoScroll();
                        }

                        @Override
                        public void onScrollSettled() {
                            finalAdapter.startAutoScroll();
                        }
                    });

                    // The start page is chosen as in the deal banner row; no initial page is
                    // reported.
                    int startPosition = finalAdapter.getPassportPosition();
                    if (startPosition != -1) {
                        viewHolder.customViewPager.setCurrentItem(startPosition);
                    } else {
                        startPosition = finalAdapter.getRandomStartPosition();
                        viewHolder.customViewPager.setCurrentItem(startPosition);
                    }

                    bannerAdapters.add(adapter);
                    adapter.startAutoScroll();
                }
            } else {
                viewHolder.customViewPager.setVisibility(View.GONE);
            }

            if (stores == null || stores.isEmpty()) {
                viewHolder.mRvStore.setVisibility(View.GONE);
            } else {
                viewHolder.mRvStore.setVisibility(View.VISIBLE);
                // A new store adapter is built when the store list object changes.
                C3EStoreHorizontalAdapter adapter = (C3EStoreHorizontalAdapter) viewHolder.mRvStore.getAdapter();
                if (adapter == null || adapter.getItems() != stores) {
                    adapter = new C3EStoreHorizontalAdapter(context, new C3EStoreHorizontalAdapter.StoreClickListener() {
                        @Override
                        public void onAllStoreClicked() {
                            if (!isEnabled()) {
                                return;
                            }
                            AnalyticsTracker.trackButtonTap(context, "HomeScreen", "ViewAllStoresButton", "Home", "Tap on View All Stores Button");
                            // Both callbacks open links in the app only when the section's
                            // openUrlIn equals "In-app Browser", ignoring case.
                            boolean isOpenedInApp = "In-app Browser".equalsIgnoreCase(sectionModel.getOpenUrlIn());
                            openLink(sectionModel.getViewAllUrl(), isOpenedInApp);
                        }

                        @Override
                        public void onStoreClicked(StoreInfoModel storeInfoModel) {
                            if (isEnabled()) {
                                boolean isOpenedInApp = "In-app Browser".equalsIgnoreCase(sectionModel.getOpenUrlIn());
                                // Mix-and-match stores open the mall URL and are tracked with the
                                // mall mix-match name. Other stores open the store detail URL and
                                // are tracked as store and mall joined by a hyphen, such as "Store
                                // A-Mall B". Either way, an empty link means nothing is tracked or
                                // opened.
                                boolean isSpecialStore = storeInfoModel.isMixAndMatch();
                                if (!isSpecialStore) {
                                    String link = storeInfoModel.getStoreDetailUrl();
                                    if (!TextUtils.isEmpty(link)) {
                                        String title = storeInfoModel.getStoreName() + "-" + storeInfoModel.getMallName();
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("region", UserManager.getInstance().getCredentials().getRegionCode());
                                        jsonObject.addProperty("titleStore", title);
                                        AnalyticsTracker.trackButtonTapWithData(context, "HomeScreen", "C3EStore", "Home", "Tap on Store", jsonObject);
                                        openLink(link, isOpenedInApp);
                                    }
                                } else {
                                    String title = storeInfoModel.getMallMixMatchName();
                                    String link = storeInfoModel.getMallUrl();
                                    if (!TextUtils.isEmpty(link)) {
                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("region", UserManager.getInstance().getCredentials().getRegionCode());
                                        jsonObject.addProperty("titleMixnMatchMall", title);
                                        AnalyticsTracker.trackButtonTapWithData(context, "HomeScreen", "C3EMix&MatchMall", "Home", "Tap on Mix&Match Mall", jsonObject);
                                        openLink(link, isOpenedInApp);
                                    }
                                }
                            }
                        }
                    });
                    viewHolder.mRvStore.setAdapter(adapter);
                    adapter.setItems(stores);
                    // The store list joins the shared store pool.
                    viewHolder.mRvStore.setRecycledViewPool(storePool);
                }
            }
        } else if (viewType == 12) {
            // Merchant list row.
            MerchantListSection sectionModel = (MerchantListSection) items.get(position);
            MerchantListingViewHolder viewHolder = (MerchantListingViewHolder) holder;
            if (applySectionDivider) {
                viewHolder.mDividerContainer.setVisibility(sectionModel.isTopDivider() ? View.VISIBLE : View.GONE);
            }

            List<MerchantModel> merchants = sectionModel.getMerchants();
            if (merchants != null) {
                MerchantListingAdapter adapter = (MerchantListingAdapter) viewHolder.mRecyclerView.getAdapter();
                // The adapter is rebuilt when the merchant list object changes. Both callbacks
                // check the enabled flag, and view-all tracking happens before the listener check.
                if (adapter == null || adapter.getMerchants() != merchants) {
                    adapter = new MerchantListingAdapter(context, new MerchantListingAdapter.OnMerchantClickListener() {
                        @Override
                        public void onViewAllClick() {
                            if (isEnabled()) {
                                AnalyticsTracker.trackButtonTap(context, "HomeScreen", "SeeAllMerchantsButton", "Home", "Tap on See All Merchants Button");

                                if (listener != null) {
                                    listener.onSectionSeeAllClick(sectionModel);
                                }
                            }
                        }

                        @Override
                        public void onMerchantClick(MerchantModel merchant) {
                            if (!isEnabled()) {
                                return;
                            }

                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("brandName", merchant.getBrandName());
                            jsonObject.addProperty("merchantCode", merchant.getMerchantCode());
                            AnalyticsTracker.trackButtonTapWithData(context, "HomeScreen", "MerchantItemButton", "Home", "Tap on Featured Merchant", jsonObject);

                            if (listener != null) {
                                listener.onMerchantClick(merchant);
                            }
                        }
                    });

                    viewHolder.mRecyclerView.setAdapter(adapter);
                    adapter.setMerchants(merchants);

                    // set the view cache size
                    viewHolder.mRecyclerView.setItemViewCacheSize(adapter.getItemCount());
                    // assign the pool
                    viewHolder.mRecyclerView.setRecycledViewPool(merchantPool);
                }
            }

            viewHolder.mTextViewSectionViewAll.setOnClickListener(v -> {
                onMerchantSeeAllClick(sectionModel, v);
            });

            // See-all shows the total formatted by DisplayFormatter.formatAmountWithoutCents. A
            // total of 0 or less makes it INVISIBLE, which the title rule may then turn GONE.
            if (sectionModel.getTotal() > 0) {
                viewHolder.mTextViewSectionViewAll.setVisibility(View.VISIBLE);
                viewHolder.mTextViewSectionViewAll.setText("See All (" + DisplayFormatter.formatAmountWithoutCents(sectionModel.getTotal()) + ")");
            } else {
                viewHolder.mTextViewSectionViewAll.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(sectionModel.getTitle())) {
                viewHolder.mTextViewSectionTitle.setVisibility(View.VISIBLE);
                viewHolder.mTextViewSectionTitle.setText(sectionModel.getTitle());
            } else {
                if (viewHolder.mTextViewSectionViewAll.getVisibility() == View.VISIBLE) {
                    viewHolder.mTextViewSectionTitle.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.mTextViewSectionTitle.setVisibility(View.GONE);
                    viewHolder.mTextViewSectionViewAll.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(sectionModel.getDescription())) {
                viewHolder.mTextViewSectionSubTitle.setVisibility(View.VISIBLE);
                viewHolder.mTextViewSectionSubTitle.setText(sectionModel.getDescription());
            } else {
                viewHolder.mTextViewSectionSubTitle.setVisibility(View.GONE);
            }
        } else if (viewType == 13) {
            // Impression banner pager, with the same title block and adapter replacement as the
            // deal banner row but its own tracking and a fixed start page.
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            final SectionImpressionBanner bannerModel = (SectionImpressionBanner) items.get(position);

            List<MainDealModel> items = bannerModel.getDeals();
            if (TextUtils.isEmpty(bannerModel.getTitle()) && TextUtils.isEmpty(bannerModel.getDescription())) {
                bannerHolder.mContainerTitle.setVisibility(View.GONE);
            } else {
                bannerHolder.mContainerTitle.setVisibility(View.VISIBLE);
                bannerHolder.mTitleTextView.setText(bannerModel.getTitle());
                bannerHolder.mTitleTextView.setVisibility(TextUtils.isEmpty(bannerModel.getTitle()) ? View.GONE : View.VISIBLE);

                LinearLayout.MarginLayoutParams mp = (LinearLayout.MarginLayoutParams) bannerHolder.mSubTitle.getLayoutParams();
                if (TextUtils.isEmpty(bannerModel.getTitle())) {
                    mp.topMargin = 0;
                } else {
                    mp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_4dp);
                }

                bannerHolder.mSubTitle.setText(bannerModel.getDescription());
                bannerHolder.mSubTitle.setVisibility(TextUtils.isEmpty(bannerModel.getDescription()) ? View.GONE : View.VISIBLE);
            }

            if (applySectionDivider) {
                bannerHolder.mDividerContainer.setVisibility(bannerModel.isTopDivider() ? View.VISIBLE : View.GONE);
            }

            if (items != null) {
                DealBannerAdapter adapter = (DealBannerAdapter) bannerHolder.customViewPager.getAdapter();
                if (adapter == null || adapter.getDeals() != items) {
                    retireBannerAdapter(adapter);
                    adapter = new DealBannerAdapter(context, 0.95F);
                    // This adapter gets an auto-scroll interval of 5000, which the other banner
                    // rows do not set.
                    adapter.setAutoScrollInterval(5000);

                    adapter.setListener(new DealBannerAdapter.OnDealBannerListener() {
                        @Override
                        public void onPageSelected(int position) {
                            bannerHolder.customViewPager.setCurrentItem(position);
                        }

                        @Override
                        public void onBannerClick(MainDealModel deal) {
                            if (!isEnabled()) {
                                return;
                            }
                            JsonObject eventJson = new JsonObject();
                            eventJson.addProperty("webLink", deal.getUrl());
                            eventJson.addProperty("campaignName", deal.getTitle());

                            AnalyticsTracker.trackButtonTapWithData(context, "HomeScreen", "ImpressionBannerImageButton", "Home", "Tap on Impression Banner Image Button", eventJson);

                            JSONObject properties = BrazeLogger.buildJsonProperty("bannerName", deal.getTitle());
                            BrazeLogger.logAction(context, "bannerButton", "Home", "Tap on Impression Banner Image Button", properties);

                            // The listener hears about the impression banner before the link
                            // opens.
                            listener.onImpressionBannerClick(deal);
                            openLink(deal.getUrl(), deal.isOpenInApp());
                        }
                    });
                    bannerHolder.customViewPager.setAdapter(adapter);

                    DealBannerAdapter finalAdapter = adapter;
                    adapter.setDeals(items);

                    bannerHolder.customViewPager.setOffscreenPageLimit(5);
                    bannerHolder.customViewPager.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    int gap = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
                    bannerHolder.customViewPager.setPadding(gap, 0, gap, 0);
                    bannerHolder.customViewPager.setClipToPadding(false);
                    bannerHolder.customViewPager.setPageMargin(gap);

                    // currentHolder is an effectively final copy for the callback, which selects
                    // the dot before storing the page on the model and reporting it.
                    final BannerViewHolder currentHolder = bannerHolder;
                    bannerHolder.customViewPager.setCallback(new CustomLoopingViewPager.LoopingPageListener() {
                        @Override
                        public void onRealPageSelected(int pos, int idx) {
                            finalAdapter.setPosition(pos);
                            currentHolder.mCarouselIndicatorView.selectDot(idx);

                            int page = finalAdapter.toRealPosition(pos);
                            bannerModel.setCurrentPos(page);
                            AppLogger.debug("==> Page change at section " + position + "   - page " + page);
                            listener.onBannerPageChanged(finalAdapter.getDeal(pos), position);
                        }

                        @Override
                        public void onScrollStarted() {
                            finalAdapter.stopAutoScroll();
                        }

                        @Override
                        public void onScrollSettled() {
                            finalAdapter.startAutoScroll();
                        }
                    });

                    if (items.size() > 1) {
                        bannerHolder.mCarouselIndicatorView.setVisibility(View.VISIBLE);
                        bannerHolder.mCarouselIndicatorView.setUpDotIndicator(finalAdapter.getDealCount());
                    } else {
                        bannerHolder.mCarouselIndicatorView.setVisibility(View.GONE);
                    }
                    //Report initial page
                    if (!items.isEmpty()) {
                        // Reports deal 0 as the initial page and shows page 0, rather than the
                        // passport or random start that the other banner rows use.
                        this.listener.onBannerPageChanged(finalAdapter.getDeal(0), position);
                    }
                    bannerHolder.customViewPager.setCurrentItem(0);

                    bannerAdapters.add(adapter);
                    adapter.startAutoScroll();
                }
            }

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerHolder.customViewPager.getLayoutParams();

            if (bannerHolder.mContainerTitle.getVisibility() == View.GONE) {
                lp.topMargin = 0;
            } else {
                lp.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_12dp);
            }
        } else if (viewType == 14) {
            // Member card banner pager.
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            final CardSectionModel bannerModel = (CardSectionModel) items.get(position);

            List<MainDealModel> items = bannerModel.getDeals();
            if (TextUtils.isEmpty(bannerModel.getTitle()) && TextUtils.isEmpty(bannerModel.getDescription())) {
                bannerHolder.mContainerTitle.setVisibility(View.GONE);
            } else {
                bannerHolder.mContainerTitle.setVisibility(View.VISIBLE);
                bannerHolder.mTitleTextView.setText(bannerModel.getTitle());
                bannerHolder.mTitleTextView.setVisibility(TextUtils.isEmpty(bannerModel.getTitle()) ? View.GONE : View.VISIBLE);

                LinearLayout.MarginLayoutParams mp = (LinearLayout.MarginLayoutParams) bannerHolder.mSubTitle.getLayoutParams();
                if (TextUtils.isEmpty(bannerModel.getTitle())) {
                    mp.topMargin = 0;
                } else {
                    mp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_4dp);
                }

                bannerHolder.mSubTitle.setText(bannerModel.getDescription());
                bannerHolder.mSubTitle.setVisibility(TextUtils.isEmpty(bannerModel.getDescription()) ? View.GONE : View.VISIBLE);
            }

            // The section flag is not read here: unless the first phase fixed the divider, it is
            // always shown.
            if (applySectionDivider) {
                bannerHolder.mDividerContainer.setVisibility(View.VISIBLE);
            }

            if (items != null) {
                DealBannerAdapter adapter = (DealBannerAdapter) bannerHolder.customViewPager.getAdapter();
                // The adapter is created only when the pager has none; later binds keep it and
                // just pass the current deals in again below.
                if (adapter == null) {
                    adapter = new DealBannerAdapter(context, 0.95F);
                    adapter.setListener(new DealBannerAdapter.OnDealBannerListener() {
                        @Override
                        public void onPageSelected(int position) {
                            bannerHolder.customViewPager.setCurrentItem(position);
                        }

                        @Override
                        public void onBannerClick(MainDealModel deal) {
                            if (!isEnabled()) {
                                return;
                            }
                            String dealType = AnalyticsTracker.getDealType(context, deal.getDealType());
                            String trackingValue = dealType + "|" + deal.getSubType() + "|" + deal.getTitle();
                            JsonObject json = new JsonObject();
                            json.addProperty("value", trackingValue);
                            json.addProperty("webLink", deal.getUrl());
                            DataTrackingManager.getInstance(context).trackEventWithActionJson("ButtonTap", "HomeScreen", "BannerImageButton", json);

                            JsonObject trackingData = new JsonObject();
                            trackingData.addProperty("dealType", dealType);
                            trackingData.addProperty("subType", deal.getSubType());
                            trackingData.addProperty("bannerName", deal.getTitle());
                            trackingData.addProperty("webLink", deal.getUrl());
                            DataTrackingManager.getInstance(context).trackEventWithValueJson("Home - Tap on Banner Image Button", "ButtonTap", "HomeScreen", "BannerImageButton", trackingData);

                            JSONObject properties = BrazeLogger.buildJsonProperty("memberNumber", deal.getTitle());
                            BrazeLogger.logAction(context, "bannerButton", "Home", "Tap on Banner Image Button", properties);

                            // A click reports the holder's current adapter position and the deal
                            // id to onMemberBannerClick, then opens the link. BrazeLogger gets the
                            // deal title under memberNumber.
                            listener.onMemberBannerClick(bannerHolder.getAdapterPosition(), deal.getDealID());
                            openLink(deal.getUrl(), deal.isOpenInApp());
                        }
                    });
                    bannerHolder.customViewPager.setAdapter(adapter);

                    DealBannerAdapter finalAdapter = adapter;
                    adapter.setDeals(items);

                    bannerHolder.customViewPager.setOffscreenPageLimit(5);
                    // The pager height scales with screen width: the real screen width minus 38dp
                    // is divided by 690 and then multiplied by 312. Example: 1104px minus 114px is
                    // 990px, which gives about 1.435 and a height of 447px after truncation.
                    double widthStrip = (double) (AppUtils.getRealScreenSize(context).x - context.getResources().getDimensionPixelSize(R.dimen.dimen_size_38dp)) / 690;
                    double ratio = 312 * widthStrip;
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerHolder.customViewPager.getLayoutParams();
                    lp.height = (int) ratio;

                    int gap = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
                    bannerHolder.customViewPager.setPadding(gap, 0, gap, 0);
                    bannerHolder.customViewPager.setClipToPadding(false);
                    bannerHolder.customViewPager.setPageMargin(gap);
                    bannerHolder.customViewPager.setCallback(new CustomLoopingViewPager.LoopingPageListener() {
                        @Override
                        public void onRealPageSelected(int pos, int idx) {
                            finalAdapter.setPosition(pos);

                            int page = finalAdapter.toRealPosition(pos);
                            bannerModel.setCurrentPos(page);

                            bannerHolder.mCarouselIndicatorView.selectDot(idx);
                            AppLogger.debug("==> Page change at section " + position + "   - page " + page);
                            // Page changes report a null deal with this row's index, so listeners
                            // must handle null here.
                            listener.onBannerPageChanged(null, position);
                        }

                        @Override
                        public void onScrollStarted() {
                            finalAdapter.stopAutoScroll();
                        }

                        @Override
                        public void onScrollSettled() {
                            finalAdapter.startAutoScroll();
                        }
                    });
                }
                // This runs on every bind, including when the adapter was reused. The deals are
                // set again, the indicator is refreshed, the start page is chosen as in the deal
                // banner row, the first page is reported, the adapter is registered and
                // auto-scroll starts.
                adapter.setDeals(items);
                if (items.size() > 1) {
                    bannerHolder.mCarouselIndicatorView.setVisibility(View.VISIBLE);
                    bannerHolder.mCarouselIndicatorView.setUpDotIndicator(adapter.getDealCount());
                } else {
                    bannerHolder.mCarouselIndicatorView.setVisibility(View.GONE);
                }
                int startPosition = adapter.getPassportPosition();
                if (startPosition != -1) {
                    bannerHolder.customViewPager.setCurrentItem(startPosition);
                } else {
                    startPosition = adapter.getRandomStartPosition();
                    bannerHolder.customViewPager.setCurrentItem(startPosition);
                }
                //Report initial page
                if (!items.isEmpty()) {
                    this.listener.onBannerPageChanged(adapter.getDeal(startPosition), position);
                }

                bannerAdapters.add(adapter);
                adapter.startAutoScroll();
            }

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerHolder.customViewPager.getLayoutParams();

            if (bannerHolder.mContainerTitle.getVisibility() == View.GONE) {
                lp.topMargin = 0;
            } else {
                lp.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_12dp);
            }
        } else if (viewType == 15) {
            // Gifting template carousel, using the deal carousel holder.
            GiftingTemplateSection sectionModel = (GiftingTemplateSection) items.get(position);
            ItemsCarouselViewHolder viewHolder = (ItemsCarouselViewHolder) holder;
            if (applySectionDivider) {
                viewHolder.mDividerContainer.setVisibility(sectionModel.isTopDivider() ? View.VISIBLE : View.GONE);
            }

            List<GiftingTemplateModel> templates = sectionModel.getTemplates();
            if (templates != null && !templates.isEmpty()) {
                // Two or fewer templates hide both see-all and the count; three or more show both,
                // with the count read from the section.
                if (templates.size() <= 2) {
                    viewHolder.mLinearLayoutSeeAll.setVisibility(View.GONE);
                    viewHolder.mCountDealTextView.setVisibility(View.GONE);
                } else {
                    viewHolder.mLinearLayoutSeeAll.setVisibility(View.VISIBLE);
                    viewHolder.mCountDealTextView.setVisibility(View.VISIBLE);
                    viewHolder.mCountDealTextView.setText("(" + sectionModel.getCountDeal() + ")");
                }
                TemplateCarouselHorizontalAdapter adapter = (TemplateCarouselHorizontalAdapter) viewHolder.mRecyclerViewDeal.getAdapter();

                adapter = new TemplateCarouselHorizontalAdapter(context, new TemplateCarouselHorizontalAdapter.TemplateSelectListener() {
                    @Override
                    public void onTemplateSelected(GiftingTemplateModel template) {
                        // The template is marked selected before the listener is told, and only
                        // while the adapter is enabled, a listener is set and the template is
                        // non-null.
                        if (isEnabled() && listener != null && template != null) {
                            template.setSelected(true);
                            listener.onTemplateClick(template);
                        }
                    }
                });

                adapter.setTemplates(templates);
                viewHolder.mRecyclerViewDeal.setAdapter(adapter);
                // Templates share the feature pool, and the see-all tap goes to
                // onTemplateSeeAllClick.
                viewHolder.mRecyclerViewDeal.setRecycledViewPool(featurePool);
                viewHolder.mLinearLayoutSeeAll.setOnClickListener(v -> {
                    onTemplateSeeAllClick(v);
                });
            } else {
                viewHolder.mLinearLayoutSeeAll.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(sectionModel.getTitle())) {
                viewHolder.mTitleTextView.setVisibility(View.VISIBLE);
                viewHolder.mTitleTextView.setText(sectionModel.getTitle());
            } else {
                if (viewHolder.mLinearLayoutSeeAll.getVisibility() == View.VISIBLE) {
                    viewHolder.mTitleTextView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.mTitleTextView.setVisibility(View.GONE);
                    viewHolder.mLinearLayoutSeeAll.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(sectionModel.getDescription())) {
                viewHolder.mSubTitle.setVisibility(View.VISIBLE);
                viewHolder.mSubTitle.setText(sectionModel.getDescription());
            } else {
                viewHolder.mSubTitle.setVisibility(View.GONE);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.mRecyclerViewDeal.getLayoutParams();
            if (viewHolder.mSubTitle.getVisibility() == View.GONE && viewHolder.mLinearLayoutSeeAll.getVisibility() == View.GONE && viewHolder.mTitleTextView.getVisibility() == View.GONE) {
                params.topMargin = 0;
            } else {
                params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_12dp);
            }
        }
    }

    /**
     * Only toggles the flag read by the tap handlers; nothing is rebound.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Rebinding happens only when the offset actually changes, and only for row 0, the one row
     * whose divider or padding uses it.
     */
    public void setHeaderOffset(int hdOffset) {
        if (headerOffset != hdOffset) {
            headerOffset = hdOffset;
            //Top item has to be updated for its offset
            notifyItemChanged(0);
        }
    }

    /**
     * Takes effect the next time the affected rows are bound.
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The id is the hash code of the model at that position.
     */
    @Override
    public long getItemId(int position) {
        return items.get(position).hashCode();
    }

    /**
     * Maps a model class to a view type by instanceof in a fixed order, and the first match wins,
     * so a model that passes several checks gets the earliest type. The numbers do not follow the
     * order of the checks: 4 is tested before 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof FilteredSectionModel) {
            return 0;
        } else if (items.get(position) instanceof HorizontalDealSection) {
            return 4;
        } else if (items.get(position) instanceof DealSectionModel) {
            return 1;
        } else if (items.get(position) instanceof SectionHeaderModel) {
            return 2;
        } else if (items.get(position) instanceof EmptyModel) {
            return 3;
        } else if (items.get(position) instanceof MainDealSection) {
            return 5;
        } else if (items.get(position) instanceof MessageModel) {
            return 6;
        } else if (items.get(position) instanceof CollapsibleDealSection) {
            return 7;
        } else if (items.get(position) instanceof CalloutSectionModel) {
            return 8;
        } else if (items.get(position) instanceof EcmProductSection) {
            return 9;
        } else if (items.get(position) instanceof StorySection) {
            return 10;
        } else if (items.get(position) instanceof StoreSectionModel) {
            return 11;
        } else if (items.get(position) instanceof MerchantListSection) {
            return 12;
        } else if (items.get(position) instanceof SectionImpressionBanner) {
            return 13;
        } else if (items.get(position) instanceof CardSectionModel) {
            return 14;
        } else if (items.get(position) instanceof GiftingTemplateSection) {
            return 15;
        }
        // Any other class gets -1. onCreateViewHolder then builds a filter holder, and
        // bindItemView runs only its divider phase for that row.
        return -1;
    }

    public void setListener(SectionActionListener listener) {
        this.listener = listener;
    }

    public List getItems() {
        return items;
    }

    /**
     * Pauses and forgets every registered banner adapter before taking the new list, since their
     * holders will be rebound. The list is stored as given, not copied, and a full refresh
     * follows.
     */
    public void setItems(List items) {
        stopAllBanners();
        bannerAdapters.clear();
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * After the removal notice, the row that moved into this index is also marked changed so its
     * position-dependent divider is recomputed. For example, removing a maintenance banner at 0
     * gives the former row 1 the spacing of row 0.
     */
    public void removeItemAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemChanged(position);
    }

    /**
     * Resumes auto-scroll on every registered banner adapter.
     */
    public void startAllBanners() {
        for (DealBannerAdapter adapter : bannerAdapters) {
            adapter.startAutoScroll();
        }
    }

    /**
     * Pauses auto-scroll on every registered banner adapter; setItems calls this before clearing
     * the registry.
     */
    public void stopAllBanners() {
        for (DealBannerAdapter adapter : bannerAdapters) {
            adapter.stopAutoScroll();
        }
    }

    /**
     * Stops a banner adapter that its holder is replacing and drops it from the registered ones.
     */
    private void retireBannerAdapter(DealBannerAdapter adapter) {
        // The adapter is null when the pager had none yet, on the holder's first bind.
        if (adapter != null) {
            adapter.stopAutoScroll();
            bannerAdapters.remove(adapter);
        }
    }

    public void release() {
    }

    /**
     * Callbacks this adapter raises for row actions; each receives the models or values taken from
     * the tapped row.
     */
    public interface SectionActionListener {
        void onShortcutClick(BaseShortcutModel model);

        void onMerchantClick(MerchantModel merchant);

        /**
         * position is the holder's adapter position at tap time, and cardId is the tapped deal's
         * id.
         */
        void onMemberBannerClick(int position, String cardId);

        /**
         * carouselPosition is the position value that the nested deal adapter passes with the tap.
         */
        void onDealClick(int carouselPosition, MainDealModel deal, FilteredSectionModel section);

        /**
         * isOpenedInApp comes from the tapped item's own flag or from an "In-app Browser" match on
         * the section.
         */
        void openLink(String url, boolean isOpenedInApp);

        void onDigitalPassportClick(String url, boolean isOpenedInApp);

        /**
         * deal is null for member card banner page changes; position is the row index captured
         * when the row was bound.
         */
        void onBannerPageChanged(MainDealModel deal, int position);

        void onTemplateClick(GiftingTemplateModel templateModel);

        void onSeeAllTemplatesClick();

        void onSectionSeeAllClick(BaseSectionModel section);

        void onFeatureClick(String url);

        /**
         * pos is the row index captured at bind time, and storyList is the section's full story
         * list.
         */
        void onStoryClick(int pos, ArrayList storyList, StoryModel data);

        void onImpressionBannerClick(MainDealModel deal);

        /**
         * Receives the tapped filter container from the filter header row.
         */
        void onFilterButtonClick(View view);
    }

    /**
     * Base for every row holder; it binds the title container and divider container that the
     * layouts share. The holders are inner classes, so they can read the adapter's context.
     */
    public abstract class BaseHomeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container_title)
        View mContainerTitle;
        @BindView(R.id.divider_container)
        public LinearLayout mDividerContainer;

        public BaseHomeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the deal, feature, story and template carousels: a horizontal list with a title,
     * subtitle, count and see-all button.
     */
    public class ItemsCarouselViewHolder extends BaseHomeViewHolder {
        @BindView(R.id.rv_deals_list)
        public CustomRecyclerView mRecyclerViewDeal;
        @BindView(R.id.tv_count_deals)
        public TextView mCountDealTextView;
        @BindView(R.id.tv_section_title)
        public TextView mTitleTextView;
        @BindView(R.id.tv_section_title_sub)
        public TextView mSubTitle;

        @BindView(R.id.ll_container_see_all)
        public LinearLayout mLinearLayoutSeeAll;

        @BindView(R.id.divider_container)
        public LinearLayout mDividerContainer;
        /**
         * Kept so recycleHolder can read the first visible child and bindItemView can scroll back
         * to it.
         */
        private LinearLayoutManager layoutManager;

        public ItemsCarouselViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A horizontal manager that refuses vertical scrolling, so vertical gestures go to the
            // outer list; setHasFixedSize(false) lets the carousel resize when its content
            // changes.
            layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRecyclerViewDeal.setHasFixedSize(false);
            mRecyclerViewDeal.setLayoutManager(layoutManager);
        }
    }

    /**
     * Holder for the deal, impression and member-card banner pagers, each with a dot indicator.
     */
    public class BannerViewHolder extends BaseHomeViewHolder {

        @BindView(R.id.bannerPager)
        public CustomLoopingViewPager customViewPager;
        @BindView(R.id.dot_indicator_container)
        public CarouselIndicatorView mCarouselIndicatorView;
        @BindView(R.id.divider_container)
        public LinearLayout mDividerContainer;
        @BindView(R.id.tv_section_title)
        public TextView mTitleTextView;
        @BindView(R.id.tv_section_title_sub)
        public TextView mSubTitle;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the filter header row: four tappable containers, each with an icon and a label
     * that the app configuration may override.
     */
    public class FilterViewHolder extends BaseHomeViewHolder {
        @BindView(R.id.container_near_me)
        LinearLayout containerLayoutNearMe;
        @BindView(R.id.container_by_malls)
        LinearLayout containerLayoutMall;
        @BindView(R.id.container_by_category)
        LinearLayout containerLayoutCategory;
        @BindView(R.id.container_see_all)
        LinearLayout containerLayoutSeeAll;
        @BindView(R.id.image_near_me)
        ImageView imageNearMe;
        @BindView(R.id.image_by_malls)
        ImageView imageMalls;
        @BindView(R.id.image_by_category)
        ImageView imageCategory;
        @BindView(R.id.image_see_all)
        ImageView imageSeeAll;
        @BindView(R.id.tv_near_me)
        TextView tvNearMe;
        @BindView(R.id.tv_by_malls)
        TextView tvMalls;
        @BindView(R.id.tv_by_category)
        TextView tvCategory;
        @BindView(R.id.tv_see_all)
        TextView tvSeeAll;
        @BindView(R.id.divider_container)
        public LinearLayout mDividerContainer;
        @BindView(R.id.tv_section_title)
        TextView mTitleTextView;
        @BindView(R.id.tv_section_title_sub)
        public TextView mSubTitle;

        public FilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the down-arrow row.
     */
    public class ArrowDownViewHolder extends BaseHomeViewHolder {

        @BindView(R.id.downArrowView)
        DownArrowView downArrowView;

        public ArrowDownViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the digital passport card: a background image, a progress seek bar with text, and
     * a play control that is either a text button or an image.
     */
    public class DigitalPassportViewHolder extends BaseHomeViewHolder {

        @BindView(R.id.tv_section_title)
        TextView mTitleTextView;
        @BindView(R.id.tv_section_title_sub)
        public TextView mSubTitle;

        @BindView(R.id.banner_image)
        ImageView imvBackgroundBanner;

        @BindView(R.id.card_passport_game)
        CardView mCardPassportGame;

        @BindView(R.id.seek_bar)
        SeekBar seekBar;

        @BindView(R.id.tv_info_progress)
        TextView tvInfoProgress;

        @BindView(R.id.btn_play_now)
        CardView btnPlayNowButton;
        @BindView(R.id.btn_login_label)
        TextView btnPlayNowLabel;
        @BindView(R.id.btn_play_now_image)
        ImageView btnPlayNowImage;
        @BindView(R.id.container_btn_play_now)
        View btnPlayNowContainer;
        @BindView(R.id.divider_container)
        public LinearLayout mDividerContainer;

        public DigitalPassportViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the maintenance banner: a padded container, the message and a dismiss button.
     */
    public class MaintenanceBannerViewHolder extends BaseHomeViewHolder {
        @BindView(R.id.maintenance_banner_container)
        LinearLayout bannerContainer;
        @BindView(R.id.maintenance_banner_message)
        TextView message;
        @BindView(R.id.maintenance_banner_dismiss_button)
        LinearLayout buttonDismiss;

        public MaintenanceBannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the shortcut grid and its see more/less toggle.
     */
    public class HomeShortcutViewHolder extends BaseHomeViewHolder {
        @BindView(R.id.container_shortcut)
        public LinearLayout mContainerShortcut;
        @BindView(R.id.recycler_home_section_shortcut)
        public RecyclerView mRecyclerShortcutItems;

        @BindView(R.id.v_see_less_more)
        public LinearLayout mSeeLessMore;
        @BindView(R.id.img_see_more)
        public ImageView mSeeMoreImageView;
        @BindView(R.id.text_see_more)
        public TextView mSeeMoreTextView;

        @BindView(R.id.tv_section_title)
        TextView mTitleTextView;
        @BindView(R.id.tv_section_title_sub)
        public TextView mSubTitle;

        public HomeShortcutViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the callout banner row.
     */
    public class CalloutBannerViewHolder extends BaseHomeViewHolder {
        @BindView(R.id.home_banner_callout_title)
        TextView mTitle;
        @BindView(R.id.home_banner_callout_description)
        TextView mDescription;
        @BindView(R.id.home_banner_callout_icon_next)
        ImageView mIconNext;
        @BindView(R.id.home_banner_callout_logo)
        ImageView mLogo;

        public CalloutBannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the product carousel, with a horizontal manager that refuses vertical scrolling,
     * as in the deal carousel.
     */
    public class SectionProductCarouselViewHolder extends BaseHomeViewHolder {
        @BindView(R.id.rv_product_list)
        public CustomRecyclerView mRecyclerViewProducts;
        @BindView(R.id.tv_container_see_all)
        public CustomTextView mTextViewSectionViewAll;
        @BindView(R.id.tv_section_title)
        public TextView mTextViewSectionTitle;
        @BindView(R.id.tv_section_title_sub)
        public TextView mTextViewSectionSubTitle;
        @BindView(R.id.divider_container)
        public LinearLayout mDividerContainer;
        private LinearLayoutManager layoutManager;

        public SectionProductCarouselViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRecyclerViewProducts.setHasFixedSize(false);
            mRecyclerViewProducts.setLayoutManager(layoutManager);
        }
    }

    /**
     * Holder for the row that pairs a banner pager with a store list.
     */
    public class C3ECarouselViewHolder extends BaseHomeViewHolder {
        @BindView(R.id.bannerPager)
        public CustomLoopingViewPager customViewPager;
        @BindView(R.id.tv_section_title)
        public TextView mTitleTextView;
        @BindView(R.id.tv_section_title_sub)
        public TextView mSubTitle;
        @BindView(R.id.rv_store_list)
        public RecyclerView mRvStore;
        @BindView(R.id.divider_container)
        public LinearLayout mDividerContainer;

        public C3ECarouselViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the merchant carousel, with the same horizontal, vertically locked manager as the
     * other carousels.
     */
    public class MerchantListingViewHolder extends BaseHomeViewHolder {
        @BindView(R.id.rv_merchant_list)
        public CustomRecyclerView mRecyclerView;
        @BindView(R.id.tv_container_see_all)
        public CustomTextView mTextViewSectionViewAll;
        @BindView(R.id.tv_section_title)
        public TextView mTextViewSectionTitle;
        @BindView(R.id.tv_section_title_sub)
        public TextView mTextViewSectionSubTitle;
        @BindView(R.id.divider_container)
        public LinearLayout mDividerContainer;
        private LinearLayoutManager layoutManager;

        public MerchantListingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRecyclerView.setHasFixedSize(false);
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }
}
