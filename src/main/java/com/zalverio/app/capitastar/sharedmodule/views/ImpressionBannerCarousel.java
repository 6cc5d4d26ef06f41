/*
 * Shows a looping, swipeable deal banner under an optional title block, and reports each deal's
 * first on-screen showing and every click. bind() fills the header, builds an adapter for a new
 * deal list, sizes the pager and wires its page and scroll callbacks. Each selected page posts a
 * visibility check on the container view, and a visible pager records one impression per deal ID
 * through both ImpressionTrackingManager and AnalyticsTracker. A click starts a deep link request
 * whose loading state is passed on to the CarouselListener. setContainerView must come before
 * bind, because scheduling posts on containerView; release() unbinds the views and cancels the
 * pending request and check.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.managers.ImpressionTrackingManager;
import com.zalverio.app.capitastar.module.home.homefragment.adapter.DealBannerAdapter;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.deeplink.DeepLinkParams;
import app.logging.AppLogger;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;

public class ImpressionBannerCarousel extends LinearLayout {
    @BindView(R.id.tv_section_title)
    public CustomTextView mTitleTextView;
    @BindView(R.id.bannerPager)
    public CustomLoopingViewPager customViewPager;
    @BindView(R.id.dot_indicator_container)
    public CarouselIndicatorView mCarouselIndicatorView;
    @BindView(R.id.tv_section_title_sub)
    public CustomTextView mSubTitle;
    @BindView(R.id.container_title)
    View mContainerTitle;
    /**
     * Key sent to ImpressionTrackingManager and mapped to analytics screen and event names; values
     * other than the three handled ones map to empty strings.
     */
    private String eventType;
    /**
     * Deal IDs already reported as impressions; only key presence is checked, so a deal is
     * reported once per carousel instance, across rebinds too.
     */
    HashMap triggeredBanners = new HashMap();
    private Unbinder unbinder;
    private DealBannerAdapter adapter;
    private CarouselListener listener;
    /**
     * Only the most recently scheduled visibility check; each scheduleImpression call overwrites
     * it.
     */
    private java.lang.Runnable pendingCheck;
    private ViewGroup containerView;
    /**
     * Deal link request started by the latest click, kept so it can be cancelled on the next click
     * or in release().
     */
    private Subscription subscription;
    /**
     * Optional extra analytics property, sent only when non-empty.
     */
    private String cardType;

    public ImpressionBannerCarousel(Context context) {
        this(context, null);
    }

    public ImpressionBannerCarousel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and binds the annotated fields; the unbinder is kept so
     * release() can null them.
     */
    public ImpressionBannerCarousel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = inflate(getContext(), R.layout.layout_impression_banner_carousel, this);
        unbinder = ButterKnife.bind(this, root);
    }

    /**
     * After unbind the bound fields are null; checkVisibleAndTrack checks customViewPager for null
     * before using it.
     */
    public void release() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (pendingCheck != null) {
            // Removes the last posted check if it has not run yet.
            containerView.removeCallbacks(pendingCheck);
        }
    }

    /**
     * An adapter is built only when the pager has none or its deal list is a different instance
     * (reference comparison, not contents); otherwise, or with a null list, only the header and
     * pager top margin are refreshed and the current page is kept.
     */
    public void bind(SectionImpressionBanner banner, String eventType, CarouselListener listener) {
        this.eventType = eventType;
        this.listener = listener;
        List<MainDealModel> mainDeals = banner.getDeals();
        // Show/hide section header
        if (TextUtils.isEmpty(banner.getTitle()) && TextUtils.isEmpty(banner.getDescription())) {
            mContainerTitle.setVisibility(GONE);
        } else {
            mContainerTitle.setVisibility(VISIBLE);
            mTitleTextView.setText(banner.getTitle());
            mTitleTextView.setVisibility(TextUtils.isEmpty(banner.getTitle()) ? GONE : VISIBLE);
            MarginLayoutParams lp = (MarginLayoutParams) mSubTitle.getLayoutParams();
            // Without a title the subtitle loses its top margin so it sits at the top of the
            // header.
            if (TextUtils.isEmpty(banner.getTitle())) lp.topMargin = 0;
            else
                lp.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_4dp);
            mSubTitle.setText(banner.getDescription());
            mSubTitle.setVisibility(TextUtils.isEmpty(banner.getDescription()) ? GONE : VISIBLE);
        }
        // build adapter
        if (mainDeals != null) {
            DealBannerAdapter adapter = (DealBannerAdapter) customViewPager.getAdapter();
            if (adapter == null || adapter.getDeals() != mainDeals) {
                this.adapter = new DealBannerAdapter(getContext(), 0.95f);
                adapter = this.adapter;
                adapter.setAutoScrollInterval(5000);
                adapter.setListener(new DealBannerAdapter.OnDealBannerListener() {
                    @Override
                    public void onPageSelected(int position) {
                        if (customViewPager != null) {
                            customViewPager.setCurrentItem(position);
                        }
                    }

                    @Override
                    public void onBannerClick(MainDealModel deal) {
                        // Clicks are reported with "CLICK" on every tap, with no per-deal
                        // deduplication unlike impressions.
                        ImpressionTrackingManager.getInstance().trackImpression(eventType, deal.getDealID(), "CLICK");
                        // cancel the previous deep link request before starting a new one
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                        // Loading start and end of the request are forwarded to the listener's
                        // onLoadingStarted and onLoadingFinished.
                        subscription = UrlUtils.handleDeepLink(getContext(), deal.getUrl(), deal.isOpenInApp(), new UrlUtils.LinkDataCallback() {
                            @Override
                            public void onResponse(DeepLinkParams deeplinkParams) {
                                //nothing to do
                            }

                            @Override
                            public void onShowLoading() {
                                notifyCarouselStart();
                            }

                            @Override
                            public void onHideLoading() {
                                notifyCarouselStop();
                            }

                            @Override
                            public void onOpenInBrowser() {
                                //nothing to do
                            }
                        });
                        // The listener hears of the click right after the request starts, without
                        // waiting for its result.
                        if (ImpressionBannerCarousel.this.listener != null) {
                            ImpressionBannerCarousel.this.listener.onDealClicked(deal);
                        }
                    }
                });
                customViewPager.setAdapter(adapter);
                adapter.setDeals(mainDeals);
                customViewPager.setOffscreenPageLimit(5);
                customViewPager.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // Height keeps a 690:312 width-to-height ratio of the screen width less a 22dp
                // dimension; for a width of 1058 px, 312 × 1058 / 690 = 478.4, truncated to 478.
                int screenWidth = AppUtils.getRealScreenSize(getContext()).x - getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_22dp);
                int imageHeight = (int) (312 * ((double) screenWidth / 690));
                LayoutParams params = (LayoutParams) customViewPager.getLayoutParams();
                params.height = imageHeight;
                // Side padding with clipToPadding off lets neighbouring pages show in the padding
                // on both sides, and the page margin matches that padding.
                int margin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
                customViewPager.setPadding(margin, 0, margin, 0);
                customViewPager.setClipToPadding(false);
                customViewPager.setPageMargin(margin);
                customViewPager.setCallback(new CustomLoopingViewPager.LoopingPageListener() {
                    @Override
                    public void onRealPageSelected(int loopingViewPagerPage, int loopingViewPagerOffset) {
                        ImpressionBannerCarousel.this.adapter.setPosition(loopingViewPagerPage);
                        mCarouselIndicatorView.selectDot(loopingViewPagerOffset);
                        int realPosition = ImpressionBannerCarousel.this.adapter.toRealPosition(loopingViewPagerPage);
                        banner.setCurrentPos(realPosition);

                        AppLogger.debug("==> Page change at section " + loopingViewPagerPage + "   - page " + realPosition);
                        MainDealModel deal = (MainDealModel) ImpressionBannerCarousel.this.adapter.getDeals().get(realPosition);
                        scheduleImpression(deal.getDealID(), deal.getTitle());
                    }

                    @Override
                    public void onScrollStarted() {
                        // Auto scroll pauses while the user drags and resumes once the pager
                        // settles.
                        ImpressionBannerCarousel.this.adapter.stopAutoScroll();
                    }

                    @Override
                    public void onScrollSettled() {
                        ImpressionBannerCarousel.this.adapter.startAutoScroll();
                    }
                });
                // Dots appear only for two or more deals, counted by the adapter's getDealCount().
                if (mainDeals.size() > 1) {
                    mCarouselIndicatorView.setVisibility(VISIBLE);
                    mCarouselIndicatorView.setUpDotIndicator(this.adapter.getDealCount());
                } else {
                    mCarouselIndicatorView.setVisibility(GONE);
                }
                // The first deal is scheduled here directly; if a page callback later selects it
                // too, the duplicate is dropped by trackImpression.
                if (!mainDeals.isEmpty()) {
                    MainDealModel deal = mainDeals.get(0);
                    scheduleImpression(deal.getDealID(), deal.getTitle());
                }
                customViewPager.setCurrentItem(0);
                this.adapter.startAutoScroll();
            }
        }
        // Runs on every bind, so the pager's top margin follows the header: 0 when hidden, a 12dp
        // dimension otherwise.
        LayoutParams params = (LayoutParams) customViewPager.getLayoutParams();
        if (mContainerTitle.getVisibility() == GONE)
            params.topMargin = 0;
        else
            params.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_size_12dp);
    }

    private void notifyCarouselStart() {
        if (listener != null) {
            listener.onLoadingStarted();
        }
    }


    private void notifyCarouselStop() {
        if (listener != null) {
            listener.onLoadingFinished();
        }
    }

    /**
     * Posting defers the check to the container's message queue instead of measuring visibility
     * during bind.
     */
    private void scheduleImpression(String dealId, String dealTitle) {
        pendingCheck = () -> checkVisibleAndTrack(dealId, dealTitle);
        containerView.post(pendingCheck);
    }

    /**
     * getLocalVisibleRect fills hitRect with the pager's visible part and returns whether any of
     * it is on screen; only that result decides tracking.
     */
    private void checkVisibleAndTrack(String dealId, String dealTitle) {
        if (containerView != null && customViewPager != null) {
            Rect hitRect = new Rect();
            containerView.getHitRect(hitRect);
            if (customViewPager.getLocalVisibleRect(hitRect)) {
                trackImpression(dealId, dealTitle);
            }
        }
    }

    /**
     * check if api impression is called before, only call once for each dealID
     */
    private void trackImpression(String dealID, String dealTitle) {
        if (!triggeredBanners.containsKey(dealID)) {
            triggeredBanners.put(dealID, true);
            AppLogger.debug("==> Begin start trigger view for banner : " + dealID);
            // track event IMPRESSION
            sendImpressionEvent(dealTitle, dealID);
            // The analytics event is sent first, then the "IMPRESSION" record for the same deal.
            ImpressionTrackingManager.getInstance().trackImpression(eventType, dealID, "IMPRESSION");
        }
    }

    private void sendImpressionEvent(String dealTitle, String dealID) {
        JsonObject analyticData = new JsonObject();
        analyticData.addProperty("campaignName", dealTitle);
        analyticData.addProperty("campaignID", dealID);

        if (!TextUtils.isEmpty(cardType)) {
            analyticData.addProperty("cardType", cardType);
        }

        String screenName = getAnalyticScreenName();
        String eventName = getAnalyticEventName();

        AnalyticsTracker.trackBannerImpression(getContext(), screenName, eventName, analyticData);
    }

    /**
     * Maps eventType to a screen name for the banner analytics; getAnalyticEventName below follows
     * the same three cases.
     */
    private String getAnalyticScreenName() {
        if ("RECEIPT_UPLOAD_SUCCESS".equals(eventType)) {
            return "SubmitReceiptSuccessScreen";
        } else if ("ECV_PAYMENT_SUCCESS".equals(eventType)) {
            return "ECVBurnSuccessfulScreen";
        } else if ("CARD_LINKED_SUCCESS".equals(eventType)) {
            return "AddCardSuccessScreen";
        }
        return "";
    }

    private String getAnalyticEventName() {
        if ("RECEIPT_UPLOAD_SUCCESS".equals(eventType)) {
            return "Submit Receipt Success";
        } else if ("ECV_PAYMENT_SUCCESS".equals(eventType)) {
            return "ECV Transaction Successful";
        } else if ("CARD_LINKED_SUCCESS".equals(eventType)) {
            return "Add Card Success";
        }
        return "";
    }

    /**
     * Does nothing until bind has created an adapter.
     */
    public void startAutoScroll(){
        if(adapter != null) {
            adapter.startAutoScroll();
        }
    }

    public void stopAutoScroll(){
        if(adapter != null) {
            adapter.stopAutoScroll();
        }
    }


    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Its hit rect feeds the visibility check and it queues the posted checks.
     */
    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    /**
     * The loading callbacks bracket the link request started by a click; onDealClicked fires on
     * every tap.
     */
    public interface CarouselListener {
        void onLoadingStarted();

        void onLoadingFinished();

        void onDealClicked(MainDealModel mainDealModel);
    }
}
