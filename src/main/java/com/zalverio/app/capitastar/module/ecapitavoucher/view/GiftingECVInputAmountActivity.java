/*
 * Lets the user pick an amount for a voucher sent to someone else, optionally choose a design, and
 * go on to choose a recipient. onCreate reads a preselected template from the launch extras and
 * builds the toolbar, design summary, amount input and banner carousel. It then either restores a
 * cached amount, when KEY_GIFT_MORE is present, or clears that cache. The amount input reports its
 * validity, which enables or disables the next button; a tap on that button packs amount, index,
 * denomination, template and template list into a GiftECVExtraModel and caches index and
 * denomination in shared preferences. The design dialog and onNewIntent both replace
 * selectedTemplate and re-render the summary, while banner taps go through loadLinkPage, whose
 * subscription is stopped in onDestroy along with the banner auto-scroll.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftECVExtraModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.module.evouchers.view.GiftStatusActivity;
import com.zalverio.app.capitastar.module.home.homefragment.adapter.DealBannerAdapter;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.sharedmodule.maindeal.model.MainDealModel;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomLoopingViewPager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.EcvTextInputLayout;
import com.zalverio.app.capitastar.sharedmodule.views.RoundedImageView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import app.deeplink.DeepLinkParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Every analytics event sent from this screen carries buyType FOR_OTHER, the same mode that is
 * passed to the amount input.
 */
public class GiftingECVInputAmountActivity extends FragmentHostActivity {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbar;

    @BindView(R.id.design_selection_container)
    RelativeLayout mDesignSelectionContainer;

    @BindView(R.id.ecv_gifting_design_title)
    CustomTextView mDesignTitle;

    @BindView(R.id.ecv_gifting_design_description)
    CustomTextView mDesignDescription;

    @BindView(R.id.ecv_gifting_thumbnail_design)
    RoundedImageView mDesignThumbnailView;

    @BindView(R.id.ecv_gifting_thumbnail_none)
    RoundedImageView mDesignThumbnailViewNone;

    @BindView(R.id.edt_ecv_amount)
    EcvTextInputLayout mEcvTextInputLayout;

    @BindView(R.id.ecv_gifting_button_next)
    CustomTextView mNextButton;

    @BindView(R.id.progressbar)
    FrameLayout mProgressbar;

    /**
     * Null until a template arrives through the launch extras, the design dialog or onNewIntent;
     * null renders the default prompt and is reported to analytics as Not Selected.
     */
    private GiftingTemplateModel selectedTemplate;

    /**
     * Sent to the next screen as a parcelable extra; the same instance is refilled on each valid
     * tap, and onNewIntent replaces it with a model sent back in.
     */
    private GiftECVExtraModel extraModel = new GiftECVExtraModel();

    /**
     * Inclusive bounds used both by the input layout and by the range check in
     * openRecipientSelection; the defaults of 10 and 500 hold only when the app config has no
     * voucher configuration.
     */
    private double minAmount = 10D;
    private double maxAmount = 500D;

    @BindView(R.id.bannerPager)
    public CustomLoopingViewPager customViewPager;

    private DealBannerAdapter bannerAdapter;

    @BindView(R.id.dot_indicator_container)
    public CarouselIndicatorView mCarouselIndicatorView;

    /**
     * Filled only by the design dialog's onTemplatesLoaded, so it stays null if the dialog was
     * never opened, and it is passed on to the next screen in that state.
     */
    private List designTemplates;

    /**
     * Falls back to an empty list when the config or its gifting section is absent, so callers can
     * call size() without a null check.
     */
    private List getBannerItems() {
        AppConfiguration appConfig = AppConfigHelper.getAppConfigsModel(this);
        return appConfig != null && appConfig.getEcvGiftingConfig() != null ? appConfig.getEcvGiftingConfig().getBanners() : new ArrayList();
    }

