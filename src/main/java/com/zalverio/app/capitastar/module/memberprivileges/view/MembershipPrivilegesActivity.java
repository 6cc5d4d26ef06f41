/*
 * Shows the membership privileges screen, which has a collapsing header styled from cached app
 * configuration and a sectioned list whose content comes from the presenter. onCreate injects the
 * presenter, registers this activity as its view, and derives the analytics screen name and title
 * from the first membership tier. setupContent then builds the app bar, the list and the expiry
 * row, applies the configured colours, and asks the presenter to load privileges when the network
 * is up. The presenter answers through the view callbacks (showPrivileges, setPrivilegeFlags,
 * showLoading, onViewDidAppear and others). Taps on list rows, header buttons and the QR area are
 * logged to analytics. They then either open a detail activity or are passed to a DeepLinkHandler,
 * and only the latest handler is kept in privilegeHelper.
 */
package com.zalverio.app.capitastar.module.memberprivileges.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import app.network.errors.NetworkErrorUtils;
import util.common.ComponentProvider;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.managers.DeepLinkHandler;
import com.zalverio.app.capitastar.module.dealdetail.view.DealDetailMainActivity;
import com.zalverio.app.capitastar.module.evouchers.model.CouponModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfig;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.MembershipTier;
import com.zalverio.app.capitastar.module.memberprivileges.adapter.SectionMembershipAdapter;
import com.zalverio.app.capitastar.module.memberprivileges.model.BasePrivilegeModel;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemMarketingMessage;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemPrivilegesWithBanner;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemPrivilegesWithoutBanner;
import com.zalverio.app.capitastar.module.memberprivileges.model.ItemSeeAll;
import com.zalverio.app.capitastar.module.memberprivileges.model.SpendTrackerSection;
import com.zalverio.app.capitastar.module.memberprivileges.presenter.MembershipPrivilegesPresenter;
import com.zalverio.app.capitastar.module.memberprivilegesdetail.view.MemberPrivilegeDetailActivity;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;

import java.util.List;

import javax.inject.Inject;

public class MembershipPrivilegesActivity extends FragmentHostActivity implements MemberPrivilegesView {

    /**
     * Null until onCreate injects it through ComponentProvider, so it must not be used in any code
     * that runs before that point.
     */
    @Inject
    MembershipPrivilegesPresenter presenter;
    @BindView(R.id.collapse_appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_btn_left)
    ImageView mToolbarBackIcon;
    @BindView(R.id.recycler_view_member_privileges)
    RecyclerView mRecyclerViewPrivileges;
    @BindView(R.id.tier_image)
    ImageView mImageTiers;
    @BindView(R.id.image_my_qr)
    ImageView mImQRCode;
    @BindView(R.id.txt_my_qr)
    TextView mTvTextQRCode;
    @BindView(R.id.container_date)
    LinearLayout mContainerExpired;
    @BindView(R.id.txt_expire_date)
    TextView mTvExpiryDate;
    @BindView(R.id.txt_membership)
    TextView mTvMembership;
    @BindView(R.id.button_member_privilege_name)
    TextView mBtnPrivilegeName;
    @BindView(R.id.button_member_reward_name)
    TextView mBtnRewardName;
    @BindView(R.id.parent_container)
    RelativeLayout mHeaderBackground;
    @BindView(R.id.btn_member_rewards)
    LinearLayout mBtnReward;
    @BindView(R.id.btn_member_privileges)
    LinearLayout mBtnPrivileges;
    @BindView(R.id.container_loading_home)
    RelativeLayout mLoadingContainer;

    /**
     * Created in setupPrivilegeList. showPrivileges uses it without a null check, so setupContent
     * must run before the presenter delivers any sections.
     */
    private SectionMembershipAdapter privilegeAdapter;

    /**
     * Stays empty when configs or the first tier's name are missing, and every analytics call then
     * receives empty strings.
     */
    private String screenName = "";
    private String screenTitle = "";
    /**
     * Holds the most recent DeepLinkHandler. It is replaced on each loadPrivilege call and
     * unsubscribed both before it is replaced and in onDestroy.
     */
    private DeepLinkHandler privilegeHelper;

