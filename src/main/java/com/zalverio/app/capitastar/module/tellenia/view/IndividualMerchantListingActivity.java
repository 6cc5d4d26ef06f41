/*
 * Shows one merchant's detail screen, with a brand header, a stamp card, a deal list, store
 * locations and an HTML banner text. onCreate takes a merchant id from saved state or the launch
 * intent and sets up the toolbars, pull-to-refresh and the deal list. It then asks the injected
 * presenter to load that id. The presenter reports back through onStampCardLoaded, hideLoading,
 * showLoadError and showNoNetworkError. The merchant field is the state they all share: it stays
 * null until the first result arrives, and most handlers check it to tell a first load from a
 * refresh.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.analytics.AnalyticsTracker;
import app.tellenia.presenter.StampCardRedeemContract;
import app.ui.base.FragmentHostActivity;
import app.network.errors.NetworkErrorUtils;
import util.common.ComponentProvider;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.PullRefreshHeader;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.managers.RecyclerViewNoBugLinearLayoutManager;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.tellenia.adapter.IndividualMerchantDealAdapter;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantDetailModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.MediaUtils;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.json.JSONObject;

import javax.inject.Inject;

public class IndividualMerchantListingActivity extends FragmentHostActivity implements StampCardInfoView {
    /**
     * The same key names the intent extra and the saved-instance entry, so a recreated activity
     * reloads the same merchant it was showing.
     */
    private static final java.lang.String MERCHANT_ID = "MERCHANT_ID";


    /**
     * Filled by the session component in onCreate. It is given this activity through onResult
     * before redeemStampCard is first called, so it can deliver its callbacks here.
     */
    @Inject
    StampCardRedeemContract presenter;

    @BindView(R.id.containerLocation)
    View containerLocation;
    @BindView(R.id.container_card_section)
    View containerSectionCard;
    @BindView(R.id.container_deal_section)
    View containerSectionDeal;
    @BindView(R.id.containerTextBannerDesc)
    View containerTextBannerDesc;
    @BindView(R.id.labelBannerDesc)
    TextView labelBannerDesc;
    @BindView(R.id.labelStampCardTitle)
    TextView labelStampCardTitle;
    @BindView(R.id.labelBrandName)
    TextView labelBrandName;
    @BindView(R.id.labelLocations)
    TextView labelLocations;
    @BindView(R.id.labelDealSectionTitle)
    TextView labelDealSectionTitle;
    @BindView(R.id.labelRewardDescriptionMessage)
    TextView labelRewardDescriptionMessage;
    @BindView(R.id.stampCardView)
    StampCardView stampCardView;
    @BindView(R.id.swipe_container)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.ctvAboutBrand)
    public CustomTextView aboutBrand;
    @BindView(R.id.container_about_brand)
    public LinearLayout containerAboutBrand;
    @BindView(R.id.brandImage)
    ImageView brandImage;
    @BindView(R.id.imageBanner)
    ImageView imageBanner;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.container_loading)
    View loadingView;
    @BindView(R.id.containerToolbarNormal)
    View mToolbarNormal;
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.containerToolbar)
    FrameLayout containerToolbar;

    /**
     * This id is sent to the presenter on the first load and again on every pull-to-refresh.
     * onSaveInstanceState stores it so the activity can request it again after being recreated.
     */
    private String merchantId;

    /**
     * Stays null until the first onStampCardLoaded and is only replaced afterwards. hideLoading,
     * both error dialogs, sharing and tracking use the null check to tell "nothing loaded yet"
     * from a refresh.
     */
    private MerchantDetailModel merchant;
    /**
     * Created once in setupDealList before any request is sent, so onStampCardLoaded can always
     * call setDeals on it.
     */
    IndividualMerchantDealAdapter dealAdapter;
    /**
     * Read from the KEY_FROM_LISTING extra, with false as the default. It decides whether leaving
     * after a failed first load should open the merchant listing before this screen finishes.
     */
    private boolean fromListing;

    @Override
    public Context getContext() {
        return IndividualMerchantListingActivity.this;
    }

    private void setupAppBarListener() {
        // Called on every collapse offset change of the app bar, so the two toolbars cross-fade
        // continuously as the header scrolls.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> updateToolbarAlpha(appBarLayout, verticalOffset));
    }

    private JsonObject buildTrackingData() {
        // Every call returns a new object, so callers can add their own keys without affecting
        // other events. Before the first load it stays empty, and taps made then carry no brand
        // fields.
        JsonObject data = new JsonObject();

        if (merchant != null) {
            data.addProperty("brandName", merchant.getBrandName());
            data.addProperty("merchantCode", merchant.getMerchantCode());
        }
        return data;
    }

    private void navigateToListingOrClose() {
        // When the screen was not opened from the listing, the listing is started first, so the
        // user lands there instead of leaving the flow. In both cases this screen finishes.
        if (!fromListing) {
            startActivity(new Intent(this, MerchantListingActivity.class));
        }
        closeScreen();
    }

    private void updateToolbarAlpha(AppBarLayout appBarLayout, int offset) {
        if (mToolbarNormal != null) {
            // The offset runs from 0 when the header is fully expanded down to minus the total
            // scroll range when it is fully collapsed.
            final int range = appBarLayout.getTotalScrollRange();
            // Example: with a range of 300 and an offset of -150, the ratio is 0.5, so both
            // toolbars are half transparent. At -300 the normal toolbar is fully hidden and the
            // container toolbar is fully opaque.
            final float scrollRatio = (float) Math.abs(offset) / range;
            mToolbarNormal.setAlpha(1.0f - scrollRatio);
            containerToolbar.setAlpha(scrollRatio);
        }
    }

    @Override
    public void showLoadError() {
        // Pressing the dialog's button leaves the screen only if no merchant has been loaded yet.
        // A failed refresh keeps the data already shown.
        CommonDialogs.showGenericFailDialogWithListener(this, () -> exitIfNoMerchant());
    }

    /**
     * If no merchant is loaded:
     * If we come from listing, close this screen
     * Else, Navigate to Listing Screen and close
     */
    private void exitIfNoMerchant() {
        if (merchant == null) {
            navigateToListingOrClose();
        }
    }

    private void openStoreOutlets(MerchantDetailModel merchant, View view) {
        // Opens the participating outlets screen with the whole merchant model in the "data"
        // extra. Unlike trackAndOpenOutlets, it logs no tap event. It is used by the about-brand
        // container.
        Intent intent = new Intent(this, ParticipatingOutletActivity.class);
        intent.putExtra("data", merchant);
        startActivity(intent);
    }

    private void trackAndOpenOutlets(MerchantDetailModel merchant, View view) {
        // Goes to the same outlets screen as openStoreOutlets, but first logs the store-locations
        // tap with the brand attributes. It is used by the location row.
        JsonObject attributes = buildTrackingData();
        AnalyticsTracker.trackButtonTapWithData(getContext(), "MerchantDetailScreen",
                "StoreLocationsButton",
                "Merchant Detail",
                "Tap on Store Locations", attributes);

        Intent intent = new Intent(this, ParticipatingOutletActivity.class);
        intent.putExtra("data", merchant);
        startActivity(intent);
    }

    private void openBannerLink(String link) {
        // Receives links the user taps inside the HTML banner description set in
        // onStampCardLoaded.
        UrlUtils.openLink(this, link);
    }

    /**
     * If no merchant is loaded:
     * If we come from listing, close this screen
     * Else, Navigate to Listing Screen and close
     */
    private void exitIfNoMerchantOnError() {

        if (merchant == null) {
            navigateToListingOrClose();
        }
    }

    @Override
    public void hideLoading() {
        // Until the first merchant arrives the loading view stays up, even if the presenter
        // reports it is done. The error dialogs in showLoadError() and showNoNetworkError() then decide whether to
        // leave the screen.
        if (merchant == null) {
            return;
        }
        // Reached only once a merchant exists. It hides the full-screen placeholder, and
        // finishRefresh ends the pull-to-refresh animation when the load came from a refresh.
        loadingView.setVisibility(View.GONE);
        mSwipeRefreshLayout.finishRefresh();
    }

    public void showLoading() {
        // Covers the content until hideLoading runs with a merchant already loaded.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNetworkError() {
        // Same rule as showLoadError(): on a refresh failure the loaded data stays; on a failed first load
        // the screen exits.
        CommonDialogs.showNoNetworkDialogForContext(this, () -> exitIfNoMerchantOnError());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_merchant_listing);

        // Injection has to happen before the next line, because the presenter field is null until
        // then.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        WindowUtils.setTransparentStatusBar(this);
        setSwipeLocked(true);
        setupAppBarListener();

        // A missing extra counts as "not from listing", so a failed first load then opens the
        // listing screen.
        fromListing = getIntent().getBooleanExtra("KEY_FROM_LISTING", false);

        // Restore what we were doing when the activity was destroyed
        if (savedInstanceState != null) {
            merchantId = savedInstanceState.getString(MERCHANT_ID);
        } else {
            merchantId = getIntent().getStringExtra(MERCHANT_ID);
        }

        // Without an id there is nothing to request. The screen closes, and the return skips all
        // view setup and the load request.
        if (TextUtils.isEmpty(merchantId)) {
            closeScreen();
            return;
        }
        // Shown before any request is sent, so the empty layout is never visible while the first
        // load is pending.
        showLoading();

        mToolbarView.setImageActionRight(R.drawable.ic_share);
        mToolbarView.setRightPadding(getResources().getDimensionPixelOffset(R.dimen.dimen_size_2dp),
                getResources().getDimensionPixelOffset(R.dimen.dimen_size_2dp),
                getResources().getDimensionPixelOffset(R.dimen.dimen_size_2dp),
                getResources().getDimensionPixelOffset(R.dimen.dimen_size_2dp));
        // Back and share are both tracked with the brand attributes. The share event also records
        // the deeplink once a merchant exists.
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                JsonObject data = buildTrackingData();
                AnalyticsTracker.trackButtonTapWithData(getContext(), "MerchantDetailScreen",
                        "BackButton",
                        "Merchant Detail",
                        "Tap on Back Button", data);
                closeScreen();
            }

            @Override
            public void onRightClick() {
                JsonObject data = buildTrackingData();
                if (merchant != null) {
                    data.addProperty("webLink", merchant.getDeeplink());
                }

                AnalyticsTracker.trackButtonTapWithData(getContext(), "MerchantDetailScreen",
                        "ShareButton",
                        "Merchant Detail",
                        "Tap on Share Button", data);
                shareDeeplink();
            }
        });
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mToolbarView.getLayoutParams();
        FrameLayout.LayoutParams paramsNormal = (FrameLayout.LayoutParams) mToolbarNormal.getLayoutParams();
        // The status bar was made transparent above, so both toolbars are pushed down by its
        // height. The collapsed minimum height is the status bar plus 44dp, which keeps the
        // toolbar fully visible when the header is collapsed.
        params.topMargin = AppUtils.getStatusBarHeight(this);
        paramsNormal.topMargin = AppUtils.getStatusBarHeight(this);
        collapsingToolbarLayout.setMinimumHeight(AppUtils.getStatusBarHeight(this)
                + getResources().getDimensionPixelSize(R.dimen.dimen_size_44dp));
        PullRefreshHeader refreshHeader = new PullRefreshHeader(getContext());
        mSwipeRefreshLayout.setRefreshHeader(refreshHeader);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // A refresh requests the same id again. Because merchant is already set by then,
                // the result does not repeat the first-load tracking in onStampCardLoaded.
                presenter.redeemStampCard(merchantId);
            }
        });

        setupDealList();
        // When offline at start, no request is sent. The dialog's button finishes the screen
        // directly, and the loading view stays up until then.
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialogForContext(this, new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                @Override
                public void onClick() {
                    closeScreen();
                }
            });
        } else {
            presenter.redeemStampCard(merchantId);
        }
    }

    private void setupDealList() {
        // A vertical, non-reversed list. Its items come only from dealAdapter.setDeals in
        // onStampCardLoaded.
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        dealAdapter = new IndividualMerchantDealAdapter(this, new IndividualMerchantDealAdapter.OnDealClickListener() {
            @Override
            public void onDealClick(MainDealModel dealModel) {
                JsonObject data = buildTrackingData();
                // The value joins the tracked deal type, name and id with pipes. For example, a
                // deal named Coffee with ID 42 yields "<type>|Coffee|42".
                data.addProperty("value",
                        AnalyticsTracker.getDealType(getContext(), dealModel.getDealType())
                                + "|"
                                + dealModel.getDealName()
                                + "|"
                                + dealModel.getDealID());
                AnalyticsTracker.trackButtonTapWithData(getContext(), "MerchantDetailScreen",
                        "DealItemButton",
                        "Merchant Detail",
                        "Tap on Deal Item Button", data);
                Intent intent = new Intent(IndividualMerchantListingActivity.this, DealDetailMainActivity.class);
                intent.putExtra("extra_deal_detail_from", 0);
                // The deal detail screen is opened by deal id alone. The rest of the deal model is
                // not passed on.
                intent.putExtra("extra_deal_id", dealModel.getDealID());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(dealAdapter);
    }

    /////////////////////////////////////////////////////
    // SHARE DEEPLINK /////////////////////////////////
    ///////////////////////////////////////////////////

    private void shareDeeplink() {
        // Sharing does nothing before the first load or when the deeplink is empty. The share tap
        // has already been tracked by then.
        if (merchant == null || TextUtils.isEmpty(merchant.getDeeplink())) {
            return;
        }

        MediaUtils.shareText(getContext(), merchant.getDeeplink());
    }

    ///////////////////////////////////
    // CLOSE ACTIVITY /////////////////
    /////////////////////////////////

    private void closeScreen() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The null check covers the case where injection never ran.
            presenter.onRetry();
        }
    }

    ////////////////////////////////////////////////////////
    // INSTANCE STATE  ///////////////////////////////////
    //////////////////////////////////////////////////////

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // onCreate already read this value from the same bundle, so this repeats the assignment
        // before the base class restores the view hierarchy.
        merchantId = savedInstanceState.getString(MERCHANT_ID);

        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Only the id is saved. The merchant model is not, so a recreated activity starts with
        // merchant null and loads it again.
        savedInstanceState.putString(MERCHANT_ID, merchantId);
        super.onSaveInstanceState(savedInstanceState);
    }

    //////////////////////////////////////////////////////
    // PRESENTER CALLBACK  /////////////////////////////
    ////////////////////////////////////////////////////

    @Override
    public void onStampCardLoaded(MerchantDetailModel merchant) {

        // This is true only for the first result, because merchant is set right after and is never
        // reset to null in this class.
        boolean isInitData = this.merchant == null;

        this.merchant = merchant;

        //////////////////////////////////////////////////////////////////////////
        ///////////////////// TRACKING ///////////////////////////////////////
        //////////////////////////////////////////////////////////////////////

        if (isInitData) {
            // The screen view and the Adobe and Braze events are sent once per activity instance.
            // They are not sent again for refreshes.
            AnalyticsTracker.trackScreenViewWithData(this,"MerchantDetailScreen", "Merchant Detail", buildTrackingData());

            // Data tracking
            JsonObject data = new JsonObject();
            data.addProperty("merchantName", this.merchant.getBrandName());
            data.addProperty("brandLogoImageURL", this.merchant.getBrandLogo());
            data.addProperty("deeplink", this.merchant.getDeeplink());
            if (this.merchant.getStampCard() != null) {
                data.addProperty("totalStampsCollected", this.merchant.getStampCard().getStampCollected());
                data.addProperty("totalStampsRequired", this.merchant.getStampCard().getTotalStamp());
                data.addProperty("rewardName", this.merchant.getStampCard().getRewardName());
                data.addProperty("firstStampIssueDatetime", DateUtils.convertDateFormat(this.merchant.getStampCard().getFirstStampIssueDatetime(), "dd/MMM/yyyy HH:mm"));
                data.addProperty("lastStampIssueDatetime", DateUtils.convertDateFormat(this.merchant.getStampCard().getLastStampIssueDatetime(), "dd/MMM/yyyy HH:mm"));
                data.addProperty("stampCardValidityDate", DateUtils.convertDateFormat(this.merchant.getStampCard().getEndDate(), "dd/MMM/yyyy HH:mm"));
                // Example: with 9 of 10 stamps collected, 9 + 1 == 10 gives "yes". With 10 of 10
                // collected it gives "no", as it does with 5 of 10.
                data.addProperty("oneStampToCompletion", (this.merchant.getStampCard().getStampCollected() + 1) == this.merchant.getStampCard().getTotalStamp() ? "yes" : "no");
                // "yes" once at least one stamp is collected. With 0 stamps it is "no".
                data.addProperty("enrolled", this.merchant.getStampCard().getStampCollected() > 0 ? "yes" : "no");
            }

            DataTrackingManager.getInstance(this).trackAdobeState("Merchant Detail \u2013 View Screen", data);

            // Braze tracking
            JSONObject property = BrazeLogger.buildJsonProperty("valueName", merchant.getBrandName());
            BrazeLogger.logScreenViewDetailed(this, "MerchantListingDetailsPage", "merchantListingDetailsPageScreen", "Merchant Listing Details Page", property);
        }

        String countryCode = UserManager.getInstance().getCredentials().getCountryCode();
        // This runs on every result, including refreshes. An empty merchant country code skips the
        // check, and the comparison ignores case.
        if (!TextUtils.isEmpty(merchant.getCountryCode()) && !merchant.getCountryCode().equalsIgnoreCase(countryCode)) {
            String location = "";
            // Any country code other than SG is labelled Malaysia in the dialog title.
            if (merchant.getCountryCode().equalsIgnoreCase("SG")) {
                location = "Singapore";
            } else {
                location = "Malaysia";
            }
            final String finalLocation = location;
            // The dialog's button does nothing. The screen below is still filled in with this
            // merchant's data.
            CommonDialogs.showGenericErrorDialogWithListener(IndividualMerchantListingActivity.this,
                    () -> {
                    },
                    getString(R.string.individual_merchant_listing_change_location_title, finalLocation),
                    getString(R.string.individual_merchant_listing_change_location_desc),
                    getResources().getString(R.string.action_ok));
        }

        this.mToolbarView.setTitle(merchant.getBrandName());
        this.labelBrandName.setText(merchant.getBrandName());
        aboutBrand.setText(getResources().getString(R.string.about_brand, this.merchant.getBrandName()));
        // The listener is reassigned on each result, so it always opens outlets with the latest
        // merchant.
        containerAboutBrand.setOnClickListener(view -> openStoreOutlets(merchant, view));

        // A null or empty deal list hides the section. The adapter is not cleared, only hidden.
        if (merchant.getDeals() == null || merchant.getDeals().isEmpty()) {
            containerSectionDeal.setVisibility(View.GONE);
        } else {
            containerSectionDeal.setVisibility(View.VISIBLE);
            labelDealSectionTitle.setText(String.format("Enjoy Deals from %s", merchant.getBrandName()));
            dealAdapter.setDeals(merchant.getDeals());
        }

        // Without a stamp card, the whole card section is hidden and stampCardView is not bound.
        if (merchant.getStampCard() == null) {
            containerSectionCard.setVisibility(View.GONE);
        } else {
            containerSectionCard.setVisibility(View.VISIBLE);
            labelStampCardTitle.setText(String.format("My Stamp Card from %s", merchant.getBrandName()));
            labelRewardDescriptionMessage.setText(merchant.getStampCard().getRewardDescriptionMessage());
            stampCardView.bind(merchant.getStampCard());
        }
        // The logo falls back to the app's square logo drawable. The banner is given 0 instead of
        // a drawable.
        ImageUtils.loadImageWithGlide(this, brandImage, merchant.getBrandLogo(), R.drawable.logo_capitastar_square);
        ImageUtils.loadImageWithGlide(this,imageBanner,merchant.getHeaderBannerImage(),0);

        if (merchant.getStoreLocations() == null || merchant.getStoreLocations().isEmpty()) {
            // The click listener is cleared as well as the row hidden, so a listener set by an
            // earlier result cannot fire with old data.
            containerLocation.setOnClickListener(null);
            containerLocation.setVisibility(View.GONE);
        } else {
            containerLocation.setVisibility(View.VISIBLE);
            // Example: one location shows its name only. Two show the first name with "1 more
            // outlet". Five show the first name with "4 more outlets".
            if (merchant.getStoreLocations().size() == 1) {
                labelLocations.setText(merchant.getStoreLocations().get(0).getName());
            } else if (merchant.getStoreLocations().size() == 2) {
                ViewTextUtils.setMultiFontText(IndividualMerchantListingActivity.this, labelLocations,
                        getResources().getString(R.string.individual_merchant_listing_location_info,
                                merchant.getStoreLocations().get(0).getName(),
                                "1 more outlet"));
            } else {
                ViewTextUtils.setMultiFontText(IndividualMerchantListingActivity.this, labelLocations,
                        getResources().getString(R.string.individual_merchant_listing_location_info,
                                merchant.getStoreLocations().get(0).getName(),
                                (merchant.getStoreLocations().size() - 1) + " more outlets"));
            }
            // The row click goes through trackAndOpenOutlets, so location taps are tracked. Taps
            // on the about-brand container are not.
            containerLocation.setOnClickListener(view -> {
                trackAndOpenOutlets(merchant, view);
            });
        }

        // An empty description hides the banner text. Otherwise it is rendered as HTML, and any
        // links go to openBannerLink.
        if (TextUtils.isEmpty(merchant.getTextBannerDescription())) {
            containerTextBannerDesc.setVisibility(View.GONE);
        } else {
            containerTextBannerDesc.setVisibility(View.VISIBLE);
            ViewTextUtils.setHtmlTextWithLinks(this, labelBannerDesc, merchant.getTextBannerDescription(), link -> openBannerLink(link));
        }
    }


    @OnClick(R.id.containerViewDetailsButton)
    public void viewDetailStampCardClick(View view) {
        // Briefly disabling the tapped view blocks double taps from starting two detail screens.
        ViewTextUtils.disableViewTemporarily(view);
        JsonObject data = buildTrackingData();
        if (merchant != null) {
            if (merchant.getStampCard() != null) {
                data.addProperty("title", merchant.getStampCard().getTitle());
            }
        }
        AnalyticsTracker.trackButtonTapWithData(getContext(), "MerchantDetailScreen",
                "ViewStampCardButton",
                "Merchant Detail",
                "Tap on Stamp Card", data);
        Intent intent = new Intent(this, StampCardDetailActivity.class);
        // The stamp card detail screen gets the whole merchant model, plus its merchant code and
        // brand name as separate extras.
        intent.putExtra("STAMP_MERCHANT_MODEL", merchant);
        intent.putExtra("KEY_MERCHANT_CODE", merchant.getMerchantCode());
        intent.putExtra("KEY_BRAND_NAME", merchant.getBrandName());

        startActivity(intent);
    }
}