    private void setupBannerPager() {
        bannerAdapter = new DealBannerAdapter(getContext(), 0.95f);
        bannerAdapter.setListener(new DealBannerAdapter.OnDealBannerListener() {
            @Override
            public void onPageSelected(int position) {
                customViewPager.setCurrentItem(position);
            }

            @Override
            public void onBannerClick(MainDealModel mainDealModel) {
                // Each banner tap is logged three times (an action event, a value event and a
                // separate action log) before the link is handled; the value string joins deal
                // type, subtype and title with pipes, so type D, subtype S and title T give D|S|T.
                String dealShortType = AnalyticsTracker.getDealType(getContext(), mainDealModel.getDealType());
                String mAction = "ButtonTap";
                String mScreen = "HomeScreen";
                String mValue = dealShortType + "|" + mainDealModel.getSubType() + "|" + mainDealModel.getTitle();
                String mAppName = "BannerImageButton";
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("value", mValue);
                jsonObject.addProperty("webLink", mainDealModel.getUrl());
                DataTrackingManager.getInstance(getContext()).trackEventWithActionJson(mAction, mScreen, mAppName, jsonObject);
                JsonObject jsonObjectWithValues = new JsonObject();
                jsonObjectWithValues.addProperty("dealType", dealShortType);
                jsonObjectWithValues.addProperty("subType", mainDealModel.getSubType());
                jsonObjectWithValues.addProperty("bannerName", mainDealModel.getTitle());
                jsonObjectWithValues.addProperty("webLink", mainDealModel.getUrl());
                String mEventName = "Home - Tap on Banner Image Button";
                DataTrackingManager.getInstance(getContext()).trackEventWithValueJson(mEventName, mAction, mScreen, mAppName, jsonObjectWithValues);

                BrazeLogger.logAction(getContext(), "bannerButton", "Home", "Tap on Banner Image Button", BrazeLogger.buildJsonProperty("bannerName", mainDealModel.getTitle()));

                loadLinkPage(mainDealModel.getUrl(), mainDealModel.isOpenInApp());
            }
        });
        // Deals are loaded into the adapter before the indicator setup and the start-position
        // lookup below, both of which query the adapter.
        customViewPager.setAdapter(bannerAdapter);
        bannerAdapter.setDeals(getBannerItems());

        customViewPager.setOffscreenPageLimit(5);
        customViewPager.measure(-1, -2);

        // One 16dp value serves as both side padding and page margin; with clipToPadding off,
        // neighbouring pages show in the padded edges.
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp);
        customViewPager.setPadding(padding, 0, padding, 0);
        customViewPager.setClipToPadding(false);
        customViewPager.setPageMargin(padding);
        // Auto-scroll pauses while the user drags and resumes once the pager settles; the dot
        // follows realPos rather than the looping position.
        customViewPager.setCallback(new CustomLoopingViewPager.LoopingPageListener() {
            @Override
            public void onRealPageSelected(int position, int realPos) {
                bannerAdapter.setPosition(position);
                bannerAdapter.toRealPosition(position);
                mCarouselIndicatorView.selectDot(realPos);
            }

            @Override
            public void onScrollStarted() {
                if (bannerAdapter != null) {
                    bannerAdapter.stopAutoScroll();
                }
            }

            @Override
            public void onScrollSettled() {
                if (bannerAdapter != null) {
                    bannerAdapter.startAutoScroll();
                }
            }
        });

        // Dots are shown only for two or more banners; a single banner or an empty list hides
        // them.
        if (getBannerItems().size() > 1) {
            mCarouselIndicatorView.setVisibility(View.VISIBLE);
            mCarouselIndicatorView.setUpDotIndicator(bannerAdapter.getDealCount());
        } else {
            mCarouselIndicatorView.setVisibility(View.GONE);
        }

        // A value of -1 means the adapter has no preferred item, so a random start position is
        // used instead.
        int position = bannerAdapter.getPassportPosition();
        if (position != -1) {
            customViewPager.setCurrentItem(position);
        } else {
            position = bannerAdapter.getRandomStartPosition();
            customViewPager.setCurrentItem(position);
        }

