/*
 * Shows a minigame ad page as a RecyclerView list of sections. Banner-carousel models get a row
 * with a looping pager of deal banners and a dot indicator, and text-section models get a row of
 * HTML text with tappable links. setItems stores the list and triggers a full rebind,
 * getItemViewType maps each item to a view type, onCreateViewHolder inflates the matching row, and
 * bindHolder fills it from the item at that position. Banner taps reach the DealClickListener
 * given to the constructor, while link taps in the text go to the URL helpers.
 */
package com.zalverio.app.capitastar.module.minigame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homefragment.adapter.DealBannerAdapter;
import com.zalverio.app.capitastar.module.minigame.model.GameAdBannerCarouselSectionModel;
import com.zalverio.app.capitastar.module.minigame.model.GameAdTextSectionModel;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomLoopingViewPager;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.StringListener;

import java.util.List;

public class GameAdsBannerAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; every code
     * other than bannerViewType inflates the description row.
     */
    private final int bannerViewType = 0;
    private final int descriptionViewType = 1;
    /**
     * Raw list shared with the caller of setItems. Items are told apart only by instanceof, so
     * each must be a GameAdBannerCarouselSectionModel or a GameAdTextSectionModel to get a view
     * type other than -1.
     */
    private List items;
    private Context context;
    /**
     * May be null; banner clicks are then dropped.
     */
    private DealClickListener listener;

    public GameAdsBannerAdapter(Context context, DealClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
     */
    private void setViewVisible(View v, boolean isShow) {
        if(isShow)
            v.setVisibility(View.VISIBLE);
        else
            v.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so RecyclerView asks for no view types or
        // holders.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(items.get(position) instanceof GameAdBannerCarouselSectionModel)
            return bannerViewType;
        if(items.get(position) instanceof GameAdTextSectionModel)
            return descriptionViewType;
        // -1 matches neither code, so onCreateViewHolder takes its description branch for such an
        // item.
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder from onCreateViewHolder extends BaseHolder, so the cast holds for holders
        // this adapter creates.
        bindHolder((GameAdsBannerAdapter.BaseHolder) holder, position);
    }


    public void bindHolder(BaseHolder bHolder, int position) {
        if(bHolder instanceof SectionBannerCarouselViewHolder){
            SectionBannerCarouselViewHolder holder = (SectionBannerCarouselViewHolder) bHolder;
            GameAdBannerCarouselSectionModel item = (GameAdBannerCarouselSectionModel) items.get(position);
            // The divider is set before the null-banner return, so it is updated even for a
            // section without banners.
            setViewVisible(holder.mDivider, item.getTopDivider());

            // With no banner list, the pager keeps whatever an earlier bind left in it.
            if (item.getBanners() == null)
                return;

            // Rebuild the pager only when the banner list has changed
            DealBannerAdapter bannerAdapter = (DealBannerAdapter) holder.customViewPager.getAdapter();
            // This is a reference comparison. Rebinding the same section object, for example after
            // notifyDataSetChanged with the same models, keeps the running pager and its page. A
            // new list object with equal contents is rebuilt from scratch.
            if (bannerAdapter != null && (bannerAdapter.getDeals() == item.getBanners())) {
                return;
            }

            // A fresh DealBannerAdapter is made for each new banner list; its listener and the
            // pager callback below capture this adapter and this holder.
            DealBannerAdapter adapter = new DealBannerAdapter(context, 1.0F);
            adapter.setListener(new DealBannerAdapter.OnDealBannerListener() {
                @Override
                public void onPageSelected(int position) {
                    // Lets the banner adapter move the pager to a page it picks.
                    holder.customViewPager.setCurrentItem(position);
                }

                @Override
                public void onBannerClick(MainDealModel mainDealModel) {
                    if (listener != null) {
                        // Hands the tapped deal to the screen that created this adapter.
                        listener.onDealClick(mainDealModel);
                    }
                }
            });

            // The pager gets the adapter before the deals are set. The start page is chosen only
            // after setDeals, so the adapter's positions reflect the new deals.
            holder.customViewPager.setAdapter(adapter);
            adapter.setDeals(item.getBanners());
            // Keeps up to ten pages on each side of the current one alive in the pager.
            holder.customViewPager.setOffscreenPageLimit(10);
            // Measures the pager with unconstrained width and height (size 0, UNSPECIFIED) before
            // it is laid out.
            holder.customViewPager.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // One 16dp value in pixels serves as both the side padding and the gap between pages;
            // on a screen with density 2.0 that is 32 px on each side and 32 px between pages.
            final int margin = context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
            holder.customViewPager.setPadding(margin, 0, margin, 0);
            // With padding not clipped, the edges of the previous and next banners show inside the
            // side padding.
            holder.customViewPager.setClipToPadding(false);

            holder.customViewPager.setPageMargin(margin);

            holder.customViewPager.setCallback(new CustomLoopingViewPager.LoopingPageListener() {
                @Override
                public void onRealPageSelected(int position, int indicatorPosition) {
                    // The pager reports a page position, which goes to the adapter, and a separate
                    // indicator position, which selects the dot.
                    adapter.setPosition(position);
                    holder.mCarouselIndicatorView.selectDot(indicatorPosition);
                }

                @Override
                public void onScrollStarted() {
                    // Auto-scroll pauses while a scroll is in progress and resumes in
                    // onScrollSettled once the pager comes to rest.
                    adapter.stopAutoScroll();
                }

                @Override
                public void onScrollSettled() {
                    adapter.startAutoScroll();
                }
            });

            // The dot row appears only for two or more banners; a single banner hides it. The dot
            // count comes from the adapter's deal count, not from the list size.
            if (item.getBanners().size() > 1) {
                holder.mCarouselIndicatorView.setVisibility(View.VISIBLE);
                holder.mCarouselIndicatorView.setUpDotIndicator(adapter.getDealCount());
            } else {
                holder.mCarouselIndicatorView.setVisibility(View.GONE);
            }

            // -1 from getPassportPosition means there is no preferred page, so the pager starts at
            // the adapter's random start position instead.
            int pos = adapter.getPassportPosition();
            if (pos != -1) {
                holder.customViewPager.setCurrentItem(pos);
            } else {
                holder.customViewPager.setCurrentItem(adapter.getRandomStartPosition());
            }

            // Auto-scroll starts only after the starting page is set.
            adapter.startAutoScroll();
        }
        else if(bHolder instanceof DescriptionHolder){
            DescriptionHolder holder = (DescriptionHolder) bHolder;
            GameAdTextSectionModel item = (GameAdTextSectionModel) items.get(position);
            // Same divider rule as the banner row.
            setViewVisible(holder.mDivider, item.getTopDivider());

            // Renders the section text as HTML with clickable links; the listener receives each
            // tapped URL.
            ViewTextUtils.setHtmlTextWithLinks(context, holder.mDescription, item.getText(), new StringListener() {
                @Override
                public void onResult(String url) {
                    // URLs on a universal-link host are not handled here; all others go to
                    // handleMailOrTel with false.
                    if(!UrlUtils.isUniversalLinkHost(context, url))
                        UrlUtils.handleMailOrTel(context, url, false);
                }
            });

        }
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == bannerViewType){
            // With attachToRoot false the parent only supplies layout params, and RecyclerView
            // attaches the view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_minigame_ads, parent, false);
            return new GameAdsBannerAdapter.SectionBannerCarouselViewHolder(v);
        }
        else{
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads_minigame_section_description, parent, false);
            return new DescriptionHolder(v);
        }

    }

    public void setItems(List items) {
        // A null list is ignored and the previous items stay shown. A non-null list is kept by
        // reference, so later changes to it appear only after another setItems or notify call.
        if(items != null) {
            this.items = items;
            // Rebinds every row; banner rows whose banner list object is unchanged keep their
            // pager through the check in bindHolder.
            notifyDataSetChanged();
        }
    }

    /**
     * Row holder for text sections; mDescription is filled from ads_game_description by the
     * generated binding.
     */
    class DescriptionHolder extends BaseHolder {
        @BindView(R.id.ads_game_description)
        TextView mDescription;
        public DescriptionHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row holder for banner sections; ButterKnife fills its public fields from bannerPager and
     * dot_indicator_container.
     */
    public class SectionBannerCarouselViewHolder extends BaseHolder {
        @BindView(R.id.bannerPager)
        public CustomLoopingViewPager customViewPager;
        @BindView(R.id.dot_indicator_container)
        public CarouselIndicatorView mCarouselIndicatorView;

        public SectionBannerCarouselViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Base of both row holders. It carries the divider that every section row has, so bindHolder
     * shows or hides it the same way for either kind.
     */
    abstract class BaseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.divider_container)
        LinearLayout mDivider;

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the MainDealModel of a tapped banner from any carousel row.
     */
    public interface DealClickListener {
        void onDealClick(MainDealModel deal);
    }
}
