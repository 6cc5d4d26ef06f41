/*
 * Runs the home screen: a masthead banner carousel in a collapsing app bar, a wallet view with the
 * balances, and a RecyclerView of feed sections that sits under a shimmer skeleton until content
 * arrives. HomeFragmentPresenter does the loading and reports back through the HomeFragmentView
 * callbacks, and new section lists pass through loadSections, which diffs them on a worker thread
 * and applies the result on the main thread. The hosting activity has to implement HomePresenter,
 * because onCreateView casts it to that type, and it receives navigation requests and answers
 * visibility and state queries. The app configs stored under "App Configs Model" set the banners,
 * toolbar tint and status bar style. A group of maps and lists records which rows and banners are
 * on screen, so that view durations and impressions go to analytics when rows scroll away, the
 * fragment is hidden or it stops.
 */
package com.zalverio.app.capitastar.module.home.homefragment.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import auth.AuthManager;
import home.banner.MastheadBannerAdapter;
import app.ui.base.BackHandlingFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cardlink.CardLinkService;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.braze.models.cards.Card;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.base.model.BaseShortcutModel;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.FitXCropYImageView;
import com.zalverio.app.capitastar.customviews.MyCoordinatorLayout;
import com.zalverio.app.capitastar.customviews.PullRefreshHeader;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.managers.BrazeManager;
import com.zalverio.app.capitastar.managers.DeepLinkHandler;
import com.zalverio.app.capitastar.managers.ImpressionTrackingManager;
import com.zalverio.app.capitastar.managers.LocationAccessHandler;
import com.zalverio.app.capitastar.module.capitastory.view.StoryDetailActivity;
import com.zalverio.app.capitastar.module.dealdetail.model.MallModel;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.BrandMallFilterFlyoutFragment;
import com.zalverio.app.capitastar.module.dealscreen.mainscreen.view.CategoryFilterFlyoutFragment;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECVTemplateDialogFragment;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.GiftingECVInputAmountActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.home.homefragment.adapter.SectionHomeAdapter;
import com.zalverio.app.capitastar.module.home.homefragment.adapter.StoryCarouselAdapter;
import com.zalverio.app.capitastar.module.home.homefragment.model.BaseSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.CardSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.DealSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.HorizontalDealSection;
import com.zalverio.app.capitastar.module.home.homefragment.model.MerchantListSection;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionSummaryModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.StorySection;
import com.zalverio.app.capitastar.module.home.homefragment.presenter.HomeFragmentPresenter;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AdBannerConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerDetailActivity;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.ParentYourBalanceSummaryFragment;
import com.zalverio.app.capitastar.sharedmodule.capitastory.model.StoryModel;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.HomeToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.HomeWalletView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.app.PermissionUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.braze.BrazeCardUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import util.common.DiffCallback;
import util.common.ComponentProvider;

import app.deeplink.DeepLinkParams;

import app.model.ValueHolder;

import github.hotstu.autoskeleton.SkeletonFrameLayout;
import github.hotstu.autoskeleton.LayeredViewHolder;
import github.hotstu.autoskeleton.SkeletonDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.logging.AppLogger;

import app.network.errors.NetworkErrorUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.SyncOnSubscribe;
import rx.schedulers.Schedulers;


/**
 * Balance listeners and the card listener are registered only for logged-in users in
 * onViewCreated, and they are removed again in onDestroyView. All UI work, including the diff
 * result delivery, happens on the main thread.
 */
