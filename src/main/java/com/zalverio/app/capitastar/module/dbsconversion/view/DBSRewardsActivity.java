/*
 * Screen that reads a DBS configuration from its launching intent and sends the callback code,
 * state and transaction number to the presenter. It then shows DBS and POSB point balances and
 * lets the user pick one wallet before opening DBSConversionActivity. The config object is shared
 * state across methods: setupViews reads its rates, showWalletBalances writes balances into it,
 * onWalletSelected writes the chosen type, and moveToConversionDetail passes it on. A missing
 * extra, an empty code or any exception while requesting closes the screen. The generic error and
 * reward scheme navigations can be parked in pendingAction and run on the next resume.
 */
package com.zalverio.app.capitastar.module.dbsconversion.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.ourpartner.model.DBSConfiguration;
import com.zalverio.app.capitastar.module.uob.view.UOBConversionActivity;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import app.ui.base.FragmentHostActivity;
import points.PointBalance;
import util.common.AppSession;
import util.common.ComponentProvider;

import dbs.presenter.DbsDetailsContract;

import javax.inject.Inject;

/**
 * Activity that shows DBS reward balance and brief rate of DBS-POSB.
 * User can navigate to conversion page from this page
 */
public class DBSRewardsActivity extends FragmentHostActivity implements DBSRewardsView {
    /**
     * Filled by the session component in onCreate, or by DBSRewardsActivityMembersInjector; must
     * be set before onResult or submitDetails is called.
     */
    @Inject
    DbsDetailsContract presenter;

