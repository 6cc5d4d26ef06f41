/*
 * Lets the user pick vouchers to use at a merchant and confirm with a swipe, within a session time
 * limit. onCreate reads the vouchers, merchant info, session key and transaction start time from
 * the extras, then sets up the list, the checkbox and the swipe button. The swipe button is
 * enabled only while at least one voucher is selected and the checkbox is checked. A completed
 * swipe, if the session is still running, shows ProcessingSelectedVoucherFragment with the
 * selected vouchers, and back presses are ignored while it is active. A CountDownTimer, started in
 * onResume and cancelled in onStop and onDestroy, shows a timeout dialog when the session runs
 * out.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.LockableNestedScrollView;
import com.zalverio.app.capitastar.customviews.SwipeButton;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.adapter.MerchantSelectDranoToAdapter;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.MerchantInfoModel;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import app.analytics.AnalyticsTracker;
import app.logging.AppLogger;
import app.ui.base.ContextProvider;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;

import java.util.ArrayList;
import java.util.List;

public class MerchantSelectDranoToActivity extends FragmentHostActivity implements ContextProvider, CustomToolbarView.ToolbarListener {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.tv_merchant_name)
    TextView mTvMerchantName;
    @BindView(R.id.recycler_vouchers)
    RecyclerView mRecyclerView;
    @BindView(R.id.lockableNestedScrollView)
    LockableNestedScrollView mLockableNestedScrollView;
    @BindView(R.id.cb_term_condition)
    CheckBox mCbTermCondition;
    @BindView(R.id.btnSwipeToPay)
    SwipeButton mButtonSwipeButton;
    /**
     * True from showing the processing fragment until its callback runs; onBackPressed does
     * nothing meanwhile.
     */
    private boolean isProcessing;
    private List voucherList;
    private MerchantSelectDranoToAdapter voucherAdapter;
    private MerchantInfoModel merchantInfo;
    private String sessionKey;
    /**
     * Wall-clock start of the session in milliseconds. A value of zero or less disables the time
     * limit.
     */
    private long transactionTime;
    /**
     * Kept so the running timer can be cancelled before a new one starts and whenever the activity
     * stops.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onLeftClick() {
        AnalyticsTracker.trackButtonTap(this, "SelecteVoucherScreen", "BackButton", "Select dranoTo", "Tap on Back Button");
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onBackPressed() {
        if (!isProcessing) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.cb_term_condition})
    public void onCheckboxClick() {
        mCbTermCondition.setChecked(!mCbTermCondition.isChecked());
    }

    private void navigateHomeWithRefresh() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("HOME_REFRESH", true);
        startActivity(intent);
    }

    /**
     * Called at setup, on every selection change and on every checkbox change, so the button
     * always reflects both conditions. While disabled it is drawn at 40% opacity.
     */
    private void updateSwipeButtonState() {
        if (voucherAdapter.getSelectedModels().isEmpty() || !mCbTermCondition.isChecked()) {
            mButtonSwipeButton.setAlpha(0.4f);
            mButtonSwipeButton.setEnabled(false);
            return;
        }
        mButtonSwipeButton.setAlpha(1.0f);
        mButtonSwipeButton.setEnabled(true);
    }

    /**
     * A result of -1 (no start time) starts nothing. A result of 0 shows the dialog at once, for
     * example when the session ran out while the activity was stopped.
     */
    private void checkTransactionTimeout() {
        long remainingTimeMillis = getRemainingTimeMillis();
        if (remainingTimeMillis > 0) {
            startCountDown(remainingTimeMillis);
        } else if (remainingTimeMillis == 0) {
            showTimeoutDialog();
        }
    }

    // Returns -1 when no transaction time is known, 0 when the session has expired.
    private long getRemainingTimeMillis() {
        if (transactionTime <= 0) {
            return -1;
        }
        // Example: a 300 s timeout is 300000 ms; if 120000 ms have passed, 180000 ms remain.
        // Exactly at the limit the result is also 0.
        long timeoutMillis = AppConfigHelper.getSessionTimeoutSeconds(this) * 1000;
        long elapsed = System.currentTimeMillis() - transactionTime;
        if (elapsed > timeoutMillis) {
            return 0;
        }
        return timeoutMillis - elapsed;
    }

    /**
     * isProcessing is set before the fragment is shown. The callback clears it, slides the swipe
     * button back and pops the fragment back stack.
     */
    private void showProcessingFragment() {
        isProcessing = true;
        ProcessingSelectedVoucherFragment processingFragment = new ProcessingSelectedVoucherFragment();
        processingFragment.setCallback(() -> {
            isProcessing = false;
            mButtonSwipeButton.animateBack();
            getSupportFragmentManager().popBackStack();
        });
        Bundle bundle = new Bundle();
        // The fragment receives only the selected vouchers, plus the merchant info and session key
        // under the same keys this activity read.
        bundle.putParcelableArrayList("voucher list", (ArrayList) voucherAdapter.getSelectedModels());
        bundle.putParcelable("merchant info", merchantInfo);
        bundle.putString("session_key", sessionKey);
        processingFragment.setArguments(bundle);
        replaceFragment(R.id.frame_processing, processingFragment);
    }

    private void setupViews() {
        AnalyticsTracker.trackScreenView(this, "SelecteVoucherScreen", "Select dranoTo");
        mTvMerchantName.setText(merchantInfo.getLocationName());
        voucherAdapter = new MerchantSelectDranoToAdapter(voucherList, this);
        voucherAdapter.setOnSelectionChangedListener(() -> updateSwipeButtonState());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(voucherAdapter);
        updateSwipeButtonState();
        // Scrolling is locked while a finger is down on the swipe button, so dragging it does not
        // scroll the page. Returning false leaves every event to the button.
        mButtonSwipeButton.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mLockableNestedScrollView.setScrollingEnabled(false);
                return false;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mLockableNestedScrollView.setScrollingEnabled(true);
                return false;
            } else {
                return false;
            }
        });
        // The device vibrates on every completed swipe, even when the session has expired and the
        // dialog is shown instead.
        mButtonSwipeButton.setOnActiveListener(() -> {
            AppUtils.vibrate(getContext());
            if (isTimeRemaining()) {
                AnalyticsTracker.trackButtonTap(this, "SelecteVoucherScreen", "RedeemButton", "Select dranoTo", "Tap on Redeem Button");
                showProcessingFragment();
            }
        });
        mCbTermCondition.setOnCheckedChangeListener((buttonView, isChecked) -> updateSwipeButtonState());
    }

    /**
     * A value of -1 counts as time remaining, so swipes proceed without a known start time. Only 0
     * shows the dialog.
     */
    private boolean isTimeRemaining() {
        if (getRemainingTimeMillis() != 0) {
            return true;
        }
        showTimeoutDialog();
        return false;
    }

    /**
     * The first-button callback finishes this activity; the second starts HomeActivity with
     * HOME_REFRESH.
     */
    private void showTimeoutDialog() {
        CommonDialogs.showTwoButtonDialogWithIcon(this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onFirstButtonClick() {
                finish();
            }

            @Override
            public void onSecondButtonClick() {
                navigateBackToHome(MerchantSelectDranoToActivity.this);
            }
        }, getString(R.string.dialog_timeout_transaction_static_burn_title), getString(R.string.dialog_timeout_transaction_static_burn_message), getString(R.string.action_back_to_home), getString(R.string.action_scan_again), R.drawable.ic_burn_fail);
    }

    /**
     * Any earlier timer is cancelled first, so repeated onResume calls never leave two running.
     * Ticks come every 500 ms. Integer division makes the check true once less than a second
     * remains (999 ms gives 0), so the dialog comes from onTick rather than from the empty
     * onFinish.
     */
    private void startCountDown(long millisOfFullTime) {
        cancelCountDown();
        countDownTimer = new CountDownTimer(millisOfFullTime, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                AppLogger.debug("Timer stick at " + millisUntilFinished);
                if (((int) (millisUntilFinished / 1000)) == 0) {
                    onCountDownExpired(MerchantSelectDranoToActivity.this);
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    private void cancelCountDown() {
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Static forwarders called from the dialog listener and the timer's anonymous class.
     */
    static void navigateBackToHome(MerchantSelectDranoToActivity activity) {
        activity.navigateHomeWithRefresh();
    }

    static void onCountDownExpired(MerchantSelectDranoToActivity activity) {
        activity.showTimeoutDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_select_dranoto);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);
        ComponentProvider.provideSessionComponent().inject(this);
        mToolbarView.setTitle("Use Voucher");
        mToolbarView.setCallbackAction(this);
        if (getIntent().getExtras() != null) {
            voucherList = getIntent().getExtras().getParcelableArrayList("voucher list");
            merchantInfo = (MerchantInfoModel) getIntent().getExtras().getParcelable("merchant info");
            sessionKey = getIntent().getExtras().getString("session_key");
            // getLong returns 0 when the key is absent, which disables the time limit.
            transactionTime = getIntent().getExtras().getLong("transaction_time");
        } else {
            finish();
        }
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The remaining time is recomputed from the wall clock on each resume, so time spent
        // stopped still counts against the session.
        checkTransactionTimeout();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops ticks, and with them the dialog, while the activity is not
        // visible. onResume starts a new timer.
        cancelCountDown();
    }
}