        bannerAdapter.startAutoScroll();
    }

    /**
     * The configured min and max replace the defaults only when the whole settings chain is
     * non-null; otherwise 10 and 500 are handed to the input.
     */
    private void setupAmountInput() {
        AppConfiguration appConfig = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (appConfig != null && appConfig.getAppSettings() != null && appConfig.getAppSettings().getECapitaVoucherConfiguration() != null) {
            minAmount = appConfig.getAppSettings().getECapitaVoucherConfiguration().getECVMinAmount();
            maxAmount = appConfig.getAppSettings().getECapitaVoucherConfiguration().getECVMaxAmount();
        }
        // onValidityChanged drives the next button, so the button state follows the input layout's
        // own validation rather than a check in this class.
        mEcvTextInputLayout.setupDefault(appConfig, "FOR_OTHER", minAmount, maxAmount, new EcvTextInputLayout.AmountListener() {
            @Override
            public void onEditRequested() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("buyType", "FOR_OTHER");
                AnalyticsTracker.trackButtonTapWithData(getContext(), "SelectECVAmountScreen", "EditButton", "Select ECV Amount", "Tap on Edit Button", jsonObject);
            }

            @Override
            public void onValidityChanged(boolean valid) {
                setNextButtonEnabled(valid);
            }

            @Override
            public void onOtherAmountSelected() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("buyType", "FOR_OTHER");
                AnalyticsTracker.trackButtonTapWithData(getContext(), "SelectECVAmountScreen", "FourtheCVAmountButton", "Select ECV Amount", "Tap on 4th eCV Amount Button", jsonObject);
            }
        });
        mEcvTextInputLayout.setDescription(getResources().getString(R.string.gifting_ecv_input_value_desc));
    }

    /**
     * Three states: a null template shows the default prompt and hides the description; the none
     * template shows the no-design label and the placeholder thumbnail; any other template shows
     * its title and loads its thumbnail. The null branch leaves both thumbnail views as they were.
     */
    private void bindSelectedDesign() {
        if (selectedTemplate != null) {
            String title = selectedTemplate.getTitle();
            String thumbnailImage = selectedTemplate.getThumbnailImage();
            if (selectedTemplate.isNoneTemplate()) {
                mDesignTitle.setText(getString(R.string.gifting_ecv_no_design_selection));
                mDesignDescription.setVisibility(View.GONE);
            } else {
                mDesignTitle.setText(getString(R.string.gifting_ecv_selected_design));
                mDesignDescription.setText(title);
                mDesignDescription.setVisibility(View.VISIBLE);
            }

            if (selectedTemplate.isNoneTemplate()) {
                mDesignThumbnailView.setVisibility(View.GONE);
                mDesignThumbnailViewNone.setVisibility(View.VISIBLE);
            } else {
                ImageUtils.loadImageWithGlide(this, mDesignThumbnailView, thumbnailImage, R.drawable.logo_capitastar_deal_loading);
                mDesignThumbnailView.setVisibility(View.VISIBLE);
                mDesignThumbnailViewNone.setVisibility(View.GONE);
            }
        } else {
            mDesignTitle.setText(getString(R.string.gifting_ecv_default_design_selection));
            mDesignDescription.setVisibility(View.GONE);
        }
    }

    /**
     * The left button logs the tap and finishes the screen; the right button logs the tap and
     * opens gift status.
     */
    private void setupToolbar() {
        mToolbar.setTitle(getString(R.string.gifting_ecv_screen_title));
        mToolbar.setImageActionRight(R.drawable.ic_gift_status);
        mToolbar.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("buyType", "FOR_OTHER");
                AnalyticsTracker.trackButtonTapWithData(getContext(), "SelectECVAmountScreen", "BackButton", "Select ECV Amount", "Tap on Back Button", jsonObject);
                finish();
            }

            @Override
            public void onRightClick() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("buyType", "FOR_OTHER");
                AnalyticsTracker.trackButtonTapWithData(getContext(), "SelectECVAmountScreen", "GiftHistoryButton", "Select ECV Amount", "Tap on Gift History Button", jsonObject);
                openGiftStatus();
            }
        });
    }

    /**
     * Runs after onCreate has read selectedTemplate, so the summary reflects it, and before the
     * cached-amount restore in onCreate, which writes into the amount input set up here.
     */
    private void setupViews() {
        setupToolbar();
        bindSelectedDesign();
        setupAmountInput();
        setupBannerPager();
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("buyType", "FOR_OTHER");
        AnalyticsTracker.trackScreenViewWithData(this, "SelectECVAmountScreen", "Select ECV Amount", jsonObject);
    }

    @OnClick(R.id.ecv_gifting_button_next)
    public void handleEventNextClick(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("buyType", "FOR_OTHER");
        String designValue;
        // Builds the design label for analytics: null gives Not Selected, the none template gives
        // None Selected, and any other gives title and id, so title Blue with id 7 gives Blue | 7.
        if (selectedTemplate != null) {
            designValue = selectedTemplate.isNoneTemplate()? "None Selected" : selectedTemplate.getTitle() + " | " + selectedTemplate.getId();
        } else {
            designValue = "Not Selected";
        }
        jsonObject.addProperty("valueName", designValue);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "SelectECVAmountScreen", "NextButton", "Select ECV Amount", "Tap on Next Button", jsonObject);
        openRecipientSelection();
    }

    private void openGiftStatus() {
        Intent intent = new Intent(this, GiftStatusActivity.class);
        startActivity(intent);
    }

    private void openRecipientSelection() {
        Intent intent = new Intent(this, RecipientSelectionActivity.class);
        // Bounds are inclusive, so with 10 and 500 both 10 and 500 pass and 9.5 fails. When the
        // amount is out of range, the recipient screen still opens, but without the extra model
        // and without any cache writes.
        if (mEcvTextInputLayout.getCurrentAmount() >= minAmount && mEcvTextInputLayout.getCurrentAmount() <= maxAmount) {
            int currentIndex = mEcvTextInputLayout.getCurrentIndex();
            double currentAmount = mEcvTextInputLayout.getCurrentAmount();

            String currentTextAmount = mEcvTextInputLayout.getCurrentTextAmount();
            extraModel.setCurrentIndex(currentIndex);
            extraModel.setCurrentAmount(currentAmount);
            extraModel.setDenomination(currentTextAmount);
            extraModel.setCachedTemplate(selectedTemplate);
            extraModel.setTemplateList(designTemplates);

            // Index and denomination are cached so that onCreate can restore them when the screen
            // is relaunched with KEY_GIFT_MORE.
            SharePreferenceUtils.saveInt(this, "KEY_CACHE_INDEX", currentIndex);
            SharePreferenceUtils.saveString(this, "KEY_CACHE_DENOMINATION", currentTextAmount);
            intent.putExtra("KEY_GIFT_ECV_EXTRA_MODEL", extraModel);
        }
        startActivity(intent);
    }

    /**
     * Holds the link handling most recently started by loadLinkPage, so that it can be cancelled
     * on the next call or in onDestroy.
     */
    private rx.Subscription subscription;

    /**
     * Only one handle is kept, and any earlier one gets unsubscribe() before it is replaced.
     * Progress shows while the link loads. The parse and error callbacks do nothing.
     */
    public void loadLinkPage(String link, boolean openInApp) {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        subscription = UrlUtils.handleDeepLink(getContext(), link, openInApp, new UrlUtils.LinkDataCallback() {
            @Override
            public void onResponse(DeepLinkParams deepLinkParams) {
                // do nothing then
            }

            @Override
            public void onShowLoading() {
                showProgress();
            }

            @Override
            public void onHideLoading() {
                hideProgress();
            }

            @Override
            public void onOpenInBrowser() {
                // do nothing.
            }
        });
    }

    /**
     * Removes the two keys written by openRecipientSelection.
     */
    private void clearCachedAmount() {
        SharePreferenceUtils.removeEntryOnly(this, "KEY_CACHE_DENOMINATION");

        SharePreferenceUtils.removeEntryOnly(this, "KEY_CACHE_INDEX");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifting_ecv_input_amount);
        //lock screen swipe
        setSwipeLocked(true);
        ButterKnife.bind(this);
        WindowUtils.setTransparentStatusBar(this);

        // Without extras, selectedTemplate stays null and the default design prompt is shown.
        if (getIntent() != null && getIntent().getExtras() != null) {
            selectedTemplate = getIntent().getExtras().getParcelable("KEY_SHARING_SELECTED_TEMPLATE");
        }

        setupViews();

        // With KEY_GIFT_MORE and a non-empty cached denomination, for example 50 at index 2, the
        // input is set to that option and the return skips the cache clear below; the index reads
        // as 0 when it was never stored.
        if(getIntent().hasExtra("KEY_GIFT_MORE")) {
            String denomination = SharePreferenceUtils.getStringWithDefault(GiftingECVInputAmountActivity.this, "KEY_CACHE_DENOMINATION", "");
            int index = SharePreferenceUtils.getInt2(this, "KEY_CACHE_INDEX", 0);
            if (!TextUtils.isEmpty(denomination)) {
                mEcvTextInputLayout.setAmountAndOption(denomination, index);
                return;
            }
        }

        // clear the cache unless a cached amount was restored
        clearCachedAmount();
    }

    @OnClick(R.id.container_thumbnail)
    public void handleEventThumbnailClick(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("buyType", "FOR_OTHER");
        AnalyticsTracker.trackButtonTapWithData(getContext(), "SelectECVAmountScreen", "SelectDesignButton", "Select ECV Amount", "Tap on Select Design Button", jsonObject);

        // The current template is passed in so the dialog can start from it; confirming a template
        // replaces selectedTemplate and re-renders the summary, and the loaded list is kept for
        // the next screen.
        ECVTemplateDialogFragment dialogFragment = new ECVTemplateDialogFragment(false);
        Bundle args = new Bundle();
        args.putParcelable("KEY_SHARING_SELECTED_TEMPLATE", selectedTemplate);
        dialogFragment.setListener(new ECVTemplateDialogFragment.TemplateSelectionListener() {
            @Override
            public void onTemplatesLoaded(List list) {
                designTemplates = list;
            }
            @Override
            public void onRightButtonClicked() {
                AnalyticsTracker.trackButtonTap(getContext(), "DesignTemplatePopUp",
                        "CloseButton", "Design Template Pop Up", "Tap on Close Button");
            }
            @Override
            public void onLeftButtonClicked() {
            }
            @Override
            public void onTemplateConfirmed(GiftingTemplateModel template) {
                selectedTemplate = template;
                refreshDesignSelection();
            }
        });
        dialogFragment.setArguments(args);
        CommonDialogs.showDialogFragment(getSupportFragmentManager(), dialogFragment, "TAG_ECV_TEMPLATE_DESIGN_DIALOG");
    }

    /**
     * On each touch-down that lands outside both the toolbar's left button and the amount input
     * container, a focused EditText that the point also misses loses focus and the keyboard is
     * hidden. Every event still reaches super, so the touch itself is never consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean withinRegisteredViews = false;
            View[] listViews;
            listViews = new View[]{mToolbar.getContainerButtonLeft(),
                    mEcvTextInputLayout.getContainerInputAmount()
            };
            for (View view : listViews) {
                if (view != null) {
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        withinRegisteredViews = true;
                    }
                }
            }
            if (!withinRegisteredViews) {
                View mCurrentFocusedView = getCurrentFocus();
                if (null != mCurrentFocusedView) {
                    if (mCurrentFocusedView instanceof EditText) {
                        Rect rect = new Rect();
                        mCurrentFocusedView.getGlobalVisibleRect(rect);
                        if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            // touch event outside.
                            AppUtils.hideKeyboard(mCurrentFocusedView, this);
                            mCurrentFocusedView.clearFocus();
                        }
                    }
                }
            }
        }
        // Here if the touch event is not on any edittext, we will clear the focus
        return super.dispatchTouchEvent(event);
    }

    private void refreshDesignSelection() {
        bindSelectedDesign();
    }

    private void hideProgress() {
        if(mProgressbar != null) {
            mProgressbar.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        // The change is skipped when the view is already on screen; isShown is also false when an
        // ancestor is hidden, and in that case visibility is still set.
        if (mProgressbar != null && !mProgressbar.isShown()) {
            mProgressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The disabled state is also shown by dimming to 40% alpha, and enabling restores full
     * opacity.
     */
    private void setNextButtonEnabled(boolean enabled) {
        if (mNextButton != null) {
            mNextButton.setEnabled(enabled);
            mNextButton.setAlpha(enabled ? 1.0f : 0.4f);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the link handle and stops auto-scroll before super tears the activity down.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // bannerAdapter is assigned in onCreate through setupViews, so it is set by the time the
        // activity is destroyed.
        bannerAdapter.stopAutoScroll();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only an intent that carries KEY_CURRENT_ECV_EXTRA_MODEL changes state: the returned
        // model replaces extraModel, and its cached template is rebound to the design summary.
        if (intent != null) {
            if (intent.hasExtra("KEY_CURRENT_ECV_EXTRA_MODEL")) {
                extraModel = intent.getParcelableExtra("KEY_CURRENT_ECV_EXTRA_MODEL");
                if (extraModel != null) {
                    selectedTemplate = extraModel.getCachedTemplate();
                    bindSelectedDesign();
                }
            }
        }
    }

    /**
     * Lets the anonymous listeners above reach the activity as a Context, since inside them this
     * refers to the listener.
     */
    private Context getContext() {
        return this;
    }
}