    @BindView(R.id.container_loading)
    RelativeLayout mContainerLoadingPage;
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.tv_dbs_wallet_title)
    CustomTextView tvDbsTitle;
    @BindView(R.id.tv_posb_wallet_title)
    CustomTextView tvPosbTitle;
    @BindView(R.id.tv_dbs_point_balance)
    CustomTextView tvDbsBalance;
    @BindView(R.id.tv_posb_daily_balance)
    CustomTextView tvPosbBalance;
    @BindView(R.id.tv_dbs_convert_rate)
    CustomTextView tvDbsConvertRate;
    @BindView(R.id.tv_dbs_ecv_convert_rate)
    CustomTextView tvDbsConvertEcvRate;
    @BindView(R.id.tv_posb_convert_rate)
    CustomTextView tvPosbConvertRate;
    @BindView(R.id.tv_posb_ecv_convert_rate)
    CustomTextView tvPosbConvertEcvRate;
    @BindView(R.id.btn_action_next)
    RelativeLayout btnActionNext;
    @BindView(R.id.container_dbs_item)
    LinearLayout btnDbsItem;
    @BindView(R.id.container_posb_item)
    LinearLayout btnPosbItem;

    // Configuration from DBS To submit status to backend
    private DBSConfiguration config;
    /**
     * Counts no-network retries; reset to 0 each time a request is actually sent, and checked in
     * retryRequest.
     */
    private int retryCount;
    /**
     * Holds at most one deferred navigation; a later deferral replaces an earlier one before it
     * runs.
     */
    private UOBConversionActivity.PendingAction pendingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbs_rewards);
        WindowUtils.setTransparentStatusBar(this);
        WindowUtils.makeTranslucent(this);
        // Injection has to come before presenter.onResult below, since presenter is null until
        // this call.
        ComponentProvider.provideSessionComponent().inject(this);

        // Registers this view with the presenter before any request is sent, so its callbacks have
        // a target.
        presenter.onResult(this);

        // Without the configuration extra the screen cannot work, so it closes and returns early;
        // setupViews and requestConversionData never see a null config.
        if (getIntent() != null && getIntent().hasExtra("KEY_DBS_CONFIGURATION")) {
            config = getIntent().getParcelableExtra("KEY_DBS_CONFIGURATION");
        } else {
            closeScreen();
            return;
        }

        // setupViews reads the conversion rates from config, so it runs only after config is set.
        setupViews();

        requestConversionData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action is run once and then cleared, so a later resume does not repeat the
        // navigation.
        if (pendingAction != null) {
            AppLogger.error("Processing existing from background and continue process");
            pendingAction.run();
            pendingAction = null;
        }
    }


    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(this.getContext(), "DBSWalletSelectionScreen", "DBS Wallet Selection");
    }

    /**
     * Start to request plan detail from the server to fill the form
     */
    private void requestConversionData() {
        try {
            // Any exception from these reads or from the request is caught below and closes the
            // screen.
            String walletId = config.getTransactionNumber();
            String code = config.getDbsCodeCallback();
            String state = config.getDbsStateCallback();
            // TextUtils.isEmpty treats null and "" alike, so both close the screen instead of
            // sending a request.
            if (!TextUtils.isEmpty(code)) {
                //make a request to API conversion
                if (!NetworkErrorUtils.isNetworkAvailable()) {
                    // The dialog's retry goes through retryRequest, which counts attempts instead
                    // of looping without limit.
                    CommonDialogs.showNoNetworkDialogForContext(this, this::retryRequest);
                } else {
                    // The counter restarts only when a request is really submitted, so a network
                    // drop later gets a fresh set of retries.
                    retryCount = 0;
                    presenter.submitDetails(code, state, walletId);
                }
            } else {
                //wrong case. No code return
                closeScreen();
            }
        } catch (Exception e) {
            // Covers failures from config reads and from presenter.submitDetails alike; the user
            // is never left on a half-filled screen.
            AppLogger.errorWithException("error", e);
            closeScreen();
        }
    }


    /**
     * Shows the wallet item and its texts as active or inactive depending on whether it has a balance
     */
    private void updateItemStyle(View view, boolean hasBalance) {
        // A disabled item ignores clicks, so a wallet without balance cannot be selected; alpha
        // 0.6 dims it.
        view.setEnabled(hasBalance);
        view.setAlpha(hasBalance ? 1f : 0.6f);
        // Compared by reference: btnDbsItem restyles the DBS texts, and any other view restyles
        // the POSB texts.
        if (view == btnDbsItem) {
            tvDbsTitle.setTextAppearance(this, hasBalance ? R.style.Body_1_Dark_Grey : R.style.Body_1_Dark_Grey_Inactive);
            tvDbsBalance.setTextAppearance(this, hasBalance ? R.style.Heading_3_Purple : R.style.Heading_3_Purple_Inactive);
            tvDbsConvertRate.setTextAppearance(this, hasBalance ? R.style.Body_4_Dark_Grey : R.style.Body_4_Dark_Grey_Inactive);
            tvDbsConvertEcvRate.setTextAppearance(this, hasBalance ? R.style.Body_4_Dark_Grey : R.style.Body_4_Dark_Grey_Inactive);
        } else {
            tvPosbTitle.setTextAppearance(this, hasBalance ? R.style.Body_1_Dark_Grey : R.style.Body_1_Dark_Grey_Inactive);
            tvPosbBalance.setTextAppearance(this, hasBalance ? R.style.Heading_3_Purple : R.style.Heading_3_Purple_Inactive);
            tvPosbConvertRate.setTextAppearance(this, hasBalance ? R.style.Body_4_Dark_Grey : R.style.Body_4_Dark_Grey_Inactive);
            tvPosbConvertEcvRate.setTextAppearance(this, hasBalance ? R.style.Body_4_Dark_Grey : R.style.Body_4_Dark_Grey_Inactive);
        }
    }

    private void setupViews() {
        mToolbarView.setTitle("DBS Rewards");
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                AnalyticsTracker.trackButtonTap(DBSRewardsActivity.this.getContext()
                        , "DBSWalletSelectionScreen", "BackButton", "DBS Wallet Selection", "Tap on Back Button");
                exitScreen(DBSRewardsActivity.this);
            }

            @Override
            public void onRightClick() {

            }
        });

        // The DBS dollar amount is formatted without cents, while the other three amounts go
        // through formatAmount with '.' as separator.
        tvDbsConvertRate.setText(getString(R.string.dbs_conversion_dbs_convert_rate
                , DisplayFormatter.formatAmountWithoutCents(config.getDbsDollarAmount())
                , getString(R.string.dbs_rewards_item_dbs_points)));
        tvDbsConvertEcvRate.setText(getString(R.string.dbs_conversion_ecv_convert_rate
                , DisplayFormatter.formatAmount(String.valueOf(config.getDbsEcvAmount()), '.')
                , getString(R.string.unit_ecv)));

        tvPosbConvertRate.setText(getString(R.string.dbs_conversion_dbs_convert_rate
                , DisplayFormatter.formatAmount(String.valueOf(config.getPosbDollarAmount()), '.')
                , getString(R.string.dbs_rewards_item_posb_daily)));

        tvPosbConvertEcvRate.setText(getString(R.string.dbs_conversion_ecv_convert_rate
                , DisplayFormatter.formatAmount(String.valueOf(config.getPosbEcvAmount()), '.')
                , getString(R.string.unit_ecv)));

        // Next stays disabled until onWalletSelected picks a wallet with a positive balance.
        btnActionNext.setEnabled(false);
    }


    /**
     * Retry the request conversion plan from backend in case of network fails
     */
    private void retryRequest() {
        // Worked count: after the first failure retryCount goes 0→1, 1→2, 2→3, 3→4 on four retry
        // taps; on the fifth tap 4 > 3 and the screen closes.
        if (retryCount > 3) {
            closeScreen();
        } else {
            retryCount++;
            requestConversionData();
        }
    }

    /**
     * Update the plan details
     *
     * @param balances Details point balances include DBS and POSB
     */
    @Override
    public void showWalletBalances(PointBalance balances) {
        // Balances are stored in config so that onWalletSelected can read them and
        // DBSConversionActivity receives them.
        config.setDbsPointBalance(balances.getDbsBalance());
        config.setPosbPointBalance(balances.getPosbBalance());

        double dbsBalance = config.getDbsPointBalance();
        double posbBalance = config.getPosbPointBalance();

        //Update text
        tvDbsBalance.setText(DisplayFormatter.formatLargeAmount(dbsBalance,false));
        // formatLargeAmount is called with false for DBS and true for POSB.
        tvPosbBalance.setText(DisplayFormatter.formatLargeAmount(posbBalance,true));

        // A balance of 0 or below disables and dims that wallet item.
        updateItemStyle(btnDbsItem, dbsBalance > 0);
        updateItemStyle(btnPosbItem, posbBalance > 0);
    }


    @Override
    public void showSessionExpired() {
        // Confirming the dialog runs showAccessTokenError, which tracks the error and closes the
        // screen.
        CommonDialogs.showSessionExpiredDialog(this, this::showAccessTokenError
                , "DBSConversionFailedScreen", "DBS Conversion Failed");
    }

    private void showAccessTokenError() {
        JsonObject cancelTrackData = new JsonObject();
        // The error label goes into the analytics event payload only; it does not change
        // navigation.
        cancelTrackData.addProperty("error", "Invalid Access Token");

        AnalyticsTracker.trackButtonTapWithData(this, "DBSConversionFailedScreen"
                , "ReturnToMainButton", "DBS Conversion Failed"
                , "Tap on Return to Main Button", cancelTrackData);
        closeScreen();
    }

    @OnClick(R.id.btn_action_next)
    public void moveToConversionDetail() {
        //Track the analytic
        JsonObject eventData = new JsonObject();
        // Next is enabled only through onWalletSelected, so by the time this runs a convert type
        // has been set on config.
        eventData.addProperty("pointType", config.getDisplayName());
        eventData.addProperty("pointTotal", DisplayFormatter.formatPoints(config.getPointBalance(), config.getConvertTypeLabel()));
        AnalyticsTracker.trackDealActionWithLabel(getContext()
                , "DBSWalletSelectionScreen", "NextButton", "DBS Wallet Selection"
                , "Tap on Next Button", "ButtonTap", eventData);

        Intent intent = new Intent(this, DBSConversionActivity.class);
        // The config passed on now carries the fetched balances and the chosen convert type.
        intent.putExtra("KEY_DBS_CONFIG_PARTNER", config);
        startActivity(intent);
    }


    @Override
    public void showGenericErrorResult() {
        // May be held until the next resume; see deferUntilResume.
        deferUntilResume(this::navigateToGenericErrorResult);
    }

    @Override
    public void showRewardSchemeResult() {
        deferUntilResume(this::navigateToRewardSchemeResult);
    }


    /**
     * Navigate to the generic error page
     */
    private void navigateToGenericErrorResult() {
        Intent intent = new Intent(this, DBSResultActivity.class);
        // The generic error passes 4 and the reward scheme error passes 9 in the same extra. That
        // value is the only difference between the two navigations.
        intent.putExtra("EXTRA_PROCESSING_RESULT", 4);
        startActivity(intent);
    }

    /**
     * Navigate to the reward scheme error page
     */
    private void navigateToRewardSchemeResult() {
        Intent intent = new Intent(this, DBSResultActivity.class);
        // Same target screen as the generic error; only the result value differs.
        intent.putExtra("EXTRA_PROCESSING_RESULT", 9);
        startActivity(intent);
    }

    @OnClick(R.id.container_dbs_item)
    public void onDBSSelected() {
        onWalletSelected(DBSConfiguration.ConversionType.DBS);
    }

    @OnClick(R.id.container_posb_item)
    public void onPOSBSelected() {

        onWalletSelected(DBSConfiguration.ConversionType.POSB);
    }

    /**
     * When user selects a wallet item
     *
     * @param type type of DBS selected
     */
    private void onWalletSelected(DBSConfiguration.ConversionType type) {
        // The type is written into config before styling, so later reads of config see the current
        // choice.
        boolean isDBSSelected = DBSConfiguration.ConversionType.DBS == type;
        double pointBalance;
        config.setConvertType(type);
        if (isDBSSelected) {
            // Exactly one item is marked selected; the other is cleared.
            btnDbsItem.setSelected(true);
            btnPosbItem.setSelected(false);
            pointBalance = config.getDbsPointBalance();
            // For example, a DBS balance of 0 leaves Next disabled at alpha 0.3, while 250 enables
            // it.
            setNextButtonEnabled(pointBalance > 0);
        } else {
            btnDbsItem.setSelected(false);
            btnPosbItem.setSelected(true);
            pointBalance = config.getPosbPointBalance();
            setNextButtonEnabled(pointBalance > 0);
        }
    }

    private void closeScreen() {
        finish();
    }

    private void setNextButtonEnabled(boolean b) {
        // 0.3 dims the button when disabled; 1 shows it fully.
        btnActionNext.setAlpha(b ? 1f : 0.3f);
        btnActionNext.setEnabled(b);
    }

    // While the app is in the background on Android 9+, run the action on the next resume
    private void deferUntilResume(UOBConversionActivity.PendingAction action) {
        // Both conditions must hold; in the background below Android 9, or in the foreground, the
        // action runs at once.
        if (AppSession.getInstance().isInBackground() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pendingAction = action;
        } else {
            action.run();
        }
    }

    @Override
    public void hideLoading() {
        // The null check guards calls made after unbind has cleared the field.
        if (mContainerLoadingPage != null) {
            mContainerLoadingPage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if (mContainerLoadingPage != null) {
            mContainerLoadingPage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Static entry used by the toolbar's back callback, which runs in an anonymous listener.
     */
    static void exitScreen(DBSRewardsActivity activity) {
        activity.closeScreen();
    }
}
