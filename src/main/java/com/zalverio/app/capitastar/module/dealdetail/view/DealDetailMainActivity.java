/*
 * Loads a deal or a coupon named by the launching intent and shows it in a DealDetailFragment
 * inside deal_detail_main_frame. onCreate injects the presenter, passes the activity to
 * presenter.onResult, reads the filter extras and calls loadDealDetail. loadDealDetail picks one
 * of three paths: a shared code when SHARING_PROMOTION is 1001, a deal id, or a coupon, which
 * needs a logged-in user. Results come back through the DealRedemptionView methods. showDealDetail
 * checks the deal's status and type before showing it, unless the fetch was a refresh that the
 * fragment requested through onDealRefreshRequested. showFragment either updates the
 * DealDetailFragment already in the frame or replaces the frame's content with a new one.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dealdetail.model.Deal;
import com.zalverio.app.capitastar.module.dealdetail.model.VoucherDetail;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;
import app.logging.AppLogger;
import app.dealdetail.presenter.DealDetailPresenter;

import javax.inject.Inject;

public class DealDetailMainActivity extends FragmentHostActivity implements DealRedemptionView, DealDetailFragment.DealDetailCallback {

    /**
     * These are static, so they are shared by all instances and outlive this activity.
     * loadDealDetail overwrites them only when the intent has extras, so an intent without extras
     * reuses the previous values.
     */
    public static String dealId;
    public static String couponCode;
    public static int dealDetailFrom;

    /**
     * Filled from container_loading_home by DealDetailMainActivity_ViewBinding and nulled by its
     * unbind.
     */
    @BindView(R.id.container_loading_home)
    RelativeLayout mLoadingContainer;
    /**
     * Injected in onCreate before its first use there. Any call made before injection would hit
     * null.
     */
    @Inject
    DealDetailPresenter presenter;

    private Bitmap qrCodeBitmap;
    /**
     * These two fields hold the latest deal and the latest coupon. showFragment sends only one of
     * them, chosen by its type argument.
     */
    private Deal dealDetail;
    private VoucherDetail couponDetail;
    /**
     * Read from the extras in onCreate and forwarded to the fragment only when they are non-empty.
     */
    private String sortCategory, filterCategory, filterSelectedMall, filterSelectedBrand;
    private int position;
    private String sharingDealDetailCode;
    /**
     * The value 1001 selects the shared-promotion path in loadDealDetail and showLoadError. Any other
     * value, including the default 0, follows the normal path.
     */
    private int sharingPromotion = 0;

    /**
     * Uses an empty title, and its OK action finishes the activity.
     */
    private void showInvalidAddressDialog() {
        CommonDialogs.showGenericErrorDialogWithListener(
                this,
                this::finish,
                "",
                getString(R.string.text_cannot_open_page_because_the_address_invalid),
                getString(R.string.action_ok)
        );
    }

    /**
     * Fetches through one of three paths. Example: with extra_deal_detail_from 3 and no sharing
     * flag, the deal-id path calls getDealDetail(dealId, false). Any value other than 0 or 3, for
     * example 1, takes the coupon path.
     */
    private void loadDealDetail() {
        if (getIntent().getExtras() != null) {
            // Missing keys give "0" for the two strings and 0 for the two ints.
            dealId = getIntent().getExtras().getString("extra_deal_id", "0");
            couponCode = getIntent().getExtras().getString("extra_coupon_code", "0");
            dealDetailFrom = getIntent().getExtras().getInt("extra_deal_detail_from", 0);
            position = getIntent().getExtras().getInt("position");
        }
        // Read outside the extras check. getStringExtra returns null when the key is absent, and
        // TextUtils.isEmpty treats that null as empty.
        sharingDealDetailCode = getIntent().getStringExtra("SHARING_DEAL_DETAIL_CODE");
        this.sharingPromotion = getIntent().getIntExtra("SHARING_PROMOTION", 0);
        if (this.sharingPromotion == 1001) {
            // call get deal detail.
            dealDetailFrom = 0;
            // A missing or empty code goes straight to showLoadError. With 1001, that shows the error
            // dialog, which finishes the activity on dismiss.
            if (!TextUtils.isEmpty(sharingDealDetailCode)) {
                // Passing false marks the call as a first load rather than a refresh, so
                // showDealDetail applies its status and type checks.
                this.presenter.getDealDetail(sharingDealDetailCode, false);
            } else {
                showLoadError();
            }
        } else if (dealDetailFrom == 0 || dealDetailFrom == 3) {
            AppLogger.debug("begin get dealdetail from server dealId: " + dealId);
            presenter.getDealDetail(dealId, false);
        } else {
            AppLogger.debug("begin get coupon detail from server dealId, code: " + dealId + " - " + couponCode);
            // A logged-out user gets the login dialog and no coupon is fetched. The first button
            // finishes the activity, and the second starts SSO logout.
            if (!UserManager.getInstance().isLoggedIn()) {
                CommonDialogs.showLoginConfirmDialog(DealDetailMainActivity.this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onSecondButtonClick() {
                        NavigationHelper.startSsoLogout(getContext());
                    }

                    @Override
                    public void onFirstButtonClick() {
                        finish();
                    }
                });
            } else {
                // The current dealDetailFrom goes to the presenter. showVoucherDetail receives a
                // dealDetailFrom of its own rather than reading the static field.
                presenter.getCoupon(dealId, couponCode, dealDetailFrom);
            }
        }
    }

    /**
     * Shows the deal as type 0 with the static dealDetailFrom, and serves as the OK action of the
     * location-change dialog.
     */
    private void showDetailFragment() {
        showFragment(0, dealDetailFrom, position);
    }

    /**
     * A dealDetailType of 0 sends the deal, and any other value sends the coupon. The bundle is
     * built on every call but is only attached to a new fragment. When a DealDetailFragment is
     * already in the frame, it gets only the new model and a refresh, and keeps its earlier
     * arguments.
     */
    private void showFragment(int dealDetailType, int dealDetailFrom, int position) {
        Fragment fragment = new DealDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_DETAIL_TYPE", dealDetailType);
        bundle.putInt("ARG_DETAIL_FROM", dealDetailFrom);
        bundle.putInt("ARG_DETAIL_POSITION", position);
        // Forwards the raw SHARING_PROMOTION value, whether that is 0, 1001 or any other number.
        bundle.putInt("ARG_SHARING_TYPE", this.sharingPromotion);

        if (dealDetailType == 0) {
            bundle.putSerializable("ARG_DETAIL_DATA", dealDetail);
        } else {
            bundle.putSerializable("ARG_DETAIL_DATA", couponDetail);
        }

        // A null or empty filter leaves its key out of the bundle entirely rather than storing an
        // empty string.
        if (!TextUtils.isEmpty(sortCategory)) {
            bundle.putString("SORT_CATEGORY", sortCategory);
        }

        if (!TextUtils.isEmpty(filterCategory)) {
            bundle.putString("FILTER_CATEGORY", filterCategory);
        }

        if (!TextUtils.isEmpty(filterSelectedBrand)) {
            bundle.putString("FILTER_SELECTED_BRAND", filterSelectedBrand);
        }

        if (!TextUtils.isEmpty(filterSelectedMall)) {
            bundle.putString("FILTER_SELECTED_MALL", filterSelectedMall);
        }

        fragment.setArguments(bundle);

        Fragment existingFragment = getSupportFragmentManager().findFragmentById(R.id.deal_detail_main_frame);

        if (existingFragment instanceof DealDetailFragment) {

            DealDetailFragment dealDetailFragment = (DealDetailFragment) existingFragment;

            if (dealDetailType == 0) {
                dealDetailFragment.setDealModel(dealDetail);
            } else {
                dealDetailFragment.setVoucherModel(couponDetail);
            }

            dealDetailFragment.refreshDealData();
        } else {
            // Taken when the frame is empty or holds some other fragment type. The new fragment
            // and its bundle are installed through replaceFragment.
            replaceFragment(R.id.deal_detail_main_frame, fragment);
        }
    }

    private void showLocationChangeDialog() {
        // "SG" maps to Singapore, and every other code, "MY" included, maps to Malaysia. The
        // country name is appended to the deal_detail_change_location text to form the title.
        String currentCountryCode;
        if (dealDetail.getCountryCode().equals("SG")) {
            currentCountryCode = "Singapore";
        } else {
            currentCountryCode = "Malaysia";
        }

        CommonDialogs.showGenericErrorDialogWithListener(
                this,
                () -> showDetailFragment(),
                getString(R.string.deal_detail_change_location) + currentCountryCode,
                getString(R.string.deal_detail_request),
                getString(R.string.action_ok)
        );
    }

    /**
     * The Back action finishes the activity. This dialog covers unsupported statuses and types,
     * and load failures on the 1001 path.
     */
    public void showDealDetailErrorDialog() {
        CommonDialogs.showGenericErrorDialogWithIcon(
                this,
                this::finish,
                getString(R.string.deep_link_error_dialog_title),
                getString(R.string.deep_link_error_dialog_des),
                getString(R.string.action_back),
                R.drawable.ic_burn_fail
        );
    }

    @Override
    public void showLoading() {
        // The check skips setVisibility when the container is already visible. hideLoading mirrors
        // this with GONE.
        if (mLoadingContainer.getVisibility() != View.VISIBLE) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVoucherDetail(VoucherDetail voucherDetail, int dealDetailFrom) {
        this.couponDetail = voucherDetail;

        voucherDetail.setBrandType(voucherDetail.getBrandType());

        showFragment(1, dealDetailFrom, position);
    }

    @Override
    public void showDealDetail(Deal deal, boolean isDealRefreshRequested) {
        this.dealDetail = deal;

        // A refresh skips every status, type and country check and goes straight to showFragment.
        if (isDealRefreshRequested) {
            showFragment(0, dealDetailFrom, position);
        } else {
            // check for deal status
            boolean isValidDestination = false;
            String dealTypeStr = deal.getDealType();

            // The status is lowercased before matching, but the type in the inner switch must
            // match exactly. Example: status "Deal Ended" with type "ECOUPON" becomes "deal
            // ended", matches both switches, and is shown. Type "ecoupon" matches no inner case,
            // so isValidDestination stays false and the error dialog appears. A status such as
            // "Expired" reaches the default branch.
            switch (deal.getStatusDisplayName().toLowerCase()) {
                case "available": // Deal is available for Redemption.
                case "deal ended": // Deal has ended.
                case "fully redeemed": // Deal is completely redeemed.
                case "preview":
                    switch (dealTypeStr) {
                        case "GROUPED DEAL":
                        case "ECOUPON":
                        case "E-CAPITAVOUCHER":
                        case "CARPARK MY":
                        case "3":
                        case "eCV":
                        case "LUCKY DRAW":
                        case "CARPARK":
                            // For MY deals, a missing config or missing Malaysia settings skips
                            // both dialogs. isValidDestination is set true after either dialog as
                            // well, so showFragment still runs behind them.
                            if (deal.getCountryCode().equalsIgnoreCase("MY")) {
                                AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
                                if ((appConfiguration != null)
                                        && (appConfiguration.getAppSettings() != null)
                                        && (appConfiguration.getAppSettings().getMalaysiaSettings() != null)) {
                                    if (AppConfigHelper.isFeatureSwitchOff(getContext())) {
                                        showInvalidAddressDialog();
                                    } else {
                                        // A mismatch between the logged-in user's country code and
                                        // the deal's country code opens the location-change
                                        // dialog.
                                        if (!UserManager.getInstance().getCredentials().getCountryCode().equals(deal.getCountryCode())) {
                                            showLocationChangeDialog();
                                        }

                                        AppLogger.debug("countrycode: " + deal.getCountryCode());
                                    }
                                }
                            } else {
                                if (!UserManager.getInstance().getCredentials().getCountryCode().equals(deal.getCountryCode())) {
                                    showLocationChangeDialog();
                                }

                                AppLogger.debug("countrycode: " + deal.getCountryCode());
                            }

                            // set flag to true to proceed to deal detail fragment.
                            isValidDestination = true;
                            break;
                    }

                    if (isValidDestination) {
                        showFragment(0, dealDetailFrom, position);
                    } else {
                        showDealDetailErrorDialog();
                    }
                    break;
                default:
                    showDealDetailErrorDialog();
                    break;
            }
        }
    }

    @Override
    public void onDealRefreshRequested(String dealCode) {
        presenter.getDealDetail(dealCode, true);
    }

    @Override
    public void finishScreen() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 900 with SCAN_QRCODE_CANCEL set to true closes the activity. A null
        // data intent or any other result reaches only super.
        if (requestCode == 900 && data != null && data.getBooleanExtra("SCAN_QRCODE_CANCEL", false)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();

        AppLogger.debug("stack count: " + backStackCount);

        // With zero or one back-stack entries the activity finishes instead of popping. With two,
        // the top entry is popped and the activity stays.
        if (backStackCount <= 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_detail_main);
        setSwipeLocked(true);
        // Injection must come before presenter.onResult below, since presenter is null until then.
        ComponentProvider.provideCoreComponent().inject(this);
        WindowUtils.setTransparentStatusBar(this);
        presenter.onResult(this);

        if (getIntent().getExtras() != null) {
            sortCategory = getIntent().getExtras().getString("SORT_CATEGORY");
            filterCategory = getIntent().getExtras().getString("FILTER_CATEGORY");
            filterSelectedMall = getIntent().getExtras().getString("FILTER_SELECTED_MALL");
            filterSelectedBrand = getIntent().getExtras().getString("FILTER_SELECTED_BRAND");
        }
        // Runs last so that the presenter and the filter fields are set before any fetch or
        // fragment is started.
        loadDealDetail();
    }

    @Override
    protected void onDestroy() {
        // Calls the presenter's onRetry and drops the bitmap reference before the superclass
        // teardown.
        presenter.onRetry();
        qrCodeBitmap = null;
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        if (mLoadingContainer.getVisibility() != View.GONE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null until setQrCodeBitmap is called, and again after onDestroy.
     */
    public Bitmap getQrCodeBitmap() {
        return qrCodeBitmap;
    }

    @Override
    public void showLoadError() {
        // Both branches finish the activity when the dialog is dismissed. Only the dialog's texts
        // and icon differ with the 1001 flag.
        if (sharingPromotion == 1001) {
            showDealDetailErrorDialog();
        } else {
            CommonDialogs.showGenericErrorDialogWithIcon(
                    this,
                    this::finish,
                    getResources().getString(R.string.generic_dialog_get_detail_fail_title),
                    getResources().getString(R.string.generic_dialog_get_detail_fail_des),
                    getResources().getString(R.string.action_dismiss),
                    R.drawable.ic_phone_fail
            );
        }
    }

    public void setQrCodeBitmap(Bitmap qrCodeBitmap) {
        this.qrCodeBitmap = qrCodeBitmap;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