    private void loadPrivilege(BasePrivilegeModel privilege) {
        // Ending the earlier handler's subscriptions first means at most one handler's work stays
        // subscribed when rows are tapped in quick succession.
        if (privilegeHelper != null) {
            privilegeHelper.unsubscribeAll();
        }
        privilegeHelper = new DeepLinkHandler(MembershipPrivilegesActivity.this);
        privilegeHelper.handleAction(privilege, new DeepLinkHandler.DeepLinkCallback() {
            @Override
            public void onProceed() {
                hideLoading();
            }

            @Override
            public void onCancel() {
                showLoading();
            }
        });
    }

    private void setupContent() {
        setupAppBar();
        setupPrivilegeList();

        // getExpiryDate returns "" when there are no configs or tiers, and it can pass on a null
        // date; TextUtils.isEmpty treats both as empty and hides the row.
        String expiryDate = getExpiryDate();
        if (!TextUtils.isEmpty(expiryDate)) {
            mContainerExpired.setVisibility(View.VISIBLE);
            // The output pattern is two-digit day, short month name and four-digit year; the input
            // format is left to DateUtils.
            mTvExpiryDate.setText(DateUtils.convertDateFormat(expiryDate, "dd MMM yyyy"));
        } else {
            mContainerExpired.setVisibility(View.GONE);
        }

        // Runs after setupAppBar, so the status bar style read from configs is applied after the
        // transparent status bar set there.
        applyAppConfigs();

        // Without a network only the dialog appears and the presenter is never asked. Nothing else
        // in this class retries, so the list stays empty for this screen instance.
        if (NetworkErrorUtils.isNetworkAvailable()) {
            presenter.loadMembershipPrivileges();
        } else {
            CommonDialogs.showNoNetworkDialog(this);
        }

    }

