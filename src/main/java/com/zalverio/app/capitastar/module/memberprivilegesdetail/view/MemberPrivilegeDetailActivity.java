/*
 * Displays a single member privilege passed in the launching intent: an optional banner image, an
 * HTML description, a themed call-to-action button, and analytics and Braze screen logs.
 * populateView runs once from onCreate after ButterKnife binding. Links tapped in the description
 * go to loadContent, which resolves them through UrlUtils while DataLoadCallback toggles the
 * loading overlay. The CTA button hands the privilege model to a DeepLinkHandler. Each path keeps
 * only its latest subscription or handler, releases the previous one on a new request, and both
 * are released in onDestroy.
 */
package com.zalverio.app.capitastar.module.memberprivilegesdetail.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.managers.DeepLinkHandler;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.memberprivileges.model.BasePrivilegeModel;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemPrivilegesWithBanner;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemPrivilegesWithoutBanner;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemSeeAll;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.DisplayUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import rx.Subscription;

public class MemberPrivilegeDetailActivity extends FragmentHostActivity {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbar;
    @BindView(R.id.container_cta)
    LinearLayout mContainerCta;
    @BindView(R.id.image_privilege)
    ImageView mPrivilegeImage;
    @BindView(R.id.tv_text_content)
    CustomTextView mTextContent;
    @BindView(R.id.btn_cta)
    CardView mBtnCallToAction;
    @BindView(R.id.btn_cta_text)
    TextView mBtnCTAText;
    @BindView(R.id.container_loading_home)
    RelativeLayout mLoadingContainer;
    @BindView(R.id.image_privilege_container)
    View mImagePrivilegeContainer;

    /**
     * Read from the intent extras in populateView. It stays null when the intent has no extras,
     * and then buildTrackingProperties yields an empty object.
     */
    private BasePrivilegeModel privilegeModel;
    private DeepLinkHandler deepLinkHandler;
    /**
     * Subscription for the description-link load currently in flight, if any.
     */
    private Subscription loadSubscription;

    /**
     * Unsubscribing first means a second link tap replaces the earlier load rather than running
     * alongside it.
     */
    private void loadContent(String url) {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = UrlUtils.handleDeepLink(this, url, false, new DataLoadCallback(this));
    }