public class HomeFragment extends BackHandlingFragment
        implements UserManager.BalanceListener, UserManager.EcvBalanceListener, SectionHomeAdapter.SectionActionListener, HomeFragmentView, View.OnClickListener, HomeWalletView.HomeWalletCallback {

    /**
     * Holds the activity captured in onCreateView. The dialog helpers cast it to AppCompatActivity
     * and the layout code reads resources from it.
     */
    private Context hostContext;
    /**
     * Holds the same activity cast to HomePresenter in onCreateView, so an activity that does not
     * implement the interface fails at that cast. Some call sites check it for null and others
     * call it directly.
     */
    private HomePresenter homeListener;

    /**
     * Filled by the session component in onCreateView before presenter.onResult(this) attaches
     * this view, so it must not be used earlier than that.
     */
    @Inject
    HomeFragmentPresenter presenter;

    @BindView(R.id.toolbar)
    HomeToolbarView mToolbar;
    @BindView(R.id.dot_indicator_container)
    public CarouselIndicatorView mCarouselIndicatorView;
    @BindView(R.id.shadow_view)
    View mShadowView;
    @BindView(R.id.background_home_content)
    FitXCropYImageView mBackgroundHomeContent;
    @BindView(R.id.coordinator_layout)
    MyCoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.container_masthead_carousel)
    public FrameLayout mContainerMastHeadCarousel;

    @BindView(R.id.default_background_status_bar)
    public ImageView mDefaultBackgroundStatusBar;
    @BindView(R.id.mastHeadPager)
    LoopingViewPager customViewPager;
    @BindView(R.id.toolbar_overlay)
    View mViewToolbarOverlay;
    @BindView(R.id.swipe_container)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view_home)
    RecyclerView mRecyclerViewHome;
    @BindView(R.id.viewWhiteBg)
    View viewWhiteBg;
    @BindView(R.id.home_wallet_view)
    HomeWalletView mHomeWalletView;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.skeletonFrameLayout)
    SkeletonFrameLayout skeletonFrameLayout;
    /**
     * Makes onViewDidAppear skip trackScreenView on its first call and track on every later one.
     */
    private boolean isFirstResume = true;
    private SectionHomeAdapter sectionAdapter;
    private LinearLayoutManager layoutManager;
    private MastheadBannerAdapter carouselAdapter;
    private DeepLinkHandler shortcutManager;
    private LocationAccessHandler locationManager;
    /**
     * Holds the diff currently running in loadSections. A new call unsubscribes it first, so a
     * stale diff computed against an older list is never applied on top of a newer one.
     */
    private Subscription refreshSubscription;
    /**
     * Holds the link lookup started by openLink. It is cancelled when another link is opened and
     * in onDestroyView.
     */
    private Subscription pendingSubscription;
    /**
     * Set by markReloadPending. The next onLoadMore call takes the full-reload branch and clears
     * it.
     */
    private boolean isReloadPending;
    //just check visible once
    private boolean hasPostedVisibleCheck;
    /**
     * Holds the layout manager state saved in onPause. onResume restores it, and
     * onSaveInstanceState writes it to the bundle under recyclerStateKey so onCreateView can read
     * it back after recreation.
     */
    private Parcelable savedRecyclerState;
    private final String recyclerStateKey = "recycler_state";
    /**
     * Becomes true after the first completed load or the wallet entry. It is passed to
     * mHomeWalletView.refreshAmounts on every balance change.
     */
    private boolean isWalletLoaded;
    /**
     * One of the conditions in isTrackingReady. It is set true in onResume (home tab active) and
     * when the fragment is shown, and false on hide and in onStop, so no tracking runs while the
     * screen is off.
     */
    private boolean isResumed;
    private SkeletonDelegate skeletonDelegate;
    /**
     * Holds the last collapse fraction between 0 and 1 computed from the app bar offset. The
     * offset handler does its work only when this value changes.
     */
    private float collapseRatio;
    /**
     * Set once the app bar is fully collapsed and cleared on the first expand after that. While it
     * is true, applyStatusBarStyle gets "Dark" whatever the banner style is.
     */
    private boolean isToolbarCollapsed;
    /**
     * selectedStatusStyle comes from the banner currently shown and defaultStatusStyle from the
     * theme config. applyStatusBarStyle uses the first only while hasActiveAppConfig holds.
     */
    private String selectedStatusStyle;
    private String defaultStatusStyle;
    /**
     * Called by the pager with the page index on each indicator update. It reloads the banner list
     * and indexes it by that position, so an index outside the list throws and is logged by the
     * catch instead of crashing. Logged-in users get that banner's status style and icon tint, and
     * guests get an empty tint. The lambda returns null because Function2 must return a Unit.
     */
    private final Function2<Integer, Float, Unit> onProgressListener = (position, progress) -> {
        try {
            if (mCarouselIndicatorView != null) {
                mCarouselIndicatorView.selectDot(position);
            }
            final List<AdBannerConfiguration> configs = loadBannerConfigs();
            if (UserManager.getInstance().isLoggedIn()) {
                selectedStatusStyle = configs.get(position).getStatusBarStyle();
                mToolbar.setTintColorIcon(configs.get(position).getColourOfProfileAndNoti());
                applyStatusBarStyle(isToolbarCollapsed);
            } else {
                mToolbar.setTintColorIcon("");
            }
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }
        return null;
    };
    // The toolbar only reacts to scrolling once the wallet entry animation has finished
    private boolean isWalletAnimated;
    /**
     * Set while one of the feed's error dialogs is up; its buttons clear it.
     */
    private boolean errorShown;

    /**
     * Listens for new cards while the user is logged in. It copies both the card list and the
     * adapter rows, so neither original list is mutated. Only when BrazeCardUtils reports changed
     * deals does it remove every card section and insert one rebuilt section right after the
     * shortcut row, then push the list through loadSections. Example: shortcut at index 1 gives a
     * new card section at index 2. With no cards, or no shortcut row (-1), the old card sections
     * are only removed.
     */
    private final BrazeManager.CardsListener cacheListener = new BrazeManager.CardsListener() {
        @Override
        public void onCardsUpdated(List cards) {
            try {
                if (sectionAdapter != null) {
                    List cloneCards = new ArrayList<>(cards);
                    List oldSections = new ArrayList<>(sectionAdapter.getItems());
                    if (BrazeCardUtils.hasChangedDeals(presenter.findCardSection(oldSections), cloneCards)) {
                        presenter.removeCardSections(oldSections);
                        int index = sectionAdapter.findShortcutPosition();
                        if (!cloneCards.isEmpty() && index != -1) {
                            CardSectionModel model = presenter.buildDealSection(cloneCards);
                            oldSections.add(index + 1, model);
                        }
                        loadSections(oldSections);
                    }
                }
            } catch (Exception e) {
                AppLogger.error(e.toString());
            }
        }
    };

    // Visibility tracking state, keyed by adapter position or "position|bannerId"
    HashMap<String, Long> sectionTrackStartTimes = new HashMap<>();
    /**
     * Holds the row positions, as strings, that were visible on the last tracking pass. Each pass
     * replaces it, and stopTracking clears it.
     */
    List<String> trackedSectionIds = new ArrayList<>();
    /**
     * Both lists hold "position|urlTitle" keys for the impression/member banners and the normal
     * banners seen on the last pass, and each pass replaces them.
     */
    List<String> trackedImpressionBanners = new ArrayList<>();
    List<String> trackedNormalBanners = new ArrayList<>();
    /**
     * Records every impression key already logged. It survives later passes until stopTracking
     * clears it, so a banner that scrolls out and back in is not logged twice.
     */
    HashMap<String, Boolean> impressionBannerStarted = new HashMap<>();
    /**
     * Maps each normal banner key to the millisecond time it came into view, or to 0 once its
     * duration has been logged.
     */
    HashMap<String, Long> normalBannerStartTimes = new HashMap<>();

    /**
     * Builds a new carousel adapter from cloned banner configs and pauses any running autoscroll
     * before the swap. With banners, the pager height is taken from the adapter. With none, the
     * pager is measured unconstrained so it can take its own size. The dot indicator and the
     * per-page listener are attached only for more than one banner, so a single banner never
     * retints the toolbar on page changes. It ends on the adapter's start page and resumes
     * autoscroll.
     */
    private void setupCarousel() {
        List<AdBannerConfiguration> banners = loadBannerConfigs();
        pauseCarousel();
        carouselAdapter = new MastheadBannerAdapter(getContext(), banners);
        customViewPager.setAdapter(carouselAdapter);
        if (!banners.isEmpty()) {
            customViewPager.getLayoutParams().height = carouselAdapter.getBannerHeight();
        } else {
            customViewPager.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        //listen on click

        carouselAdapter.setBannerClickListener(new MastheadBannerAdapter.BannerClickListener() {
            @Override
            public void onBannerSelected(AdBannerConfiguration config) {
                if (homeListener != null) {
                    homeListener.onBannerSelected(config);
                }
            }
        });

        //first banner decides the toolbar style

        if (!banners.isEmpty() && UserManager.getInstance().isLoggedIn()) {
            selectedStatusStyle = banners.get(0).getStatusBarStyle();
            mToolbar.setTintColorIcon(banners.get(0).getColourOfProfileAndNoti());
            applyStatusBarStyle(isToolbarCollapsed);
        } else {
            mToolbar.setTintColorIcon("");
        }
        if (banners.size() > 1) {
            customViewPager.setOnIndicatorProgress(onProgressListener);
            mCarouselIndicatorView.setVisibility(View.VISIBLE);
            mCarouselIndicatorView.setUpDotIndicator(carouselAdapter.getListCount());
        } else {
            customViewPager.setOnIndicatorProgress(null);
            mCarouselIndicatorView.setVisibility(View.GONE);
        }

        customViewPager.setCurrentItem(carouselAdapter.getStartPosition());
        resumeCarousel();
    }

    /**
     * The dialog's action button calls switchToSingapore, which resets the country and restarts
     * the home activity.
     */
    private void showUnsupportedLocationDialog() {
        CommonDialogs.showGenericErrorDialogWithListener(getActivity(), this::switchToSingapore, "", getResources().getString(R.string.dialog_unsupported_MY_location), getResources().getString(R.string.dialog_action_view_singapore));
    }

    /**
     * Sets up the feed list and its skeleton overlay. Row visibility tracking runs only when
     * scrolling becomes idle, so it does not run on every scroll frame.
     */
    protected void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerViewHome.setLayoutManager(layoutManager);
        mRecyclerViewHome.setItemViewCacheSize(20);
        mRecyclerViewHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //on scroll idle
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackVisibleItems();
                }
            }
        });
        sectionAdapter = new SectionHomeAdapter(getActivity());
        sectionAdapter.setListener(this);
        sectionAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        sectionAdapter.setHasStableIds(true);
        // The later ALLOW call is the policy that stays in effect, so saved scroll state is
        // restored as soon as the adapter is attached.
        sectionAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.ALLOW);
        // The adapter shows its header row only for guests.
        sectionAdapter.setHasHeader(!UserManager.getInstance().isLoggedIn());
        mRecyclerViewHome.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewHome.setAdapter(sectionAdapter);
        // Draws grey placeholder shapes for views that carry one of five string tags. Each
        // placeholder rectangle is the view's position in the window, shifted by the skeleton's
        // offset.
        skeletonDelegate = new SkeletonDelegate(skeletonFrameLayout, 10) {
            @Override
            public void drawFake(LayeredViewHolder item, Canvas canvas, float offsetX, float offsetY) {
                if (item.getView() == null) {
                    return;
                }
                View view = item.getView();
                int[] loc = getTempLocation();
                view.getLocationInWindow(loc);

                getTempRect().set(0, 0, view.getWidth(), view.getHeight());
                getTempRect().offset(loc[0] - (int) offsetX, loc[1] - (int) offsetY);
                String tag = (String) view.getTag();
                // Round placeholders use the CardView corner radius when the view is a CardView,
                // otherwise a radius of 10.
                if ("round".equalsIgnoreCase(tag)) {
                    int radius = 10;
                    if (view instanceof CardView) {
                        radius = (int) ((CardView) view).getRadius();
                    }
                    canvas.drawRoundRect(new RectF(getTempRect()), radius, radius, getPaint());
                }
                if ("circle".equalsIgnoreCase(tag)) {
                    canvas.drawOval(new RectF(getTempRect()), getPaint());
                }
                // A view tagged "background" must have a ColorDrawable background, because its
                // colour is read to fill the placeholder in that same colour.
                if ("background".equalsIgnoreCase(tag)) {
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    ColorDrawable colorDrawable = (ColorDrawable)
                            view.getBackground();
                    int color = colorDrawable.getColor();
                    paint.setColor(color);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(new RectF(getTempRect()), paint);
                }
                // Draws one rounded bar for each laid-out line. Each bar starts 4dp below its
                // line's top and ends at the next line's top, which leaves a gap between bars.
                // Example: with a 40px line height, the second bar spans from top+40+4dp to
                // top+80.
                if ("text_lines".equalsIgnoreCase(tag)) {
                    TextView tv = (TextView) view;
                    int lineNum = tv.getLineCount();
                    int lineH = tv.getLineHeight();
                    float line_interval = HomeFragment.this.getResources().getDimension(R.dimen.dimen_size_4dp);
                    int xRadius = 10;
                    int yRadius = 10;
                    for (int i = 0; i < lineNum; i++) {
                        canvas.drawRoundRect(
                                new RectF(getTempRect().left, getTempRect().top + lineH * i + line_interval, getTempRect().right, getTempRect().top + lineH * (i + 1)), xRadius, yRadius, getPaint());
                    }
                }
                if ("multi_lines_text".equalsIgnoreCase(tag)) {
                    CustomTextView tv = (CustomTextView) view;
                    int lineNum = tv.getMaxLines();
                    // A max-lines value of 0 or Integer.MAX_VALUE means no real limit is set, so
                    // the laid-out line count is used. Otherwise a three-line title gets three
                    // bars even while its text is short.
                    if ((lineNum == 0) || (lineNum == Integer.MAX_VALUE)) {
                        lineNum = tv.getLineCount();
                    }
                    int lineH = tv.getLineHeight();
                    float line_interval = HomeFragment.this.getResources().getDimension(R.dimen.dimen_size_4dp);

                    int xRadius = 10;
                    int yRadius = 10;
                    for (int i = 0; i < lineNum; i++) {
                        canvas.drawRoundRect(
                                new RectF(getTempRect().left, getTempRect().top + lineH * i + line_interval, getTempRect().right, getTempRect().top + lineH * (i + 1)), xRadius, yRadius, getPaint());
                    }
                }

            }

            @Override
            public boolean shouldDrawFake(LayeredViewHolder node) {
                // Only views whose tag is one of the five placeholder strings get a fake shape. A
                // missing or non-string tag returns false.
                if (node.getView().getTag() instanceof String) {
                    return Arrays.asList("round", "circle", "text_lines", "multi_lines_text", "background").contains(node.getView().getTag());
                } else {
                    return false;
                }
            }
        };
        skeletonDelegate.getAnimator().setDuration(2500L);
        skeletonDelegate.setShimmerDuration(500L);
        skeletonDelegate.setEdgeColor(getResources().getColor(R.color.skeleton_edge_color));
        skeletonDelegate.setShimmerColor(getResources().getColor(R.color.skeleton_color_shimmer));
        skeletonFrameLayout.setSkeletonDelegate(skeletonDelegate);
        // The feed starts under the skeleton with the adapter disabled until showHomeContent or
        // hideLoading removes it.
        updateSkeletonState(true);
    }

    private void initLocationManager() {
        // The handler is created once and reused. If permission is dismissed or a location error
        // occurs, the host marks the location unsupported and opens the unfiltered deal list,
        // while a found location is handed to the host.
        if (locationManager == null) {
            locationManager = new LocationAccessHandler(getContext());
            locationManager.setListener(new LocationAccessHandler.LocationCallback() {
                @Override
                public void onPermissionNotGranted() {
                }

                @Override
                public void onPermissionDismissed() {
                    homeListener.setUnsupportedLocation(true);
                    homeListener.openDealList("", "", null);
                }

                @Override
                public void onLocationError() {
                    homeListener.setUnsupportedLocation(true);
                    homeListener.openDealList("", "", null);
                }

                @Override
                public void onLocationFound(Location location) {
                    if (homeListener != null) {
                        homeListener.onLocationReceived(location);
                    }
                }
            });
        }
    }

    /*smooth bg transitions*/
    private void fadeOutSkeleton() {
        // Fades the skeleton background from grey to transparent over 1.5 seconds. When the fade
        // ends, it hides the skeleton and re-enables the adapter, but only if the skeleton is
        // still shown and the view is still bound.
        int startColor = getResources().getColor(R.color.rgb_243_243_243);
        int endColor = Color.TRANSPARENT;
        ObjectAnimator anim = ObjectAnimator.ofObject(skeletonFrameLayout, "backgroundColor", new ArgbEvaluator(), startColor, endColor);
        anim.setDuration(1500L);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (skeletonFrameLayout != null && skeletonDelegate.getEnabled()) {
                    skeletonFrameLayout.hideSkeleton();
                    skeletonFrameLayout.setBackgroundColor(Color.TRANSPARENT);
                    sectionAdapter.setEnabled(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    /**
     * Logged-in users get the eCV refresh and a star balance load that reports to a
     * HomeFragmentListener, while guests get the plain home load. onSwipeRefresh calls this one
     * second after reloadHomeContent.
     */
    private void loadHomeData() {
        if (UserManager.getInstance().isLoggedIn()) {
            // Logged-in loads fetch the eCV balance again, then the STAR$ balance.
            VoucherBalanceUtils.refreshEcvVoucherStatus();
            presenter.loadStarBalance(new HomeFragmentListener(this));
        } else {
            presenter.onLoadHome();
        }
    }

    /**
     * Picks the banner's style while an active banner config exists and the theme's default style
     * otherwise. A collapsed toolbar forces "Dark". "Dark" clears the light status bar flag, and
     * any other value, including null, sets it. Nothing happens without a view.
     */
    private void applyStatusBarStyle(boolean toolbarCollapsed) {
        if (getView() != null) {
            String dynamicStatusStyle = hasActiveAppConfig() ? selectedStatusStyle : defaultStatusStyle;
            // A collapsed toolbar always uses the dark style
            if ("Dark".equalsIgnoreCase(toolbarCollapsed ? "Dark" : dynamicStatusStyle)) {
                WindowUtils.clearLightStatusBar(getView().getRootView());
            } else {
                WindowUtils.setLightStatusBar(getView().getRootView());
            }
        }
    }

    /**
     * True only for a logged-in user whose stored config has a non-empty ad banner list. It
     * decides between banner styling and default styling throughout the layout code.
     */
    private boolean hasActiveAppConfig() {
        AppConfiguration appConfig = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        return UserManager.getInstance().isLoggedIn() &&
                appConfig != null &&
                appConfig.getAppSettings() != null &&
                appConfig.getAppSettings().getAdBannerConfiguration() != null && !appConfig.getAppSettings().getAdBannerConfiguration().isEmpty();
    }

    /**
     * Lists of different sizes count as changed. For equal sizes, the new list minus every element
     * equal to one in the old list must be empty. Example: old [A,B] and new [B,C] leave [C], so
     * it is changed; new [B,A] leaves nothing, so a reorder alone does not count.
     */
    private boolean isBannerListChanged(List<AdBannerConfiguration> configs) {
        List<AdBannerConfiguration> preConfig = carouselAdapter.getBanners();
        if (configs.size() == preConfig.size()) {
            List<AdBannerConfiguration> addedConfigs = new ArrayList<>(configs);
            addedConfigs.removeAll(preConfig);
            return !addedConfigs.isEmpty();
        } else {
            return true;
        }
    }

    /**
     * True when the first stored banner has a non-empty content image. refreshHomeLayout then uses
     * a stronger parallax for the overlay.
     */
    private boolean hasOverlayText() {
        final AppConfiguration appConfig = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (appConfig != null && appConfig.getAppSettings() != null && appConfig.getAppSettings().getAdBannerConfiguration() != null && !appConfig.getAppSettings().getAdBannerConfiguration().isEmpty()) {
            return !TextUtils.isEmpty(((AdBannerConfiguration) appConfig.getAppSettings().getAdBannerConfiguration().get(0)).getContentImage());
        } else {
            return false;
        }
    }

    /**
     * Builds a 90dp square near the right screen edge, 170dp from the top, with its right side
     * 16dp from the edge. Example: a 1080px wide screen at 3x density gives left 1080-318=762 and
     * right 1080-48=1032, which is 270px, or 90dp.
     */
    private RectF getDefaultOverlayRect() {
        //Overlay top card view
        int cardWidthCardHeight = getResources().getDimensionPixelSize(R.dimen.dimen_size_90dp);
        //get screen width
        Point screenSize = AppUtils.getScreenSize(getContext());
        int topCardWidth = screenSize.x - getResources().getDimensionPixelSize(R.dimen.dimen_size_106dp);
        return new RectF(topCardWidth, getResources().getDimensionPixelSize(R.dimen.dimen_size_170dp),
                screenSize.x - getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_size_170dp) + cardWidthCardHeight);
    }

    private boolean hasSectionItems() {
        return sectionAdapter != null && sectionAdapter.getItems() != null && !sectionAdapter.getItems().isEmpty();
    }

    /*Tracking*/
    private boolean isTrackingReady() {
        // Every condition must hold: the presenter is neither loading nor reloading, the home
        // screen is visible, the adapter has rows, skeletonDelegate.getEnabled() is false, the layout
        // manager is set and the fragment is resumed.
        if (mRecyclerViewHome != null) {
            // The presenter-side and host-side conditions are gathered here. A null homeListener
            // makes the whole result false.
            boolean scrollTracking = !presenter.isFirstLoad() &&
                    presenter.isViewReady() && homeListener != null && homeListener.isHomeVisible();
            return sectionAdapter.getItemCount() > 0 &&
                    !skeletonDelegate.getEnabled() &&
                    mRecyclerViewHome.getLayoutManager() != null &&
                    scrollTracking &&
                    isResumed;
        } else {
            return false;
        }
    }

    private void initLocationTracking() {
        // Requests a fresh location on every call, which happens from onResume while the home tab
        // is active.
        initLocationManager();
        locationManager.requestLocation();
    }

    /**
     * Reuses the existing adapter with the new list and resets the pager, then applies the same
     * toolbar styling and indicator rules as setupCarousel before resuming autoscroll.
     */
    private void applyBannerList(List<AdBannerConfiguration> banners) {
        carouselAdapter.setItemList(banners);
        customViewPager.reset();

        if (!banners.isEmpty() && UserManager.getInstance().isLoggedIn()) {
            selectedStatusStyle = banners.get(0).getStatusBarStyle();
            mToolbar.setTintColorIcon(banners.get(0).getColourOfProfileAndNoti());
            applyStatusBarStyle(isToolbarCollapsed);
        } else {
            mToolbar.setTintColorIcon("");
        }

        if (banners.size() > 1) {
            customViewPager.setOnIndicatorProgress(onProgressListener);
            mCarouselIndicatorView.setVisibility(View.VISIBLE);
            mCarouselIndicatorView.setUpDotIndicator(carouselAdapter.getListCount());
        } else {
            customViewPager.setOnIndicatorProgress(null);
            mCarouselIndicatorView.setVisibility(View.GONE);
        }

        customViewPager.setCurrentItem(carouselAdapter.getStartPosition());
        resumeCarousel();
    }

    private void updateUnreadBadge() {
        // Reads the stored unread count, which defaults to 0, so the badge shows only for a
        // positive count.
        int unreadCount = SharePreferenceUtils.getInt(getContext(), "app_unread_notification", 0);
        mToolbar.setNotificationPointVisible(unreadCount > 0);
    }

    /**
     * Runs on every resume. Each story section's list is passed through presenter.filterSections
     * and stored back on the section model. Rows currently laid out also get the filtered list
     * pushed into their inner carousel adapter.
     */
    private void refreshStoryCarousels() {
        if (hasSectionItems()) {
            for (int i = 0; i < sectionAdapter.getItems().size(); i++) {
                Object section = sectionAdapter.getItems().get(i);
                if (section instanceof StorySection) {
                    final StorySection storySection = (StorySection) section;
                    storySection.setStoryModels(presenter.filterSections(storySection.getStoryModels()));
                    // Story rows are expected to be bound to ItemsCarouselViewHolder. A row that
                    // is off screen gives null and is skipped.
                    SectionHomeAdapter.ItemsCarouselViewHolder viewHolder = (SectionHomeAdapter.ItemsCarouselViewHolder) mRecyclerViewHome.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null) {
                        StoryCarouselAdapter carouselAdapter = (StoryCarouselAdapter) viewHolder.mRecyclerViewDeal.getAdapter();
                        if (carouselAdapter != null) {
                            carouselAdapter.setStories(storySection.getStoryModels());
                        }
                    }
                }
            }
        }
    }

    private void configureCollapsingToolbar() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        // Scroll plus snap makes the header collapse with the content and settle fully open or
        // fully closed when the finger lifts. Only logged-in users get this setup.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        mCollapsingToolbarLayout.setLayoutParams(params);
    }

    private void showBrandMallFilter(Bundle bundle) {
        FragmentManager manager = getChildFragmentManager();
        BrandMallFilterFlyoutFragment flyoutFragment = new BrandMallFilterFlyoutFragment();
        //add listener
        flyoutFragment.setOnFilterAppliedListener((selectedBrand, selectedMall) -> {
            onBrandMallSelected(flyoutFragment, selectedMall, selectedBrand);
        });
        flyoutFragment.setArguments(bundle);
        flyoutFragment.show(manager, null);
    }

    private void showCategoryFilter() {
        FragmentManager manager = getChildFragmentManager();
        CategoryFilterFlyoutFragment flyoutFragment = new CategoryFilterFlyoutFragment();
        flyoutFragment.setSelectionListener(category -> {
            onCategorySelected(flyoutFragment, category);
        });
        flyoutFragment.show(manager, null);
    }

    private List<AdBannerConfiguration> loadBannerConfigs() {
        // Returns a new list of clones, so callers may change the entries without touching the
        // stored config. A missing config gives an empty list. If a clone throws, the clones made
        // so far are returned.
        List<AdBannerConfiguration> configurations = new ArrayList<>();
        final AppConfiguration appConfig = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (appConfig != null && appConfig.getAppSettings() != null && appConfig.getAppSettings().getAdBannerConfiguration() != null) {
            configurations = appConfig.getAppSettings().getAdBannerConfiguration();
        }
        final List<AdBannerConfiguration> configClone = new ArrayList<>();
        if (!configurations.isEmpty()) {
            try {
                for (AdBannerConfiguration config : configurations) {
                    configClone.add((AdBannerConfiguration) config.clone());
                }
            } catch (Exception e) {
                AppLogger.error(e.toString());
            }
        }
        return configClone;
    }

    /**
     * Logged-in only. The wallet, toolbar and shadow share one 500ms set that slides them 200px
     * down into place while fading them in. They are made visible at the start, and the end sets
     * isWalletAnimated so the app bar offset handler starts reacting.
     */
    private void playWalletEntryAnimation() {
        if (UserManager.getInstance().isLoggedIn()) {
            TranslateAnimation animTrans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f
                    , Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.ABSOLUTE, -200f,
                    Animation.ABSOLUTE, 0.0f);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            AnimationSet animationSetDown = new AnimationSet(true);
            animationSetDown.addAnimation(animTrans);
            animationSetDown.addAnimation(alphaAnimation);
            animationSetDown.setInterpolator(new DecelerateInterpolator());
            animationSetDown.setDuration(500L);
            animationSetDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mHomeWalletView.setVisibility(View.VISIBLE);
                    mToolbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isWalletAnimated = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mHomeWalletView.startAnimation(animationSetDown);
            mToolbar.startAnimation(animationSetDown);
            mShadowView.startAnimation(animationSetDown);
        }
    }

    /**
     * Both ends are included: (2, 4) gives [2, 3, 4], and from greater than to gives an empty
     * list.
     */
    private static List<Integer> buildRange(int from, int to) {
        List<Integer> positions = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            positions.add(i);
        }
        return positions;
    }

    // Returns the elapsed time if it reaches the configured minimum view time, otherwise 0
    private long getViewDurationIfExceeded(final long startTime) {
        //Get App Config
        final AppConfiguration configuration = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        // Falls back to 3 seconds when no home screen config is stored. The value is in seconds
        // and is compared against milliseconds. Example: with 3, a start 4000ms ago returns 4000
        // and one 2500ms ago returns 0.
        int trackTime = 3;
        if (configuration != null && configuration.getAppSettings() != null && configuration.getAppSettings().getHomeScreenConfiguration() != null) {
            trackTime = configuration.getAppSettings().getHomeScreenConfiguration().getDurationViewSection();
        }
        final long totalViewTime = System.currentTimeMillis() - startTime;
        if (trackTime * 1000L <= totalViewTime) {
            return (totalViewTime);
        } else {
            return 0;
        }
    }

    /**
     * Flushes all pending view tracking.
     */
    private void stopTracking() {
        // Does nothing unless tracking is ready, so the recorded state survives until a later
        // flush. Normal banners are logged only if they have a live start time that reached the
        // minimum, and sections are passed to trackSectionView, which applies the minimum itself.
        if (isTrackingReady()) {
            /*Un track normal banner*/
            for (Map.Entry<String, Long> entry : normalBannerStartTimes.entrySet()) {
                if (entry.getValue() > 0 && getViewDurationIfExceeded(entry.getValue()) > 0) {
                    trackNormalBanner(entry.getKey());
                }
            }
            // Clearing comes after the logging calls because trackNormalBanner and
            // trackSectionView read the start times from these maps. Once cleared, the next pass
            // treats everything on screen as new, and impressions can be logged again.
            impressionBannerStarted.clear();
            normalBannerStartTimes.clear();
            trackedImpressionBanners.clear();
            trackedNormalBanners.clear();
            for (Map.Entry<String, Long> entry : sectionTrackStartTimes.entrySet()) {
                trackSectionView(entry.getKey());
            }
            sectionTrackStartTimes.clear();
            trackedSectionIds.clear();
        }
    }

    /**
     * true shows the skeleton with a grey background and disables the adapter, once only. false
     * starts the fade-out only if the skeleton is currently shown.
     */
    private void updateSkeletonState(boolean hasViewMode) {
        if (hasViewMode) {
            if (!skeletonDelegate.getEnabled()) {
                skeletonFrameLayout.showSkeleton();
                skeletonFrameLayout.setBackgroundColor(getResources().getColor(R.color.rgb_243_243_243));
                sectionAdapter.setEnabled(false);
            }
        } else if (skeletonDelegate.getEnabled()) {
            fadeOutSkeleton();
        }
    }

    /*Track section view*/
    private void trackVisibleItems() {
        // Compares the rows and banners visible now with those of the previous pass. Rows that
        // left have their duration logged, newly visible rows start timing, impressions are logged
        // once, and normal banners are timed separately. Partly visible rows count as visible.
        if (isTrackingReady()) {
            RecyclerView.LayoutManager recyclerLayoutManager = mRecyclerViewHome.getLayoutManager();
            Objects.requireNonNull(recyclerLayoutManager);
            int firstVisibleRow = ((LinearLayoutManager) recyclerLayoutManager).findFirstVisibleItemPosition();
            int lastVisibleRow = ((LinearLayoutManager) mRecyclerViewHome.getLayoutManager()).findLastVisibleItemPosition();
            if (firstVisibleRow != RecyclerView.NO_POSITION && lastVisibleRow != RecyclerView.NO_POSITION) {
                AppLogger.debug("==> Scroll check visible range : " + firstVisibleRow + " -> " + lastVisibleRow);
                //check impression banner || member banner is fully display
                if (sectionAdapter.isImpressionBannerAt(firstVisibleRow) || sectionAdapter.isMemberBannerAt(firstVisibleRow)) {
                    // A banner row at the top counts only if its pager overlaps the list's visible
                    // area minus the bottom navigation height. Otherwise the range starts one row
                    // lower. Example: range 3..7 with row 3's pager hidden gives 4..7. A missing
                    // holder ends the whole pass.
                    SectionHomeAdapter.BannerViewHolder item = (SectionHomeAdapter.BannerViewHolder) mRecyclerViewHome.findViewHolderForAdapterPosition(firstVisibleRow);
                    if (item == null) {
                        return;
                    }
                    Rect scrollBounds = new Rect();
                    mRecyclerViewHome.getGlobalVisibleRect(scrollBounds);
                    scrollBounds.bottom = scrollBounds.bottom - homeListener.getBottomNavigationHeight();
                    Rect localVisibleRect = new Rect();
                    item.customViewPager.getGlobalVisibleRect(localVisibleRect);
                    if (!localVisibleRect.intersect(scrollBounds)) {
                        firstVisibleRow += 1;
                        AppLogger.debug("==> First impression banner is not fully dissplay => next to : " + firstVisibleRow);
                    }
                }
                // The same check at the bottom edge shrinks the range by one. A single banner row
                // can therefore be removed from both ends, leaving an empty range.
                if (sectionAdapter.isImpressionBannerAt(lastVisibleRow) || sectionAdapter.isMemberBannerAt(lastVisibleRow)) {
                    SectionHomeAdapter.BannerViewHolder item = (SectionHomeAdapter.BannerViewHolder) mRecyclerViewHome.findViewHolderForAdapterPosition(lastVisibleRow);
                    if (item == null) {
                        return;
                    }
                    Rect scrollBounds = new Rect();
                    mRecyclerViewHome.getGlobalVisibleRect(scrollBounds);
                    scrollBounds.bottom = scrollBounds.bottom - homeListener.getBottomNavigationHeight();
                    Rect localVisibleRect = new Rect();
                    item.customViewPager.getGlobalVisibleRect(localVisibleRect);
                    if (!localVisibleRect.intersect(scrollBounds)) {
                        lastVisibleRow -= 1;
                        AppLogger.debug("==> Last impression banner is not fully display => back to : " + lastVisibleRow);
                    }
                }

                // An empty range after the adjustments leaves all tracking state as it was.
                if (firstVisibleRow <= lastVisibleRow) {
                    final List<Integer> rangeIndexes = buildRange(firstVisibleRow, lastVisibleRow);
                    //Compute start time
                    long startTime = System.currentTimeMillis();
                    // Banner keys are "position|urlTitle", so the same deal at two positions, or
                    // two deals in one row, are tracked apart.
                    List<String> impressionBanners = new ArrayList<>();
                    List<String> normalBanners = new ArrayList<>();
                    List<String> visibleItems = new ArrayList<>();
                    for (int pos : rangeIndexes) {
                        visibleItems.add(String.valueOf(pos));
                        //Track impression
                        if (sectionAdapter.isImpressionBannerAt(pos) || sectionAdapter.isMemberBannerAt(pos)) {
                            // Member banners are stored as CardSectionModel and other impression
                            // banners are cast to SectionImpressionBanner. Rows without a current
                            // deal produce no key.
                            if (sectionAdapter.getItemAt(pos) instanceof CardSectionModel) {
                                final CardSectionModel itemSection = (CardSectionModel) sectionAdapter.getItemAt(pos);
                                if (itemSection != null && itemSection.getCurrentDeal() != null) {
                                    impressionBanners.add(pos + "|" + itemSection.getCurrentDeal().getUrlTitle());
                                }
                            } else {
                                final SectionImpressionBanner itemSection = (SectionImpressionBanner) sectionAdapter.getItemAt(pos);
                                if (itemSection != null && itemSection.getCurrentDeal() != null) {
                                    impressionBanners.add(pos + "|" + itemSection.getCurrentDeal().getUrlTitle());
                                }
                            }
                        }
                        //Normal banner tracking only
                        if (sectionAdapter.isBannerSectionAt(pos)) {
                            final DealSectionModel itemSection = (DealSectionModel) sectionAdapter.getItemAt(pos);
                            if (itemSection != null && itemSection.getCurrentDeal() != null) {
                                normalBanners.add(pos + "|" + itemSection.getCurrentDeal().getUrlTitle());
                            }
                        }
                    }
                    //First UnTrack
                    List<String> unTrackSections = new ArrayList<>(trackedSectionIds);
                    // Rows present last pass but not now get their view time logged, and their
                    // start time is removed.
                    unTrackSections.removeAll(visibleItems);
                    if (!unTrackSections.isEmpty()) {
                        AppLogger.debug("Un tracking for sections : " + unTrackSections.toString());
                        for (String sectionPosition : unTrackSections) {
                            if (sectionTrackStartTimes.containsKey(sectionPosition)) {
                                trackSectionView(sectionPosition);
                                //Then we remove it
                                sectionTrackStartTimes.remove(sectionPosition);
                            }
                        }
                    }
                    //Track Start
                    List<String> trackSections = new ArrayList<>(visibleItems);
                    //Remove all tracked item;
                    trackSections.removeAll(trackedSectionIds);
                    // Newly visible rows start timing at this pass's timestamp.
                    if (!trackSections.isEmpty()) {
                        for (String sectionPosition : trackSections) {
                            AppLogger.debug("Begin start tracking for item at  : " + sectionPosition);
                            sectionTrackStartTimes.put(sectionPosition, startTime);
                        }
                    }
                    // The current visible set becomes the baseline that the next pass compares
                    // against.
                    trackedSectionIds = visibleItems;

                    //Track impression -> apply same rule
                    List<String> trackImpressionBanners = new ArrayList<>(impressionBanners);
                    // Impression banners new to this pass are logged only if
                    // impressionBannerStarted does not hold them yet.
                    trackImpressionBanners.removeAll(trackedImpressionBanners);
                    if (!trackImpressionBanners.isEmpty()) {
                        for (String bannerItemTrackId : trackImpressionBanners) {
                            if (!impressionBannerStarted.containsKey(bannerItemTrackId)) {
                                impressionBannerStarted.put(bannerItemTrackId, true);
                                AppLogger.debug("==> Begin start trigger view for banner : " + bannerItemTrackId);
                                trackImpressionBanner(bannerItemTrackId);
                                // The separator is quoted because a bare "|" is regex alternation.
                                // Index 0 is the position and index 1 the URL title.
                                String[] tempTrackId = bannerItemTrackId.split(Pattern.quote("|"));
                                String sectionId = tempTrackId[1];
                                String itemPosition = tempTrackId[0];
                                if (!TextUtils.isEmpty(itemPosition)) {
                                    Object sectionItem = sectionAdapter.getItemAt(Integer.parseInt(itemPosition));
                                    // Card-backed rows log the impression for the matching card
                                    // through BrazeLogger. Other rows report a CAROUSEL IMPRESSION
                                    // to ImpressionTrackingManager.
                                    if (sectionItem instanceof CardSectionModel) {
                                        final Card brazeCard = ((CardSectionModel) sectionItem).findCard(sectionId);
                                        BrazeLogger.getInstance(getContext()).logImpression(brazeCard);
                                    } else {
                                        ImpressionTrackingManager.getInstance().trackImpression("CAROUSEL", sectionId, "IMPRESSION");
                                    }
                                }
                            }
                        }
                    }
                    trackedImpressionBanners = impressionBanners;
                    //Now track normal banner
                    List<String> normalTrackedStrings = new ArrayList<>(trackedNormalBanners);
                    //Remove all tracked item
                    normalTrackedStrings.removeAll(normalBanners);
                    // A normal banner that left is logged only if its start time is positive and
                    // has reached the minimum. Its time is then set to 0 rather than removed,
                    // which marks it as already logged.
                    if (!normalTrackedStrings.isEmpty()) {
                        for (String normalPosition : normalTrackedStrings) {
                            //check duration
                            if (normalBannerStartTimes.containsKey(normalPosition)
                                    && normalBannerStartTimes.get(normalPosition) > 0
                                    && getViewDurationIfExceeded(normalBannerStartTimes.get(normalPosition)) > 0) {
                                AppLogger.debug("==> Un tracking for normal banner : " + normalPosition);
                                trackNormalBanner(normalPosition);
                                normalBannerStartTimes.put(normalPosition, 0L);
                            }
                        }
                    }
                    //track normal banner
                    List<String> normalStartTracking = new ArrayList<>(normalBanners);
                    // Newly visible normal banners start timing unless they carry the 0 marker.
                    normalStartTracking.removeAll(trackedNormalBanners);
                    if (!normalStartTracking.isEmpty()) {
                        for (String normalBannerPosition : normalStartTracking) {
                            // A banner that was already logged (start time reset to 0) is not tracked again
                            if (normalBannerStartTimes.containsKey(normalBannerPosition)
                                    && normalBannerStartTimes.get(normalBannerPosition) == 0L) {
                                continue;
                            }
                            AppLogger.debug("==> Begin start tracking for normal banner : " + normalBannerPosition);
                            normalBannerStartTimes.put(normalBannerPosition, startTime);
                        }
                    }
                    // The current normal banner set becomes the baseline for the next pass.
                    trackedNormalBanners = normalBanners;
                }
            }
        }
    }

    private void refreshVisibleTracking() {
        // Used as the posted runnable after the first load, when the view may already be gone.
        if (mRecyclerViewHome != null) {
            trackVisibleItems();
        }
    }

    // Track event
    private void trackScreenView() {
        // Starts a session in DataTrackingManager, then sends the home screen view with the
        // location permission state as capitalized text to both analytics sinks.
        DataTrackingManager.getInstance(getContext()).trackSession();
        boolean isLocationEnabled = PermissionUtils.isLocationPermissionGranted(getContext());
        JsonObject itemMaps = new JsonObject();
        itemMaps.addProperty("allowLocationAccess", ViewTextUtils.capitalize(String.valueOf(isLocationEnabled)));
        AnalyticsTracker.trackScreen(getActivity(), "HomeScreen", "Home", itemMaps);
        BrazeLogger.logScreenView(getContext(), "HomeScreen", "homeScreen", "Home Screen");
    }

    /*Load home data*/
    public void loadSections(final List sectionModels) {
        // Only the latest list gets applied: any earlier diff is unsubscribed. The diff runs on a
        // new thread against the adapter's current items, and the result arrives on the main
        // thread. Errors reach the empty onError, so a failed diff leaves the list unchanged.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        // createStateless calls computeListDiff once per subscription with the subscriber as the
        // emitter.
        refreshSubscription = Observable.create(SyncOnSubscribe.createStateless(emitter -> computeListDiff(sectionModels, (Observer) emitter)))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object diffResult) {
                        applyDiffResult((DiffUtil.DiffResult) diffResult);
                    }

                    public void applyDiffResult(DiffUtil.DiffResult diffResult) {
                        // No view
                        if (sectionAdapter == null || mRecyclerViewHome == null) {
                            return;
                        }

                        // The item animator is removed while the diff is dispatched, so the
                        // changes appear without item animations. The default animator is put back
                        // on the next frame, and the adapter gets a copy of the new list before
                        // dispatch.
                        mRecyclerViewHome.setItemAnimator(null);
                        // Update items
                        sectionAdapter.setItems(new ArrayList<>(sectionModels));
                        diffResult.dispatchUpdatesTo(sectionAdapter);
                        mRecyclerViewHome.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mRecyclerViewHome != null) {
                                    // Default item animator
                                    mRecyclerViewHome.setItemAnimator(new DefaultItemAnimator());
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void computeListDiff(List sectionModels, Observer emitter) {
        // Items are compared with equals, and moves are detected. Exactly one DiffResult is
        // emitted before completion.
        DiffCallback diffCallback = new DiffCallback(sectionAdapter.getItems(), sectionModels);
        diffCallback.setItemComparator((oldItem, newItem) -> oldItem.equals(newItem));
        emitter.onNext(DiffUtil.calculateDiff(diffCallback, true));
        emitter.onCompleted();
    }

    private void refreshBalanceData() {
        // Logged-in users reload the home sections and guests only reload the app configs.
        if (UserManager.getInstance().isLoggedIn()) {
            presenter.loadHomeSections();
        } else {
            presenter.loadAppConfigs();
        }
    }

    private void onSwipeRefresh(RefreshLayout refreshLayout) {

        // Online, reloadHomeContent runs and the load follows one second later. Offline, the spinner
        // ends and the no-internet dialog shows.
        if (NetworkErrorUtils.isNetworkAvailable()) {
            presenter.reloadHomeContent();
            // The load is posted through skeletonFrameLayout, so it runs on the main thread after
            // the one second delay.
            skeletonFrameLayout.postDelayed(HomeFragment.this::loadHomeData, 1000L);
        } else {
            mSwipeRefreshLayout.finishRefresh();
            CommonDialogs.showNoInternetDialog(getContext());
        }
    }

    private void registerAppBarListener() {
        // Registered only for logged-in users, whose header collapses.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            //Handle Toolbar animation
            onAppBarOffsetChanged(appBarLayout, verticalOffset);
        });
    }

    private void onGuestInfoClick(View v) {
        NavigationHelper.openLogin(getContext(), null);
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int scrollOffset) {
        // Nothing happens until the wallet entry animation has finished. The ratio is |offset|
        // divided by the scroll range. Example: range 300 and offset -150 give 0.5, so the toolbar
        // is at half alpha while the wallet is still fully opaque. At -225, 0.75 gives a wallet
        // alpha of 0.25/0.5=0.5. At full collapse the wallet is GONE.
        if (isWalletAnimated && mToolbar != null) {
            float max = appBarLayout.getTotalScrollRange();
            final float ratioCollapse = Math.abs(scrollOffset) / max;
            if (collapseRatio != ratioCollapse) {
                collapseRatio = ratioCollapse;
                mToolbar.setAlpha(1f - collapseRatio);
                final float alphaWalletView = 1f - collapseRatio;

                // The wallet stays fully opaque for the first half of the collapse and fades over
                // the second half.
                if (alphaWalletView <= 0.5f) {
                    mHomeWalletView.setAlpha(alphaWalletView / 0.5f);
                    if (alphaWalletView == 0f) {
                        mHomeWalletView.setVisibility(View.GONE);
                    } else {
                        mHomeWalletView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mHomeWalletView.setVisibility(View.VISIBLE);
                    mHomeWalletView.setAlpha(1f);
                }
                viewWhiteBg.setAlpha(collapseRatio);
                mHomeWalletView.setCollapseProgress(ratioCollapse);
                // Full collapse forces the dark status style. The first offset below full collapse
                // restores the banner or theme style.
                if (collapseRatio >= 1.0) {
                    isToolbarCollapsed = true;
                    WindowUtils.clearLightStatusBar(getView().getRootView());
                } else if (isToolbarCollapsed) {
                    isToolbarCollapsed = false;
                    applyStatusBarStyle(isToolbarCollapsed);
                }
            }
        }
    }

    private void onBrandMallSelected(BrandMallFilterFlyoutFragment fragment, String selectedMall, String selectedBrand) {
        // The flyout's dialog is dismissed before the host applies the mall and brand filter.
        fragment.getDialog().dismiss();
        if (homeListener != null) {
            homeListener.filterByMallBrand(selectedMall, selectedBrand);
        }

    }

    private void onCategorySelected(CategoryFilterFlyoutFragment fragment, String category) {
        fragment.getDialog().dismiss();
        homeListener.filterByCategory(category);
    }

    /**
     * The three retry handlers do the same work for different dialogs: they clear the error flag
     * and ask the presenter to refresh member info.
     */
    private void retryVerifyAccount() {
        errorShown = false;
        presenter.refreshMemberInfo();
    }

    private void retryInternalError() {
        errorShown = false;
        presenter.refreshMemberInfo();
    }

    private void retryTimeout() {
        errorShown = false;
        presenter.refreshMemberInfo();
    }

    private void trackImpressionBanner(String bannerIdPosition) {
        // Parses the "position|urlTitle" key and logs only if that row is still an impression or
        // member banner. The deal's campaign name and id are added when a deal matches. Otherwise
        // the event is sent with no properties.
        String[] tempTrackId = bannerIdPosition.split(Pattern.quote("|"));
        int itemPosition = Integer.parseInt(tempTrackId[0]);
        String bannerId = tempTrackId[1];
        if (sectionAdapter.isImpressionBannerAt(itemPosition) || sectionAdapter.isMemberBannerAt(itemPosition)) {
            AppLogger.debug("==> Log tracking for impression banner at  : " + bannerIdPosition);
            JsonObject itemMaps = new JsonObject();
            final Object item = sectionAdapter.getItemAt(itemPosition);
            MainDealModel dealItem;
            if (item instanceof CardSectionModel) {
                dealItem = ((CardSectionModel) item).findDeal(bannerId);
            } else {
                dealItem = ((SectionImpressionBanner) item).findDeal(bannerId);
            }
            if (dealItem != null) {
                itemMaps.addProperty("campaignName", dealItem.getDealName());
                itemMaps.addProperty("campaignID", dealItem.getDealID());
            }
            AnalyticsTracker.trackImpression(getContext(), "HomeScreen", "Home", itemMaps);
        }
    }

    private void trackNormalBanner(String bannerIdPosition) {
        // Requires the key to still be in normalBannerStartTimes, because the start time is
        // unboxed. Duration is in whole seconds by integer division: 4700ms reports 4. The value
        // is the deal type code followed by "|mall" and "|name", each added only when that text is
        // non-empty.
        String[] tempTrackId = bannerIdPosition.split(Pattern.quote("|"));
        int itemPosition = Integer.parseInt(tempTrackId[0]);
        String bannerId = tempTrackId[1];
        //Begin tracking
        if (sectionAdapter.isBannerSectionAt(itemPosition)) {
            final long startTime = normalBannerStartTimes.get(bannerIdPosition);
            final long totalViewTime = (System.currentTimeMillis() - startTime);
            AppLogger.debug("==> Log tracking for normal banner at  : " + bannerIdPosition +
                    " with total time is " + (totalViewTime / 1000));
            JsonObject itemMaps = new JsonObject();
            itemMaps.addProperty("duration", (totalViewTime / 1000));
            final DealSectionModel sectionItem = (DealSectionModel) sectionAdapter.getItemAt(itemPosition);
            MainDealModel deal = sectionItem.findDeal(bannerId);
            if (deal != null) {
                String dealTypeCode = AnalyticsTracker.getDealTypeCode(hostContext, deal.getDealType());
                itemMaps.addProperty("value", dealTypeCode + (TextUtils.isEmpty(deal.getMallName()) ? "" : ("|" + deal.getMallName())) + (TextUtils.isEmpty(deal.getDealName()) ? "" : ("|" + deal.getDealName())));
            }
            AnalyticsTracker.trackBannerDuration(getContext(), "HomeScreen", "Home", itemMaps);
        }
    }

    private void trackSectionView(String sectionPosition) {
        //Calculate time here
        final long totalViewTime = getViewDurationIfExceeded(sectionTrackStartTimes.get(sectionPosition));
        // The caller must still hold the key in sectionTrackStartTimes. A duration below the
        // minimum is logged to debug as 0 and is not sent. A row with no carousel model is
        // skipped.
        AppLogger.debug("Log tracking for item at  : " + sectionPosition +
                " with total time is " + (totalViewTime / 1000));
        if (totalViewTime > 0) {
            BaseSectionModel baseSectionModel = sectionAdapter.getCarouselModelAt(Integer.parseInt(sectionPosition));
            if (baseSectionModel != null) {
                JsonObject itemMaps = new JsonObject();
                itemMaps.addProperty("valueCode", baseSectionModel.getSectionCode());
                itemMaps.addProperty("name", baseSectionModel.getSectionName());
                itemMaps.addProperty("viewTimeInSecond", (totalViewTime / 1000));
                AnalyticsTracker.trackSectionView(getContext(), "HomeScreen", "Home", itemMaps);
            }
        }
    }

    private void trackSideDrawerOpen() {
        AnalyticsTracker.trackButtonTap(
                getActivity(),
                "HomeScreen",
                "OpenSideDrawerButton",
                "Home",
                "Tap on Open Side Drawer Button");
    }

    private void openGiftingInput(GiftingTemplateModel model) {
        // The chosen template goes to the amount screen under KEY_SHARING_SELECTED_TEMPLATE. It
        // may be null when called from onTemplateClick.
        Intent intent = new Intent(hostContext, GiftingECVInputAmountActivity.class);
        intent.putExtra("KEY_SHARING_SELECTED_TEMPLATE", model);
        startActivity(intent);
    }

    private void switchToSingapore() {
        // Clears the auth token and stores "SG" both on the user and in preferences. Inside
        // HomeActivity the activity restarts. Elsewhere HomeActivity is brought to the top with
        // HOME_RESTART set.
        AuthManager.getInstance().clearToken();
        UserManager.getInstance().getUser().setCountryCode("SG");
        SharePreferenceUtils.putString(getActivity(), "countryCode", "SG");
        if (getActivity() instanceof HomeActivity) {
            AppUtils.restartActivity(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("HOME_RESTART", true);
            getActivity().startActivity(intent);
        }
    }

    private void openBalanceSummary(int selectedTab) {
        // The tab index picks the balance summary tab: 0 from the eCV button and 1 from the STAR$
        // button.
        Fragment fragment = new ParentYourBalanceSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ParentYourBalanceSummaryFragment.OPEN_TAB_KEY, selectedTab);
        fragment.setArguments(bundle);
        parentCallback.onFragmentSelected(fragment);
    }

    /**
     * Returns the activity, so it is null whenever the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Logged-in users reload the star balance without a listener, the eCV status and card links.
     * Guests go through onLoadMore. Both paths then refresh the badge and the whole header layout.
     */
    @Override
    public void onUserDataRefreshed() {
        if (homeListener != null) {
            homeListener.onUserRefreshed();
        }
        if (UserManager.getInstance().isLoggedIn()) {
            presenter.loadStarBalance(null);
            VoucherBalanceUtils.refreshEcvVoucherStatus();
            CardLinkService.getInstance().refreshLinks(getContext());
        } else {
            onLoadMore();
        }
        updateUnreadBadge();
        refreshHomeLayout();
    }

    @Override
    public void showTimeoutDialog() {
        errorShown = true;
        CommonDialogs.showTimeoutDialog((AppCompatActivity) hostContext, getResources().getString(
                R.string.dialog_timeout_button_dismiss), this::onDismissRequested);
    }

    public void scrollToTop() {
        // The fling is stopped first so it does not keep moving the list after the jump. The app
        // bar is expanded as well.
        if (mRecyclerViewHome != null) {
            mRecyclerViewHome.stopScroll();
            mRecyclerViewHome.getLayoutManager().scrollToPosition(0);
            mAppBarLayout.setExpanded(true);
        }
    }

    @Override
    public void onBalanceChanged() {
        if (mHomeWalletView != null) {
            mHomeWalletView.refreshAmounts(isWalletLoaded);
        }

    }

    @Override
    public void onShortcutClick(BaseShortcutModel model) {
        if (shortcutManager == null) {
            shortcutManager = new DeepLinkHandler(getActivity());
        }
        shortcutManager.handleAction(model, new DeepLinkHandler.DeepLinkCallback() {
            @Override
            public void onProceed() {
                onDismissRequested();
            }

            @Override
            public void onCancel() {
                onLoadFailed();
            }
        });
    }

    @Override
    public void onStarClicked() {
        AnalyticsTracker.trackButtonTap(getContext(), "HomeScreen",
                "STAR$Button", "Home", "Tap on STAR$ Button");
        openBalanceSummary(1);
    }

    public void openSideDrawer() {
        if (homeListener != null) {
            homeListener.openSideDrawer();
        }
    }

    @Override
    public void onMerchantClick(MerchantModel merchant) {
        if (homeListener != null) {
            homeListener.openMerchantDetail(merchant.getMerchantCode());
        }
    }

    @Override
    public void onMemberBannerClick(int position, String memberBanner) {
        final CardSectionModel sectionItem = (CardSectionModel) sectionAdapter.getItemAt(position);
        BrazeLogger.getInstance(getContext()).logClick(sectionItem.findCard(memberBanner));
    }

    public void resumeCarousel() {
        if (carouselAdapter != null) {
            customViewPager.resumeAutoScroll();
        }
    }

    @Override
    public void onDealClick(int position, MainDealModel deal, FilteredSectionModel filter) {
        if (NetworkErrorUtils.isNetworkAvailable()) {

            final List<MallModel> moList = deal.getMallsList();
            StringBuilder title = new StringBuilder();
            if (moList != null) {
                for (MallModel mallModel : moList) {
                    if (mallModel.getMallName() != null) {
                        title.append(mallModel.getMallName());
                        title.append(", ");
                    }
                }

                if (!TextUtils.isEmpty(title.toString()) && title.length() >= 2) {
                    title = new StringBuilder(title.substring(0, title.length() - 2));
                }
            }

            //Intent to Detail
            Intent intent = new Intent(getActivity(), DealDetailMainActivity.class);
            intent.putExtra("extra_deal_detail_from", 0);
            intent.putExtra("extra_deal_id", deal.getDealID());
            intent.putExtra("position", position);
            // filter must not be null because it is read here. A category filter and a mall filter
            // each add their own extra to the detail intent.
            if ("category".equalsIgnoreCase(filter.getFilterBy())) {
                intent.putExtra("FILTER_CATEGORY", filter.getFilterValue());
            }
            if ("mall".equalsIgnoreCase(filter.getFilterBy())) {
                intent.putExtra("FILTER_SELECTED_MALL", filter.getFilterValue());
            }
            // The detail screen is started from the activity with request code 0, so its result
            // goes to the activity, not to this fragment.
            getActivity().startActivityForResult(intent, 0);
            String valueCode = AnalyticsTracker.getDealTypeName(getContext(), deal.getDealType()) + "|" + deal.getDealID();
            JsonObject itemMaps = new JsonObject();
            itemMaps.addProperty("valueCode", valueCode);
            DataTrackingManager.getInstance(getActivity())
                    .logEvent("ButtonTap",
                            "HomeScreen",
                            "FeatureDeals",
                            filter.getTitle(),
                            valueCode);
            DataTrackingManager.getInstance(getActivity())
                    .logEventWithProperties("Home - Tap on Deal Image Button",
                            "ButtonTap",
                            "HomeScreen",
                            "FeatureDeals", filter.getTitle(), itemMaps);
            // The position is reported one-based. The remaining balance is computed only when the
            // formatted balance is not "-".
            DataTrackingManager.getInstance(getActivity())
                    .trackMallEvent("User_ActionPerformed",
                            UserManager.getInstance().getFormattedStarBalance(),
                            "FeatureDeals",
                            null,
                            "HomeScreen",
                            title.toString(),
                            deal.getDealID(),
                            deal.getDealName(),
                            deal.getExpireDate(),
                            String.valueOf(deal.getPointsNeeded()),
                            String.valueOf(position + 1),
                            !"-".equals(UserManager.getInstance().getFormattedStarBalance()) ? String.valueOf(UserManager.getInstance().getStarBalance() - deal.getPointsNeeded()) : "-",
                            deal.getDealStatus());
        } else {
            CommonDialogs.showNoInternetDialog(getContext());
        }
    }

    @Override
    public void markReloadPending() {
        isReloadPending = true;
    }

    @Override
    public void onLoadComplete() {
        isWalletLoaded = true;
        mSwipeRefreshLayout.finishRefresh();
        if (homeListener != null) {
            homeListener.onHomeDataLoaded();
        }

        if (!hasPostedVisibleCheck) {
            hasPostedVisibleCheck = true;
            mRecyclerViewHome.post(this::refreshVisibleTracking);
        }
    }

    public void trackImpressionsIfEmpty() {
        // Starts tracking only if no pass has recorded visible rows yet, for callers that cannot
        // tell whether tracking has begun.
        if (isTrackingReady() && trackedSectionIds.isEmpty()) {
            trackVisibleItems();
        }
    }

    public void onWalletRefresh() {
        // Used by the wallet view, which passes this fragment as its HomeWalletCallback.
        refreshBalanceData();
    }

    public void updateStatusBarStyle(boolean isCollapsed) {
        // The host's collapsed state is ORed with this fragment's own, so either one forces the
        // dark style.
        applyStatusBarStyle(isCollapsed || isToolbarCollapsed);
    }

    @Override
    public void openLink(String link, boolean useInApp) {
        if (pendingSubscription != null) {
            pendingSubscription.unsubscribe();
        }
        pendingSubscription = UrlUtils.openLink(getContext(), link, useInApp, new UrlUtils.LinkDataCallback() {
            @Override
            public void onOpenInBrowser() {

            }

            @Override
            public void onHideLoading() {
                onDismissRequested();
            }

            @Override
            public void onShowLoading() {
                onLoadFailed();
            }

            @Override
            public void onResponse(DeepLinkParams deepLinkParams) {

            }
        });
    }

    @Override
    public void onDigitalPassportClick(String link, boolean useInApp) {
        homeListener.startDigitalPassport(link, useInApp);
    }

    public void resetTracking() {
        // Flushes pending durations, then starts a new pass after the next layout, so rows on
        // screen begin timing from now.
        stopTracking();
        mRecyclerViewHome.post(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerViewHome != null) {
                    trackVisibleItems();
                }
            }
        });
    }

    public void pauseCarousel() {
        // Safe before setupCarousel because it checks for an adapter.
        if (carouselAdapter != null) {
            customViewPager.pauseAutoScroll();
        }
    }

    /**
     * The toolbar keeps the layout's icons in its default style; otherwise it loads the profile
     * and notification icons of the stored theme config.
     */
    private void applyToolbarIcons(boolean useDefault) {
        if (useDefault) {
            return;
        }
        final AppConfiguration appConfig = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (appConfig != null && appConfig.getThemeConfig() != null) {
            mToolbar.loadIcons(appConfig.getThemeConfig().getProfileIcon(), appConfig.getThemeConfig().getNotificationIcon());
        }
    }

    public void bindToolbar() {
        // Logged-in users see "Hi, " plus their first name, or "Hi!" when it is empty, and get the
        // theme icons while a banner config is active. Guests see the login prompt. Each call
        // replaces the toolbar callback.
        applyStatusBarStyle(isToolbarCollapsed);
        if (UserManager.getInstance().isLoggedIn()) {
            mToolbar.setUserInfo((TextUtils.isEmpty(UserManager.getInstance().getUser().firstName)) ? ("Hi!") : "Hi, " + UserManager.getInstance().getUser().firstName);
            if (hasActiveAppConfig()) {
                applyToolbarIcons(false);
            }
        } else {
            mToolbar.setUserGuestInfo("Login/ Register");
        }
        mToolbar.setCallbackAction(new HomeToolbarView.ToolbarCallback() {
            @Override
            public void onNotificationClick() {
                AnalyticsTracker.trackButtonTap(getActivity(),
                        "HomeScreen",
                        "NotificationButton",
                        "Home",
                        "Tap on Notification Button");

                homeListener.navigateTo("notifications", null, "FROM_HOME");
            }


            @Override
            public void onUserClick() {
                trackSideDrawerOpen();
                openSideDrawer();
            }
        });
    }

    public void refreshHomeLayout() {
        // Autoscroll is paused first and resumed only if the banners were reapplied or found
        // unchanged. The adapter is refilled when it is empty or when isBannerListChanged reports
        // a different list.
        pauseCarousel();
        final List<AdBannerConfiguration> configs = loadBannerConfigs();
        if (!configs.isEmpty()) {
            customViewPager.getLayoutParams().height = carouselAdapter.getBannerHeight();
            if ((carouselAdapter == null) || (carouselAdapter.getCount() == 0)) {
                applyBannerList(configs);
            } else {
                if (isBannerListChanged(configs)) {
                    applyBannerList(configs);
                } else {
                    resumeCarousel();
                }
            }
        } else {
            mToolbar.setTintColorIcon("");
            customViewPager.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        // A 5dp header offset is applied only while a banner config is active.
        sectionAdapter.setHeaderOffset(hasActiveAppConfig() ? hostContext.getResources().getDimensionPixelOffset(R.dimen.dimen_size_5dp) : 0);
        final AppConfiguration appConfig = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (appConfig != null && appConfig.getThemeConfig() != null) {
            final AppConfig configModel = appConfig.getThemeConfig();
            //save color style
            defaultStatusStyle = configModel.getStatusBarStyle();
            // Stores the theme's default status style before applying it, because
            // applyStatusBarStyle falls back to it whenever no banner config is active.
            applyStatusBarStyle(isToolbarCollapsed);
            mToolbar.setUserInfoColor(configModel.getUserInfoColor());
            mToolbar.setTintColorIcon(configModel.getIconColor());
            mToolbar.setNotificationBageColor(configModel.getNotificationBadgeColor());
        }

        if (homeListener != null) {
            homeListener.onHomeLayoutUpdated();
        }
        // Logged in with an active config, the overlay and white background take the banner's
        // height and the carousel replaces the plain status bar image. Without one, they take the
        // toolbar overlay height plus the status bar height, and the default icons stay.
        if (UserManager.getInstance().isLoggedIn()) {
            mHomeWalletView.setHomeWalletCallback(this);
            if (hasActiveAppConfig()) {
                if (hasOverlayText()) {
                    ((CollapsingToolbarLayout.LayoutParams) mViewToolbarOverlay.getLayoutParams()).setParallaxMultiplier(0.1f);
                } else {
                    ((CollapsingToolbarLayout.LayoutParams) mViewToolbarOverlay.getLayoutParams()).setParallaxMultiplier(0.01f);
                }
                final int headerHeight = carouselAdapter.getBannerHeight();
                mViewToolbarOverlay.getLayoutParams().height = headerHeight;
                viewWhiteBg.getLayoutParams().height = headerHeight;
                mHomeWalletView.setTranslationY(getResources().getDimensionPixelSize(R.dimen.dimen_size_15dp));
                mContainerMastHeadCarousel.setVisibility(View.VISIBLE);
                mDefaultBackgroundStatusBar.setVisibility(View.GONE);
                mToolbar.setEdgePadding(getResources().getDimensionPixelOffset(R.dimen.dimen_size_10dp));
                mToolbar.setToolBarHeight(R.dimen.toolbar_home_height_has_ads);
                applyToolbarIcons(false);
            }
            //No active config
            else {
                ((CollapsingToolbarLayout.LayoutParams) mViewToolbarOverlay.getLayoutParams()).setParallaxMultiplier(0.2f);
                mViewToolbarOverlay.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.toolbar_home_overlay_height) + AppUtils.getStatusBarHeight(hostContext);
                viewWhiteBg.getLayoutParams().height = mViewToolbarOverlay.getLayoutParams().height;
                mDefaultBackgroundStatusBar.setVisibility(View.VISIBLE);
                mContainerMastHeadCarousel.setVisibility(View.GONE);
                mDefaultBackgroundStatusBar.getLayoutParams().height = mViewToolbarOverlay.getLayoutParams().height;

                mHomeWalletView.setTranslationY(0);
                mToolbar.setToolBarHeight(R.dimen.toolbar_home_height);
                mToolbar.setEdgePadding(getResources().getDimensionPixelOffset(R.dimen.dimen_size_16dp));
                applyToolbarIcons(true);
                mToolbar.setTintColorIcon("");
            }
            // The toolbar is pushed down by the status bar height, so it sits below it in both
            // logged-in layouts and for guests.
            mToolbar.setTranslationY(AppUtils.getStatusBarHeight(hostContext));
            if (appConfig != null && appConfig.getThemeConfig() != null) {
                final AppConfig configModel = appConfig.getThemeConfig();
                mHomeWalletView.setBackground(configModel.getWalletBackground());
                mHomeWalletView.setSeparatorColor(configModel.getSeparatorColor());
                mHomeWalletView.setWalletData(AppConfigHelper.isSgFeatureOn(), configModel.getEcvColor(), configModel.getStarColor(), configModel.getLabelColor(), configModel.getCardColor());
                if (!hasActiveAppConfig()) {
                    ViewTextUtils.setBackgroundWithFallback(mDefaultBackgroundStatusBar, configModel.getStatusBarBackgroundColor(), R.color.ms_uglyBlue);
                }
                ViewTextUtils.setBackgroundWithFallback(mBackgroundHomeContent, configModel.getHomeBackgroundColor(), R.color.rgb_243_243_243);
            } else {
                WindowUtils.setLightStatusBar(getView());
                //Default color
                String purpleColor = String.format("#%06X", (0xFFFFFF & hostContext.getResources().getColor(R.color.ms_denim)));
                // Masking with 0xFFFFFF drops alpha before formatting, so a colour int 0xFF3366CC
                // becomes "#3366CC".
                String greyColor = String.format("#%06X", (0xFFFFFF & hostContext.getResources().getColor(R.color.rgb_163_163_163)));
                mHomeWalletView.setWalletData(AppConfigHelper.isSgFeatureOn(), purpleColor, greyColor, greyColor, "#ffffff");
            }
        } else {
            // Guests always get the plain status bar background and no carousel.
            mToolbar.setTintColorIcon("");
            mDefaultBackgroundStatusBar.setVisibility(View.VISIBLE);
            mContainerMastHeadCarousel.setVisibility(View.GONE);
            mToolbar.setTranslationY(AppUtils.getStatusBarHeight(hostContext));
        }
    }

    @Override
    public void postUnreadBadgeEvent() {
        int unreadCount = SharePreferenceUtils.getInt(getContext(), "app_unread_notification", 0);
        if (unreadCount > 0) {
            EventBus.getDefault().post(new ValueHolder("event_show_unread_notification"));
        } else {
            EventBus.getDefault().post(new ValueHolder("event_hide_menu_more_badge"));
        }
    }

    @Override
    public void showTimeoutRetryDialog() {
        errorShown = true;
        CommonDialogs.showTimeoutDialog((AppCompatActivity) hostContext, getResources().getString(
                R.string.dialog_timeout_button_try_again), HomeFragment.this::retryTimeout);
    }

    @Override
    public void onLoadFailed() {
        if (homeListener != null) {
            homeListener.onLoadFailed();
        }

    }

    @Override
    public void onUserUpdated() {
        onBalanceChanged();
    }

    public FilteredSectionModel getSectionState() {
        // Returns null before injection. Otherwise the presenter's current filter state is
        // returned.
        if (presenter != null) {
            return presenter.getSectionState();
        }
        return null;
    }

    @Override
    public void onBannerPageChanged(MainDealModel model, int position) {
        if (isTrackingReady()) {
            RecyclerView.LayoutManager recyclerLayoutManager = mRecyclerViewHome.getLayoutManager();
            Objects.requireNonNull(recyclerLayoutManager);
            int firstVisibleRow = ((LinearLayoutManager) recyclerLayoutManager).findFirstVisibleItemPosition();
            int lastVisibleRow = ((LinearLayoutManager) mRecyclerViewHome.getLayoutManager()).findLastVisibleItemPosition();
            if (firstVisibleRow <= position && position <= lastVisibleRow) {
                //Start banner tracking
                trackVisibleItems();
            }
        }
    }

    @Override
    public void onTemplateClick(GiftingTemplateModel model) {
        if (!UserManager.getInstance().isLoggedIn()) {
            CommonDialogs.showLoginPrompt(getContext());
            return;
        }
        if (AppConfigHelper.isImpersonating(getContext())) {
            CommonDialogs.showSuspendDialog(getActivity());
        } else {
            if (!NetworkErrorUtils.isNetworkAvailable()) {
                CommonDialogs.showNoInternetDialog(getContext());
                return;
            }
            JsonObject item = new JsonObject();
            if (model != null) {
                item.addProperty("valueName", model.getId() + "|" + model.getTitle());
            }
            AnalyticsTracker.trackButtonTapWithProperties(getContext(), "HomeScreen",
                    "DesignTemplateButton", "Home", "Tap on Design Template Button", item);
            openGiftingInput(model);
        }
    }

    public RectF getDealViewRect() {
        // Looks only at the first two rows for the shortcut row. No shortcuts give the default
        // square. Four or more give the fourth shortcut's screen rectangle. One to three keep the
        // default horizontal bounds with top and height taken from the second item, for example
        // two items align with item two. Anything else falls back to the default.
        if (mRecyclerViewHome != null) {
            List<RecyclerView.ViewHolder> rvHolders = Arrays.asList(mRecyclerViewHome.findViewHolderForAdapterPosition(0),
                    mRecyclerViewHome.findViewHolderForAdapterPosition(1));
            for (RecyclerView.ViewHolder viewHolder : rvHolders) {
                if (viewHolder instanceof SectionHomeAdapter.HomeShortcutViewHolder) {
                    final SectionHomeAdapter.HomeShortcutViewHolder holder = (SectionHomeAdapter.HomeShortcutViewHolder) viewHolder;
                    //Check adapter item
                    if (holder.mRecyclerShortcutItems.getAdapter() != null) {
                        int cSize = holder.mRecyclerShortcutItems.getAdapter().getItemCount();
                        //Empty data
                        if (cSize < 1) {
                            return getDefaultOverlayRect();
                        } else if (cSize >= 4) {
                            View lastItem = holder.mRecyclerShortcutItems.getChildAt(3);
                            int[] locationViews = new int[2];
                            lastItem.getLocationOnScreen(locationViews);
                            return new RectF(locationViews[0], locationViews[1], locationViews[0] +
                                    lastItem.getWidth(), locationViews[1] + lastItem.getHeight());
                        } else {
                            final RectF overlayRect = getDefaultOverlayRect();
                            // Vertical bounds follow the second shortcut item
                            View cardView = holder.mRecyclerShortcutItems.getChildAt(1);
                            if (cardView == null) {
                                return overlayRect;
                            }
                            int[] locationView = new int[2];
                            cardView.getLocationOnScreen(locationView);
                            return new RectF(overlayRect.left, locationView[1], overlayRect.right, locationView[1] + cardView.getHeight());
                        }
                    }
                }
            }
        }
        return getDefaultOverlayRect();
    }

    @Override
    public boolean hasSections() {
        return sectionAdapter != null && !sectionAdapter.getItems().isEmpty();
    }

    @Override
    public void onDismissRequested() {
        errorShown = false;
        if (homeListener != null) {
            homeListener.onDismissRequested();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (homeListener != null) {
            homeListener.handleBackPress();
        }
        return false;
    }

    @Override
    public void onViewDidAppear() {
        super.onViewDidAppear();
        bindToolbar();
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            trackScreenView();
        }
        if (homeListener != null && homeListener.isHomeVisible()) {
            refreshSectionAdapter();
        }
        if (homeListener != null && !homeListener.isShowingOnboarding()) {
            refreshBalanceData();
        }
        BrazeManager.getInstance().requestRefresh();
    }

    @Override
    public void setSections(List sections) {
        if (sectionAdapter != null) {
            sectionAdapter.setItems(sections);
        }
    }

    @Override
    public void showSkeletonIfNeeded() {
        if (hasSectionItems() && !presenter.isFirstLoad()) {
            return;
        }
        skeletonFrameLayout.showSkeleton();
    }

    @Override
    public void onSeeAllTemplatesClick() {
        if (!UserManager.getInstance().isLoggedIn()) {
            CommonDialogs.showLoginPrompt(getContext());
            return;
        }
        AnalyticsTracker.trackButtonTap(getContext(),
                "HomeScreen",
                "SeeAllButton", "Home",
                "Tap on See All Design Template Carousel Button");
        ECVTemplateDialogFragment dialog = new ECVTemplateDialogFragment(true);
        dialog.setListener(new ECVTemplateDialogFragment.TemplateSelectionListener() {
            @Override
            public void onTemplatesLoaded(List items) {

            }

            @Override
            public void onLeftButtonClicked() {
                AnalyticsTracker.trackButtonTap(HomeFragment.this.getContext(),
                        "DesignTemplatePopUp",
                        "SkipForNowButton", "Design Template Pop Up", "Tap on Skip For Now Button");
                Intent intent = new Intent(HomeFragment.this.getContext(), GiftingECVInputAmountActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightButtonClicked() {
                AnalyticsTracker.trackButtonTap(HomeFragment.this.getContext(), "DesignTemplatePopUp",
                        "CloseButton", "Design Template Pop Up", "Tap on Close Button");
            }

            @Override
            public void onTemplateConfirmed(GiftingTemplateModel item) {
                if (AppConfigHelper.isImpersonating(HomeFragment.this.getContext())) {
                    CommonDialogs.showSuspendDialog(getActivity());
                } else {
                    openGiftingInput(item);
                }
            }
        });
        // Show dialog
        CommonDialogs.showDialogFragment(getChildFragmentManager(), dialog, "TAG_ECV_TEMPLATE_DESIGN_DIALOG");
    }

    @Override
    public void showServerFailDialog() {
        errorShown = true;
        CommonDialogs.showGenericPopUp((AppCompatActivity) hostContext, this::onDismissRequested,
                getResources().getString(R.string.generic_dialog_fail_title_v2),
                getResources().getString(R.string.generic_dialog_fail_des_get_home_carousel),
                getResources().getString(R.string.action_dismiss),
                R.drawable.ic_phone_fail,
                R.style.Heading_3_Black);
    }

    @Override
    public void hideRefreshSpinner() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.finishRefresh();
        }
    }

    public boolean isLoadingPresenter() {
        return presenter.isFirstLoad();
    }

    @Override
    public void onSectionSeeAllClick(BaseSectionModel section) {
        if (homeListener != null) {
            if (section instanceof FilteredSectionModel) {
                AnalyticsTracker.trackButtonTap(hostContext, "HomeScreen", "SeeAllButton",
                        "Home", "Tap on See All Deal Carousel Button");
                FilteredSectionModel filter = presenter.getSectionState();
                homeListener.openDealList(((FilteredSectionModel) section).getFilterBy(), ((FilteredSectionModel) section).getFilterValue(), filter);
            } else if (section instanceof HorizontalDealSection) {
                AnalyticsTracker.trackButtonTap(hostContext, "HomeScreen",
                        "SeeAllButton", "Home", "Tap on See All Partners Button");
                homeListener.openPartners();
            } else if (section instanceof StorySection) {
                homeListener.openStoryList();
            } else if (section instanceof MerchantListSection) {
                homeListener.openMerchantList();
            }
        }
    }

    @Override
    public void onEcvClicked() {
        //Open eCV tab
        AnalyticsTracker.trackButtonTap(getContext(),
                "HomeScreen",
                "eCVButton", "Home", "Tap on eCV Button");
        openBalanceSummary(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHomeNotificationBadge(ValueHolder holder) {
        if ("event_hide_menu_more_badge".equals(holder.getValue())) {
            updateUnreadBadge();
        } else if ("event_show_unread_notification".equals(holder.getValue())) {
            updateUnreadBadge();
        }
    }

    public void onLoadMore() {
        // With no pending reload, rows present, load-more allowed by the host and the presenter
        // ready, this only hides loading, and only after the first load. Any failed condition
        // clears the pending flag and does a full onLoadHome while the view exists. Example: after
        // markReloadPending, one call reloads and the next takes the first branch.
        if (!isReloadPending && !sectionAdapter.getItems().isEmpty() && !homeListener.isLoadMoreBlocked() && presenter.isViewReady()) {
            if (!presenter.isFirstLoad()) {
                hideLoading();
            }
        } else {
            isReloadPending = false;
            if (mRecyclerViewHome != null) {
                presenter.onLoadHome();
            }
        }
    }

    @Override
    public boolean isLoadingMore() {
        try {
            return hasSections() && Boolean.TRUE.equals(sectionAdapter.getItems().get(sectionAdapter.getItems().size() - 1));
        } catch (Exception e) {
            AppLogger.error(e.toString());
            return false;
        }
    }

    @Override
    public void onFeatureClick(String partnerName) {
        if (!TextUtils.isEmpty(partnerName)) {
            //Analytics
            JsonObject itemMaps = new JsonObject();
            itemMaps.addProperty("sectionType", "EarnMoreSTAR$");
            itemMaps.addProperty("valueName", partnerName);
            AnalyticsTracker.trackButtonTapWithProperties(hostContext, "HomeScreen",
                    "PartnerButton", "Home", "Tap on Partner Button", itemMaps);

            Intent intent = new Intent(getContext(), OurPartnerDetailActivity.class);
            intent.putExtra("key_sharing_partner_name", partnerName);
            startActivity(intent);
        }
    }

    @Override
    public void onUnsupportedLocation() {
        showUnsupportedLocationDialog();
    }

    @Override
    public void onEcvBalanceChanged() {
        mHomeWalletView.refreshAmounts(isWalletLoaded);
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public void onStoryClick(int position, ArrayList stories, StoryModel story) {
        int storyPosition = stories.indexOf(story);
        Intent intent = new Intent(getActivity(), StoryDetailActivity.class);
        intent.putParcelableArrayListExtra("story_data", stories);
        intent.putExtra("story_pos", storyPosition);
        startActivity(intent);
    }

    @Override
    public boolean hasCustomBackAction() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflateAndBind(inflater, R.layout.fragment_home, container);
        hostContext = getActivity();
        homeListener = (HomePresenter) hostContext;
        ButterKnife.bind(this, view);
        if (savedInstanceState != null && savedInstanceState.containsKey(recyclerStateKey)) {
            savedRecyclerState = savedInstanceState.getParcelable(recyclerStateKey);
        }
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        UserManager.getInstance().removeBalanceListener(this);
        UserManager.getInstance().removeEcvBalanceListener(this);
        pauseCarousel();
        if (sectionAdapter != null) {
            sectionAdapter.release();
        }
        if (shortcutManager != null) {
            shortcutManager.unsubscribeAll();
        }
        if (locationManager != null) {
            locationManager.release();
        }
        if (pendingSubscription != null) {
            pendingSubscription.unsubscribe();
        }
        presenter.onRetry();
        BrazeManager.getInstance().removeCardsListener(cacheListener);
        BrazeLogger.getInstance(getContext()).release();
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onFilterButtonClick(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoInternetDialog(getActivity());
            return;
        }
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.container_by_category:
                //Analytics
                AnalyticsTracker.trackButtonTap(
                        getContext(),
                        "HomeScreen",
                        "FilterByCategoryButton",
                        "Home",
                        "Tap on Filter By Category Button");
                showCategoryFilter();
                break;
            case R.id.container_by_malls:
                //Analytics
                AnalyticsTracker.trackButtonTap(
                        getContext(),
                        "HomeScreen",
                        "FilterByMallButton",
                        "Home",
                        "Tap on Filter By Mall Button");
                bundle.putInt("FILTER_BRAND_MALL", 0);
                showBrandMallFilter(bundle);
                break;
            case R.id.container_near_me:
                boolean isLocationEnabled = PermissionUtils.isLocationPermissionGranted(hostContext);
                JsonObject itemMaps = new JsonObject();
                itemMaps.addProperty("allowLocationAccess", ViewTextUtils.capitalize(String.valueOf(isLocationEnabled)));
                AnalyticsTracker.trackButtonTapWithProperties(
                        getContext(),
                        "HomeScreen",
                        "FilterByNearMeButton",
                        "Home",
                        "Tap on Filter By Near Me Button", itemMaps);
                initLocationManager();
                if (!locationManager.checkLocationPermission(true)) {
                    requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 200);
                }
                break;
            case R.id.container_see_all:
                AnalyticsTracker.trackButtonTap(
                        getContext(),
                        "HomeScreen",
                        "SeeAllDealsButton",
                        "Home",
                        "Tap on See All Deals Button");
                homeListener.openDealList("", "", null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseCarousel();
            stopTracking();
            isResumed = false;
        } else {
            isResumed = true;
            trackVisibleItems();
            resumeCarousel();
        }
    }

    @Subscribe
    public void onHomeEvent(ValueHolder holder) {
        if (holder.getValue().equals("event_reload_get_notification")) {
            presenter.loadUnreadNotificationCount();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scroll position is saved here for onResume and onSaveInstanceState.
        savedRecyclerState = layoutManager.onSaveInstanceState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            locationManager.onPermissionResult(grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (savedRecyclerState != null && layoutManager != null) {
            layoutManager.onRestoreInstanceState(savedRecyclerState);
        }
        refreshStoryCarousels();
        presenter.loadCachedHome();
        if (homeListener != null && homeListener.isHomeTabActive() && !homeListener.isLaunchingDeepLink()) {
            bindToolbar();
            initLocationTracking();
            if (!homeListener.isShowingOnboarding() && homeListener.needsReload() && homeListener.isHomeVisible() && !homeListener.isShowingPopup()) {
                homeListener.setNeedsReload(false);
                if (!NetworkErrorUtils.isNetworkAvailable()) {
                    CommonDialogs.showNoInternetDialog(getContext());
                } else {
                    refreshSectionAdapter();
                    refreshBalanceData();
                }
            }
        }
        if (homeListener != null && homeListener.isHomeTabActive()) {
            isResumed = true;
            // Refresh visible tracking
            trackVisibleItems();
        }
        BrazeManager.getInstance().requestRefresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (savedRecyclerState != null) {
            outState.putParcelable(recyclerStateKey, savedRecyclerState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        stopTracking();
        if (sectionAdapter != null) {
            sectionAdapter.stopAllBanners();
        }
        isResumed = false;
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        //Setup pull to refresh with customize header
        PullRefreshHeader myRefreshView = new PullRefreshHeader(getContext());
        mSwipeRefreshLayout.setRefreshHeader(myRefreshView);
        mSwipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);

        if (!UserManager.getInstance().isLoggedIn()) {
            mToolbar.setOnCLickUserGuestInfo(this::onGuestInfoClick);
            mViewToolbarOverlay.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.toolbar_home_height);
            mViewToolbarOverlay.requestLayout();
            mHomeWalletView.setVisibility(View.GONE);
            mToolbar.setVisibility(View.VISIBLE);
            mCoordinatorLayout.setAllowForScroll(false);
        } else {
            ((ViewGroup.MarginLayoutParams) myRefreshView.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_size_30dp);
            UserManager.getInstance().addEcvBalanceListener(this);
            UserManager.getInstance().addBalanceListener(this);
            configureCollapsingToolbar();
            registerAppBarListener();
        }
        setupCarousel();
        refreshHomeLayout();
        homeListener.onHomeViewCreated();

        // The card listener is attached only for logged-in users and removed for guests.
        if (UserManager.getInstance().isLoggedIn()) {
            BrazeManager.getInstance().addCardsListener(cacheListener);
        } else {
            BrazeManager.getInstance().removeCardsListener(cacheListener);
        }
    }

    @Override
    public void onConfigChanged() {
        refreshHomeLayout();
    }

    @Override
    public void refreshMyBanner() {
        refreshHomeLayout();
    }

    @Override
    public void showHomeContent() {
        updateSkeletonState(false);
    }

    @Override
    public void showBalanceLoading() {
        mHomeWalletView.setLoading(true);
    }

    @Override
    public void hideBalanceLoading() {
        mHomeWalletView.setLoading(false);
    }

    /**
     * Ready once sections other than the bundled default data are shown.
     */
    @Override
    public boolean isReady() {
        // A trailing loading-more marker keeps the screen not ready even when rows exist.
        return hasSections() && !isLoadingMore();
    }

    @Override
    public boolean isErrorShown() {
        return errorShown;
    }

    @Override
    public void showTryAgainDialog() {
        errorShown = true;
        CommonDialogs.showGenericPopUp((AppCompatActivity) hostContext, HomeFragment.this::retryInternalError,
                getResources().getString(R.string.generic_dialog_fail_title_v2),
                getResources().getString(R.string.generic_dialog_fail_des_get_home_carousel),
                getResources().getString(R.string.action_try_again),
                R.drawable.ic_phone_fail,
                R.style.Heading_3_Black);
    }

    @Override
    public void hideLoading() {
        // Does nothing during the presenter's first load, so the skeleton stays until that load
        // finishes.
        if (mRecyclerViewHome != null && !isLoadingPresenter()) {
            updateSkeletonState(false);
            mHomeWalletView.setLoading(false);
        }
    }

    @Override
    public void showInternalErrorDialog() {
        errorShown = true;
        CommonDialogs.showServerErrorDialog((AppCompatActivity) hostContext, this::onDismissRequested,
                getResources().getString(R.string.generic_dialog_fail_title_internal_server_error),
                getResources().getString(R.string.generic_dialog_fail_des_internal_server_error),
                getResources().getString(R.string.generic_dialog_fail_button_dismiss),
                R.drawable.add_card_server_fail);
    }

    @Override
    public void onImpressionBannerClick(MainDealModel impressionModel) {
        ImpressionTrackingManager.getInstance().trackImpression("CAROUSEL", impressionModel.getDealID(), "CLICK");
    }

    @Override
    public void showInternalErrorRetryDialog() {
        errorShown = true;
        CommonDialogs.showServerErrorDialog((AppCompatActivity) hostContext, HomeFragment.this::retryInternalError,
                getResources().getString(R.string.generic_dialog_fail_title_internal_server_error),
                getResources().getString(R.string.generic_dialog_fail_des_internal_server_error),
                getResources().getString(R.string.generic_dialog_fail_button_try_again),
                R.drawable.add_card_server_fail);
    }

    public void refreshSectionAdapter() {
        // Restarts every banner in the feed. onStop stops them again.
        if (sectionAdapter != null) {
            sectionAdapter.startAllBanners();
        }
    }

    public void onWalletEntered() {
        // Called by the host when the wallet should appear. The wallet counts as loaded, the entry
        // animation plays for logged-in users, and the host is told the animation state is
        // cleared.
        isWalletLoaded = true;
        if (mHomeWalletView != null) {
            playWalletEntryAnimation();
        }
        if (homeListener != null) {
            homeListener.setWalletAnimating(false);
        }
    }

    // Analytics
    public void trackPopupImpression(String event, String screenName) {
        // Popup impressions go to ImpressionTrackingManager under the POPUP type, with the screen
        // name as id.
        ImpressionTrackingManager.getInstance().trackImpression("POPUP", screenName, event);
    }

    @Override
    public void showVerifyAccountDialog() {
        // Its try-again button goes to retryVerifyAccount.
        errorShown = true;
        CommonDialogs.showGenericPopUp((AppCompatActivity) hostContext, HomeFragment.this::retryVerifyAccount,
                getResources().getString(R.string.generic_dialog_fail_title_v2),
                getResources().getString(R.string.generic_dialog_fail_des_verify_account_status),
                getResources().getString(R.string.action_try_again),
                R.drawable.ic_phone_fail,
                R.style.Heading_3_Black);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Implemented by the hosting activity, which onCreateView casts to this type. Void methods
     * carry navigation and state changes from the fragment, and boolean and int methods let the
     * fragment ask about host visibility, onboarding, popups, reload needs and layout sizes.
     */
    public interface HomePresenter {
        void openMerchantList();

        void setUnsupportedLocation(boolean unsupported);

        boolean isShowingPopup();

        void setNeedsReload(boolean needsReload);

        void filterByCategory(String category);

        void onLocationReceived(Location location);

        void onBannerSelected(AdBannerConfiguration config);

        void onDismissRequested();

        void onUserRefreshed();

        void onLoadFailed();

        boolean isLaunchingDeepLink();

        void openPartners();

        boolean isLoadMoreBlocked();

        boolean needsReload();

        void openDealList(String filterType, String filterValue, FilteredSectionModel sectionState);

        boolean isHomeVisible();

        void onHomeViewCreated();

        void setWalletAnimating(boolean animating);

        void openSideDrawer();

        void onHomeLayoutUpdated();

        void openMerchantDetail(String merchantId);

        void onHomeDataLoaded();

        void openStoryList();

        boolean isHomeTabActive();

        void filterByMallBrand(String mall, String brand);

        int getBottomNavigationHeight();

        void navigateTo(String page, HashMap params, String source);

        boolean handleBackPress();

        boolean isShowingOnboarding();

        void startDigitalPassport(String url, boolean openInApp);
    }
}