    /**
     * The offset is 0 when the bar is fully expanded and minus the total scroll range when it is
     * collapsed, so the title fades from 0 to 1. For example, a range of 300 and an offset of -150
     * give alpha 0.5. With a range of 0, float division yields NaN or infinity instead of
     * throwing.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float alpha = (float) Math.abs(offset) / (float) maxScroll;

        mToolbarTitle.setAlpha(alpha);
    }

    /**
     * Returns early when configs or promotion labels are missing, which leaves every view at its
     * layout default and skips the status bar style. Each value is applied only if it passes its
     * own colour or URL check, so one bad value affects only its own views.
     */
    private void applyAppConfigs() {
        AppConfiguration configs = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (configs == null || configs.getPromotionLabels() == null) return;
        AppConfig appConfigs = configs.getPromotionLabels();

        String backIconUrl = appConfigs.getBackIcon();
        String splashImageUrl = appConfigs.getMembershipTierImage();
        String qrImageUrl = appConfigs.getQrCodeImage();
        String textHeaderColor = appConfigs.getHeaderSectionTextColor();
        String highlightHeaderColor = appConfigs.getHeaderSectionHighlightColor();
        String btnPrivilegeColor = appConfigs.getHeaderSectionOutlineButtonBorderColor();
        String btnPrivilegeTxtColor = appConfigs.getHeaderSectionOutlineButtonTextColor();
        String btnRewardColor = appConfigs.getHeaderSectionStandardButtonBackgroundColor();
        String btnRewardTxtColor = appConfigs.getHeaderSectionStandardButtonTextColor();
        String backgroundColor = appConfigs.getBackgroundColor();

        // The back-icon value is validated and used as a colour, and it tints both the back arrow
        // and the toolbar title.
        if (ViewColorUtils.isValidColor(backIconUrl)) {
            ViewColorUtils.applyImageColor(mToolbarBackIcon, backIconUrl);
            ViewColorUtils.applyTextColor(mToolbarTitle, backIconUrl);

        }
        if (ImageUtils.isImageUrl(splashImageUrl)) {
            ImageUtils.loadImageWithGlide(this, mImageTiers, splashImageUrl, 0);
        }

        if (ImageUtils.isImageUrl(qrImageUrl)) {
            ImageUtils.loadImageWithGlide(this, mImQRCode, qrImageUrl, 0);
        }

        if (ViewColorUtils.isValidColor(textHeaderColor)) {
            ViewColorUtils.applyTextColor(mTvTextQRCode, textHeaderColor);
            ViewColorUtils.applyTextColor(mTvMembership, textHeaderColor);
        }
        if (ViewColorUtils.isValidColor(highlightHeaderColor)) {
            ViewColorUtils.applyTextColor(mTvExpiryDate, highlightHeaderColor);
        }
        if (ViewColorUtils.isValidColor(btnPrivilegeTxtColor)) {
            ViewColorUtils.applyTextColor(mBtnPrivilegeName, btnPrivilegeTxtColor);
        }
        if (ViewColorUtils.isValidColor(btnRewardTxtColor)) {
            ViewColorUtils.applyTextColor(mBtnRewardName, btnRewardTxtColor);
        }
        if (ViewColorUtils.isValidColor(backgroundColor)) {
            ViewTextUtils.loadBackground(mHeaderBackground, backgroundColor);
            ViewTextUtils.loadBackground(mToolbar, backgroundColor);
        }

        // The cast requires the reward button's background to be a GradientDrawable; any other
        // drawable type throws ClassCastException here. SRC mode makes the filter colour replace
        // the shape's own pixels.
        if (ViewColorUtils.isValidColor(btnRewardColor)) {
            GradientDrawable bgShape;
            bgShape = (GradientDrawable) mBtnReward.getBackground();
            // BlendModeColorFilter exists only from API 29 (Q), so older devices take the
            // PorterDuff overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeColorFilter filter = new BlendModeColorFilter(ViewColorUtils.parseColor(btnRewardColor), BlendMode.SRC);
                bgShape.setColorFilter(filter);
            } else {
                bgShape.setColorFilter(ViewColorUtils.parseColor(btnRewardColor), PorterDuff.Mode.SRC);
            }
        }
        // Only the outline of the privileges button is recoloured, at a stroke width taken from
        // the 1dp dimension resource; its fill is left as it is.
        if (ViewColorUtils.isValidColor(btnPrivilegeColor)) {
            GradientDrawable bgShape;
            bgShape = (GradientDrawable) mBtnPrivileges.getBackground();
            bgShape.setStroke(getResources().getDimensionPixelSize(R.dimen.dimen_size_1dp), ViewColorUtils.parseColor(btnPrivilegeColor));
        }