    /**
     * The toolbar keeps the brown-grey title colour set in setupToolbar unless the configured
     * theme colour passes isValidColor.
     */
    private void applyToolbarColors() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (appConfiguration != null && appConfiguration.getPromotionLabels() != null) {
            AppConfig appConfig = appConfiguration.getPromotionLabels();
            if (ViewColorUtils.isValidColor(appConfig.getModularSectionThemeColor())) {
                mToolbar.setBackIconColor(appConfig.getModularSectionThemeColor());
                mToolbar.setTitleTextColor(appConfig.getModularSectionThemeColor());
            }
        }
    }

    /**
     * Each of the three known model types contributes its member privilege name as "valueName".
     * Any other type, or a null model, gives an empty JSON object, because instanceof is false for
     * null.
     */
    private JsonObject buildTrackingProperties() {
        JsonObject properties = new JsonObject();
        if (privilegeModel instanceof ItemPrivilegesWithoutBanner) {
            properties.addProperty("valueName", ((ItemPrivilegesWithoutBanner) privilegeModel).getMemberPrivilege());
        } else if (privilegeModel instanceof ItemPrivilegesWithBanner) {
            properties.addProperty("valueName", ((ItemPrivilegesWithBanner) privilegeModel).getMemberPrivilege());
        } else if (privilegeModel instanceof ItemSeeAll) {
            properties.addProperty("valueName", ((ItemSeeAll) privilegeModel).getMemberPrivilege());
        }

        return properties;
    }

    /**
     * Any previous handler's subscriptions are dropped before a new one is created, so repeated
     * CTA taps leave only the latest action active.
     */
    private void performCta(CTABaseModel model) {
        if (deepLinkHandler != null) {
            deepLinkHandler.unsubscribeAll();
        }
        deepLinkHandler = new DeepLinkHandler(this);
        deepLinkHandler.handleAction(model, new DeepLinkHandler.DeepLinkCallback() {
            @Override
            public void onProceed() {
                // onProceed hides the loading overlay and onCancel shows it, as wired here.
                hideLoading();
            }

            @Override
            public void onCancel() {
                showLoading();
            }
        });
    }

    private void setupToolbar() {
        WindowUtils.setTransparentStatusBar(this);

        mToolbar.setImageActionLeft(R.drawable.ic_back_prestige_heavy);
        mToolbar.setTitle("Member Privileges");
        mToolbar.setTitleTextColor(R.color.ms_brownGrey);
        // The back tap is tracked with the same privilege properties as the screen view before the
        // activity finishes.
        mToolbar.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                AnalyticsTracker.trackButtonTapWithData(MemberPrivilegeDetailActivity.this,
                        "MemberPrivilegeDetailsScreen",
                        "BackButton",
                        "Member Privilege Details",
                        "Tap on Back Button",
                        buildTrackingProperties());
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    /**
     * The toolbar is set up whether or not extras exist. Content views are filled only inside the
     * extras branch, but the screen-view logs below always fire.
     */
    private void populateView() {
        setupToolbar();
        applyToolbarColors();

        if (getIntent().getExtras() != null) {
            privilegeModel = getIntent().getExtras().getParcelable("member_privileges_detail_model");
            final ViewTreeObserver viewTreeObserver = mPrivilegeImage.getViewTreeObserver();

            // With no banner URL the whole image container is removed from layout, not just the
            // image.
            if (TextUtils.isEmpty(privilegeModel.getDetailBannerImage())) {
                mImagePrivilegeContainer.setVisibility(View.GONE);
            } else {
                mPrivilegeImage.setVisibility(View.VISIBLE);
                // The image's measured width is only known after layout, so sizing and loading
                // wait for the first pre-draw pass.
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the resize and image load run once
                        // rather than on every frame. Returning true lets that frame draw.
                        mPrivilegeImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        DisplayUtils.setImageHeightByMeasuredWidth(MemberPrivilegeDetailActivity.this, mPrivilegeImage, 343, 155);
                        ImageUtils.loadImageOrHide(CapitaApplication.getInstance(), mPrivilegeImage, privilegeModel.getDetailBannerImage());
                        return true;
                    }
                });
            }

            if (!TextUtils.isEmpty(privilegeModel.getDetailDescription())) {
                // Links inside the HTML description are routed to loadContent rather than opened
                // directly.
                ViewTextUtils.setHtmlTextWithLinks(this, mTextContent, privilegeModel.getDetailDescription(), this::loadContent);
            }
            if (!TextUtils.isEmpty(privilegeModel.getButtonName())) {
                mBtnCTAText.setText(privilegeModel.getButtonName());
            }

            // The CTA text and background colours are applied independently. Each needs a
            // non-empty value that passes isValidColor before Color.parseColor is called on it.
            AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
            if (appConfiguration != null && appConfiguration.getPromotionLabels() != null) {
                if (!TextUtils.isEmpty(appConfiguration.getPromotionLabels().getMemberPrivilegeCTATextColor())) {
                    String color = appConfiguration.getPromotionLabels().getMemberPrivilegeCTATextColor();
                    if (ViewColorUtils.isValidColor(color)) {
                        mBtnCTAText.setTextColor(Color.parseColor(color));
                    }
                }
                if (!TextUtils.isEmpty(appConfiguration.getPromotionLabels().getMemberPrivilegeCTABackgroundColor())) {
                    String color = appConfiguration.getPromotionLabels().getMemberPrivilegeCTABackgroundColor();
                    if (ViewColorUtils.isValidColor(color)) {
                        mBtnCallToAction.setCardBackgroundColor(Color.parseColor(color));
                    }
                }
            }

            // An empty or null call-to-action hides the whole CTA container, so the button cannot
            // be tapped.
            if (TextUtils.isEmpty(privilegeModel.getCallToAction())) {
                mContainerCta.setVisibility(View.GONE);
            } else {
                mContainerCta.setVisibility(View.VISIBLE);
            }
        }

        // Logged after the model is read so the tracking properties carry the privilege name when
        // one is present.
        AnalyticsTracker.trackScreenViewWithData(this,
                "MemberPrivilegeDetailsScreen",
                "Member Privilege Details",
                buildTrackingProperties());

        BrazeLogger.logScreenView(this,
                "RPPrivilegesScreen",
                "rpPrivilegesScreen",
                "RP Privileges Screen");
    }

    /**
     * Bound through the ViewBinding's debounced listener. It tracks the tap and then passes the
     * whole privilege model to performCta.
     */
    @OnClick(R.id.btn_cta)
    public void ctaOnClick() {
        AnalyticsTracker.trackButtonTapWithData(this,
                "MemberPrivilegeDetailsScreen",
                "MemberPrivilegeCTAButton",
                "Member Privilege Details",
                "Tap on Member Privilege CTA Button",
                buildTrackingProperties());
        performCta(privilegeModel);
    }

    /**
     * Acts only from VISIBLE, and showLoading only from GONE. A container left INVISIBLE is
     * changed by neither.
     */
    public void hideLoading() {
        if (mLoadingContainer.getVisibility() == View.VISIBLE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (mLoadingContainer.getVisibility() == View.GONE) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ButterKnife.bind must run before populateView, which uses every bound view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_privileges_detail);
        ButterKnife.bind(this);
        setSwipeLocked(true);

        populateView();
    }

    /**
     * Releasing both the CTA handler and the link-load subscription stops their callbacks from
     * touching this activity's views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deepLinkHandler != null) {
            deepLinkHandler.unsubscribeAll();
        }

        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
    }
}
