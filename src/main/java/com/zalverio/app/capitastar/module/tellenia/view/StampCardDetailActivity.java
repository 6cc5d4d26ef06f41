/*
 * Shows one merchant's stamp card: a toolbar titled with the card, a stamp grid, and two tabs
 * holding the HTML description and the terms. The merchant model comes from the launch intent or a
 * saved state bundle. When it is absent, the injected presenter loads it by merchant code and
 * calls onStampCardLoaded, which then runs the same track-and-bind steps as the direct path. A
 * merchant code is required, and without one the screen finishes at once. Back taps, tab changes
 * and screen views send analytics built from the merchant code, card title and brand name.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import app.tellenia.presenter.StampCardCodeContract;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantDetailModel;
import com.zalverio.app.capitastar.module.tellenia.model.StampCardModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import util.common.ComponentProvider;

public class StampCardDetailActivity extends FragmentHostActivity implements StampCardDetailView {

    /**
     * Filled by the session component in onCreate, so it is null until that call.
     */
    @Inject
    StampCardCodeContract presenter;

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.tvTermsConditions)
    TextView tvTermsConditions;

    @BindView(R.id.tvDescription)
    TextView tvDescription;

    @BindView(R.id.stampCardView)
    StampCardView stampCardView;

    @BindView(R.id.container_loading)
    View loadingView;

    @BindView(R.id.desc_and_tnc_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.desc_and_tnc_tab_layout)
    CustomTabLayout mTabLayout;

    /**
     * Null until it comes from the intent, the saved bundle or onStampCardLoaded; bindStampCard
     * and trackScreenView read it and run only after it is set.
     */
    MerchantDetailModel merchant;

    private String merchantCode;
    /**
     * Read from the intent or bundle at start and replaced by the loaded model's brand name in
     * onStampCardLoaded; it may stay null.
     */
    private String brandName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp_card_detail);
        // Injection must come first, because the next line already calls the presenter.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);

        WindowUtils.setTransparentStatusBar(this);
        setSwipeLocked(true);
        // A recreated activity reads the three values stored in onSaveInstanceState, and a fresh
        // launch reads the same keys from the intent. The key check also passes when a null
        // merchant was saved, and in that case the load by code below runs again.
        if (savedInstanceState != null && savedInstanceState.containsKey("STAMP_MERCHANT_MODEL")) {
            merchant = (MerchantDetailModel) savedInstanceState.getSerializable("STAMP_MERCHANT_MODEL");
            merchantCode = savedInstanceState.getString("KEY_MERCHANT_CODE");
            brandName = savedInstanceState.getString("KEY_BRAND_NAME");
        } else {
            merchant = (MerchantDetailModel) getIntent().getSerializableExtra("STAMP_MERCHANT_MODEL");
            merchantCode = getIntent().getStringExtra("KEY_MERCHANT_CODE");
            brandName = getIntent().getStringExtra("KEY_BRAND_NAME");
        }

        // With no merchant code the card can be neither loaded nor tracked, so the activity
        // closes; returning here skips the toolbar, tab and load setup.
        if (TextUtils.isEmpty(merchantCode)) {
            finish();
            return;
        }
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                // Logs the back tap with the screen properties, then closes; the right toolbar
                // action does nothing.
                AnalyticsTracker.trackButtonTapWithData(StampCardDetailActivity.this, "StampCardDetailScreen", "BackButton", "Stamp Card Detail", "Tap on Back Button", buildScreenProperties());
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // Tabs are set up on both paths, before the model is known; their pages only hold views
        // that bindStampCard fills later.
        setupTabs();
        // With a model already in hand the screen binds now; otherwise binding waits for
        // onStampCardLoaded.
        if (merchant != null) {
            trackScreenView();
            bindStampCard();
        } else {
            // No model passed in; load it by merchant code
            presenter.submitStampCardCode(merchantCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Runs even after the early finish in onCreate, since injection happens before the
            // merchant code check.
            presenter.onRetry();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Sets merchant again from the bundle after onCreate; merchantCode and brandName keep the
        // values onCreate gave them.
        merchant = (MerchantDetailModel) savedInstanceState.getSerializable("STAMP_MERCHANT_MODEL");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the model lets a recreated activity skip the load by code.
        outState.putSerializable("STAMP_MERCHANT_MODEL", merchant);
        outState.putString("KEY_MERCHANT_CODE", merchantCode);
        outState.putString("KEY_BRAND_NAME", brandName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showNoNetworkAndClose() {
        CommonDialogs.showNoNetworkDialogForContext(this, this::finish);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onStampCardLoaded(MerchantDetailModel merchantDetailModel) {
        this.merchant = merchantDetailModel;
        brandName = merchantDetailModel.getBrandName();
        trackScreenView();
        bindStampCard();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Needs merchant and its stamp card set; links in both HTML texts open in the in-app browser.
     */
    private void bindStampCard() {
        mToolbarView.setTitle(merchant.getStampCard().getTitle());
        ViewTextUtils.setHtmlTextWithLinks(this, tvDescription, merchant.getStampCard().getDescription(), this::openDescriptionLink);
        ViewTextUtils.setHtmlTextWithLinks(this,tvTermsConditions, merchant.getStampCard().getTermsAndConditions(), this::openTermsLink);
        stampCardView.bind(merchant.getStampCard());
    }

    private void openTermsLink(String url) {
        UrlUtils.openInAppBrowser(this, url);
    }

    private void openDescriptionLink(String url) {
        UrlUtils.openInAppBrowser(this, url);
    }

    private void setupTabs() {
        DescriptionPagerAdapter adapter = new DescriptionPagerAdapter(this);
        mViewPager.setAdapter(adapter);
        // Text styles are set before setupWithViewPager builds the tabs from the adapter's titles.
        mTabLayout.setTextStyles(R.style.Body_2_Purple, R.style.Heading_5_Purple);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the description page and any other position, here only 1, is the
                // terms page; swiping to page 1 logs Terms&ConditionsTab.
                String name = position == 0 ? "DescriptionTab" : "Terms&ConditionsTab";
                String text = position == 0 ? "Tap on Description Tab" : "Tap on Terms & Conditions Tab";
                AnalyticsTracker.trackButtonTapWithData(StampCardDetailActivity.this, "StampCardDetailScreen", name, "Stamp Card Detail", text, buildScreenProperties());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves the two pages already present in the activity layout instead of creating views, with
     * tab titles taken from tabTitles by position.
     */
    public class DescriptionPagerAdapter extends PagerAdapter {
        private AppCompatActivity activity;
        private String[] tabTitles = {"Description", "Terms & Conditions"};

        public DescriptionPagerAdapter(AppCompatActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key object, so an identity check matches them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are already part of the activity layout; look them up by id
            int viewId = 0;
            switch (position) {
                case 0: {
                    viewId = R.id.page_description;
                    break;
                }
                case 1: {
                    viewId = R.id.page_tnc;
                    break;
                }
            }
            // Returns the existing page without adding it to the container, because it is already
            // in the view hierarchy.
            return activity.findViewById(viewId);
        }
    }

    /**
     * Sends the screen view, then a second state event with the merchant name, logo and deeplink.
     * When a stamp card exists, it also carries the stamp counts, the reward, dates formatted as
     * dd/MMM/yyyy HH:mm and two yes/no flags.
     */
    private void trackScreenView() {
        AnalyticsTracker.trackScreenViewWithData(this, "StampCardDetailScreen", "Stamp Card Detail", buildScreenProperties());

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("merchantName", merchant.getBrandName());
        jsonObject.addProperty("brandLogoImageURL", merchant.getBrandLogo());
        jsonObject.addProperty("deeplink", merchant.getDeeplink());

        StampCardModel stampCard = merchant.getStampCard();
        if (stampCard != null) {
            jsonObject.addProperty("totalStampsCollected", stampCard.getStampCollected());
            jsonObject.addProperty("totalStampsRequired", stampCard.getTotalStamp());
            jsonObject.addProperty("rewardName", stampCard.getRewardName());
            jsonObject.addProperty("firstStampIssueDatetime", DateUtils.convertDateFormat(stampCard.getFirstStampIssueDatetime(), "dd/MMM/yyyy HH:mm"));
            jsonObject.addProperty("lastStampIssueDatetime", DateUtils.convertDateFormat(stampCard.getLastStampIssueDatetime(), "dd/MMM/yyyy HH:mm"));
            jsonObject.addProperty("stampCardValidityDate", DateUtils.convertDateFormat(stampCard.getEndDate(), "dd/MMM/yyyy HH:mm"));
            // Yes only when exactly one stamp is missing: 9 of 10 gives yes, while 10 of 10 or 8
            // of 10 gives no.
            jsonObject.addProperty("oneStampToCompletion", stampCard.getStampCollected() + 1 == stampCard.getTotalStamp() ? "yes" : "no");
            // Any collected stamp counts as enrolled: 0 gives no, 1 or more gives yes.
            jsonObject.addProperty("enrolled", stampCard.getStampCollected() > 0 ? "yes" : "no");
        }
        DataTrackingManager.getInstance(this).trackAdobeState("Stamp Card Detail \u2013 View Screen", jsonObject);
    }

    /**
     * The title is added only once a stamp card is present, so events before a load carry just the
     * merchant code and brand name.
     */
    private JsonObject buildScreenProperties() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("merchantCode", merchantCode);
        if (merchant != null && merchant.getStampCard() != null) {
            jsonObject.addProperty("title", merchant.getStampCard().getTitle());
        }
        jsonObject.addProperty("brandName", brandName);
        return jsonObject;
    }
}