        String statusBarTheme = appConfigs.getMembershipStatusBarStyle();
        applyStatusBarTheme(statusBarTheme);
    }

    private void setupPrivilegeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        privilegeAdapter = new SectionMembershipAdapter(this);
        privilegeAdapter.setListener(new SectionMembershipAdapter.SectionActionListener() {
            @Override
            public void onVoucherClicked(CouponModel coupon) {
                // Maps the deal type to a label. ECOUPON and CARPARK MY share "mVoucher", and any
                // unmatched type keeps "" so the value starts with "|". For example, type "3" with
                // code ABC and number 12 gives "CBR|ABC|12".
                String labelTxt = "";
                if ("ECOUPON".equalsIgnoreCase(coupon.getDealType())
                        || "CARPARK MY".equalsIgnoreCase(coupon.getDealType())) {
                    labelTxt = "mVoucher";
                } else if ("3".equalsIgnoreCase(coupon.getDealType())) {
                    labelTxt = "CBR";
                } else if ("CARPARK".equalsIgnoreCase(coupon.getDealType())) {
                    labelTxt = "Carpark";
                } else if ("LUCKY DRAW".equalsIgnoreCase(coupon.getDealType())) {
                    labelTxt = "Chance";
                }
                String myValues = labelTxt + "|" + coupon.getCouponCode() + "|" + coupon.getCouponNumber();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("value", myValues);

                AnalyticsTracker.trackDealActionWithLabel(MembershipPrivilegesActivity.this,screenName,"VoucherReward",
                        screenTitle, "Tap on Voucher Reward", "RowSelect", jsonObject);
                // Opens the deal detail after tracking, using the coupon number as the deal id.
                openVoucherDeal(coupon);
            }

            @Override
            public void onPrivilegeClicked(BasePrivilegeModel privilege) {
                // Each subtype logs under its own button name. Any other subtype logs nothing but
                // still reaches the navigation below.
                if (privilege instanceof ItemMarketingMessage) {
                    JsonObject jsonObject = new JsonObject();
                    if (!TextUtils.isEmpty(privilege.getUrl()))
                        jsonObject.addProperty("webLink", UrlUtils.fillTemplate(privilege.getUrl()));
                    AnalyticsTracker.trackButtonTapWithData(
                            MembershipPrivilegesActivity.this,
                            screenName,
                            "MarketingMessageButton",
                            screenTitle,
                            "Tap on Marketing Message URL Button",
                            jsonObject
                    );
                } else if (privilege instanceof ItemPrivilegesWithoutBanner) {
                    JsonObject jsonObject = new JsonObject();
                    ItemPrivilegesWithoutBanner privileges = (ItemPrivilegesWithoutBanner) privilege;
                    if (!TextUtils.isEmpty(((ItemPrivilegesWithoutBanner) privilege).getMemberPrivilege()))
                        jsonObject.addProperty("value", privileges.getMemberPrivilege());
                    AnalyticsTracker.trackButtonTapWithData(
                            MembershipPrivilegesActivity.this,
                            screenName,
                            "MemberPrivilegeCTAButton",
                            screenTitle,
                            "Tap on Member Privilege Button",
                            jsonObject
                    );
                } else if (privilege instanceof ItemPrivilegesWithBanner) {
                    JsonObject jsonObject = new JsonObject();
                    ItemPrivilegesWithBanner privileges = (ItemPrivilegesWithBanner) privilege;
                    if (!TextUtils.isEmpty(((ItemPrivilegesWithBanner) privilege).getMemberPrivilege()))
                        jsonObject.addProperty("value", privileges.getMemberPrivilege());
                    AnalyticsTracker.trackButtonTapWithData(
                            MembershipPrivilegesActivity.this,
                            screenName,
                            "MemberPrivilegewithBannerButton",
                            screenTitle,
                            "Tap on Member Privilege Button",
                            jsonObject
                    );
                } else if (privilege instanceof ItemSeeAll) {
                    AnalyticsTracker.trackButtonTap(
                            MembershipPrivilegesActivity.this,
                            screenName,
                            "SeeAllMemberPrivilegesButton",
                            screenTitle,
                            "Tap on See All Member Privileges Button"
                    );
                }

                // Uses the same branch as onPrivilegeClick: a privilege with detail opens the
                // detail activity, and any other goes through DeepLinkHandler.
                if (privilege.isHasDetail()) {
                    openPrivilegeDetail(privilege);
                } else {
                    loadPrivilege(privilege);
                }
            }

            @Override
            public void onSeeAllRequested() {
                AnalyticsTracker.trackButtonTap(MembershipPrivilegesActivity.this,screenName,"SeeAllRewardsButton",
                        screenTitle, "Tap on See All Rewards Button");
                // Uses the same route as the header rewards button.
                openRewardsList();
            }
        });
        mRecyclerViewPrivileges.setLayoutManager(layoutManager);
        // False because the content of the sections can change the list's size.
        mRecyclerViewPrivileges.setHasFixedSize(false);
        mRecyclerViewPrivileges.setAdapter(privilegeAdapter);
    }

    private void setupAppBar() {
        WindowUtils.setTransparentStatusBar(this);

        // The listener fires on every scroll step of the app bar and drives the fade of the title.
        mAppBar.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
    }

    /**
     * Checks the network before building the intent and passes the caller's open-type value
     * through unchanged as an extra.
     */
    private void openDealDetail(String couponId, String couponCode, int dealOpenType) {
        if (NetworkErrorUtils.isNetworkAvailable()) {
            Intent intent = new Intent(getContext(), DealDetailMainActivity.class);
            intent.putExtra("extra_deal_id", couponId);
            intent.putExtra("extra_coupon_code", couponCode);
            intent.putExtra("extra_deal_detail_from", dealOpenType);
            startActivity(intent);
        } else {
            CommonDialogs.showNoNetworkDialog(getContext());
        }
    }

    private void applyStatusBarTheme(String statusBarTheme) {
        // "Dark" in any letter case takes the setLightStatusBar branch. Null or any other value
        // takes the clear branch, because equalsIgnoreCase called on the constant tolerates null.
        if ("Dark".equalsIgnoreCase(statusBarTheme)) {
            WindowUtils.setLightStatusBar(getWindow().getDecorView());
        } else {
            WindowUtils.clearLightStatusBar(getWindow().getDecorView());
        }
    }


    private void openRewardsList() {
        // Builds a privilege by hand with an internal deep-link action and a screen type, so
        // routing goes through the same DeepLinkHandler path that list rows use.
        BasePrivilegeModel rewardPrivilege = new BasePrivilegeModel();
        rewardPrivilege.setCallToAction("Internal Deeplink");
        rewardPrivilege.setScreenType("your_deal_vouchers");
        loadPrivilege(rewardPrivilege);
    }

    @OnClick(R.id.container_btn_left)
    public void onBackClick() {
        AnalyticsTracker.trackButtonTap(this,screenName,"BackButton",
                screenTitle,"Tap on Back Button");
        // The tap is tracked before finish, while screenName and screenTitle are still set.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the presenter must be injected before onResult registers this view,
        // and setupContent comes last because it asks the presenter to load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_privileges);
        ComponentProvider.provideCryptoComponent().inject(this);
        setSwipeLocked(true);
        presenter.onResult(this);

        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        // Requires configs, a non-empty tier list and a non-empty name on the first tier;
        // otherwise both analytics strings stay "". The cast is needed because getMemberTiers
        // yields untyped elements.
        if (appConfiguration != null && appConfiguration.getMemberTiers() != null
                && !appConfiguration.getMemberTiers().isEmpty()
                && !TextUtils.isEmpty(((MembershipTier) appConfiguration.getMemberTiers().get(0)).getTierName())) {
            // Spaces are stripped and "Screen" is appended, so a tier named "Gold Plus" gives
            // "GoldPlusScreen", while the title keeps "Gold Plus".
            screenName = ((MembershipTier) appConfiguration.getMemberTiers().get(0)).getTierName().
                    replaceAll(" ","") + "Screen";
            screenTitle = ((MembershipTier) appConfiguration.getMemberTiers().get(0)).getTierName();
        }

        /*Call to Setup Content */
        setupContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both clean-ups are null-guarded because privilegeHelper stays null until the first
        // deep-link action.
        if (presenter != null) {
            presenter.onRetry();
        }
        if (privilegeHelper != null) {
            privilegeHelper.unsubscribeAll();
        }
    }

    @OnClick(R.id.btn_member_privileges)
    public void onPrivilegeClick() {
        AnalyticsTracker.trackButtonTap(this,screenName,"MemberPrivilegesButton",
                screenTitle,"Tap on Member Privileges Button");
        // The header button acts on the first privilege the adapter finds. Before any sections
        // arrive, or when none match, the tap is only tracked.
        if (privilegeAdapter != null) {
            BasePrivilegeModel privilege = privilegeAdapter.findFirstPrivilege();
            if (privilege != null) {
                if (privilege.isHasDetail()) {
                    openPrivilegeDetail(privilege);
                } else {
                    loadPrivilege(privilege);
                }
            }
        }
    }

    @OnClick(R.id.container_qr_code)
    public void onQRCodeClick() {
        AnalyticsTracker.trackButtonTap(this,screenName,"MyQRButton",
                screenTitle,"Tap on My QR Button");
        // Opens without a network check and without extras.
        startActivity(new Intent(this, PrivilegesQRCodeActivity.class));
    }

    @OnClick(R.id.btn_member_rewards)
    public void onRewardClick() {
        AnalyticsTracker.trackButtonTap(this,screenName,"MemberRewardsButton",
                screenTitle,"Tap on Member Rewards Button");
        openRewardsList();
    }


    @Override
    public Context getContext() {
        // The activity itself serves as the Context that the presenter and helpers receive.
        return this;
    }

    @Override
    public void showPrivileges(List privileges) {
        // A null list is ignored and the previous sections are kept; a non-null list goes straight
        // to the adapter untyped.
        if (privileges != null) {
            privilegeAdapter.setSections(privileges);
        }
    }

    @Override
    public void showLoading() {
        // Acts only from GONE, so repeated calls do nothing, and an INVISIBLE overlay is left as
        // it is.
        if (mLoadingContainer.getVisibility() == View.GONE) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        // Acts only from VISIBLE, so a hide without a preceding show does nothing.
        if (mLoadingContainer.getVisibility() == View.VISIBLE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewDidAppear() {

        /* event - screen view on membership privilege screen */
        SpendTrackerSection.SpendTracker spendTracker = presenter.getSpendTrackerItem();
        // Amounts spent of zero or less give "Not started", amounts between zero and the
        // membership amount give "Incomplete", and anything else gives "Completed". For example,
        // 300 of 1000 is Incomplete and 1000 of 1000 is Completed. A positive amount against a
        // maximum of zero or less also counts as Completed.
        if(spendTracker != null){
            double sliderProgress = spendTracker.totalAmountSpent;
            double sliderMax = spendTracker.totalMembershipAmount;

            String spendTrackerStatus;
            if (sliderProgress <= 0d) {
                spendTrackerStatus = "Not started";
            } else if (sliderProgress > 0d && sliderProgress < sliderMax) {
                spendTrackerStatus = "Incomplete";
            } else {
                spendTrackerStatus = "Completed";
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("spendTrackerStatus",spendTrackerStatus);
            AnalyticsTracker.trackScreenViewWithData(this,screenName,screenTitle, jsonObject);
        } else {
            // Without a spend tracker the screen view is logged with no extra data.
            AnalyticsTracker.trackScreenView(this,screenName,screenTitle);
        }
        /* events - end */
    }

    /**
     * Nothing could be loaded: the section list is left out.
     */
    @Override
    public void showEmptyState() {
        // No code in this class sets the list back to VISIBLE.
        mRecyclerViewPrivileges.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        CommonDialogs.showGenericFailDialog(this);
    }

    /**
     * Reads configs from preferences again on each call and returns the first tier's expiry date
     * as stored, or "" when configs or tiers are absent.
     */
    public String getExpiryDate() {
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (appConfiguration != null && appConfiguration.getMemberTiers() != null
                && !appConfiguration.getMemberTiers().isEmpty()) {
            return ((MembershipTier) appConfiguration.getMemberTiers().get(0)).getExpiredDate();
        }
        return "";
    }

    public void openPrivilegeDetail(BasePrivilegeModel item) {

        Intent intent = new Intent(MembershipPrivilegesActivity.this, MemberPrivilegeDetailActivity.class);
        // The model travels as an intent extra, which requires BasePrivilegeModel to be
        // Serializable or Parcelable for this putExtra overload.
        intent.putExtra("member_privileges_detail_model", item);
        startActivity(intent);

    }

    public void openVoucherDeal(CouponModel coupon){
        String couponNumber = coupon.getCouponNumber();
        String couponCode = coupon.getCouponCode();
        // The coupon number is sent as the deal id and the coupon code as its own extra, together
        // with the caller's open-type value.
        openDealDetail(couponNumber, couponCode, 4);
    }

    @Override
    public void setPrivilegeFlags(boolean hasPrivilege, boolean hasRewards) {
        // GONE rather than INVISIBLE, so a hidden button gives up its space in the header.
        mBtnPrivileges.setVisibility(hasPrivilege ? View.VISIBLE : View.GONE);
        mBtnReward.setVisibility(hasRewards ? View.VISIBLE : View.GONE);
    }
}
