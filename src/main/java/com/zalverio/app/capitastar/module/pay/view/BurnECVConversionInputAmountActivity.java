/*
 * Runs the screen where the user enters a dollar amount and pays it with ECV wallet balance, STAR$
 * balance or a mix of the two. There are two flows: mode 0 pays a merchant described by the
 * VoucherAccount extra, and any other mode asks for a conversion code. Each edit hides the result
 * views and validates after a two-second pause. validateAmount rounds the amount according to
 * conversionType, checks it against the configured limit and the total balance, and
 * updateBreakdownViews picks the ECV/STAR$ split, which the STAR$ dialog can then adjust. Sliding
 * the pay button checks suspension, session time and device authentication, then starts a
 * processing activity with amountValue, ecvAmount and starAmount. Those fields, the balances and
 * the validation handler are shared by all of these steps.
 */
package com.zalverio.app.capitastar.module.pay.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.AmountInputFilter;
import com.zalverio.app.capitastar.customviews.SwipeButton;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingGenerateCodeECVActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.pay.dialog.BurnECVConversionTipDialogFragment;
import com.zalverio.app.capitastar.module.pay.dialog.OffsetStarInputDialogFragment;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogOneButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.ticker.TickerView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.logging.AppLogger;
import app.pay.presenter.PayPresenter;
import app.ui.base.FragmentHostActivity;
import app.ui.topup.TopupDialogHelper;
import app.voucher.payload.VoucherAccount;
import util.common.ComponentProvider;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Listens for balance changes through UserManager, for toolbar taps and for amount rewrites from
 * AmountInputFilter. The balance listeners are added in onCreate and removed in onDestroy, so
 * callbacks can only arrive between those two calls.
 */
public class BurnECVConversionInputAmountActivity extends FragmentHostActivity implements PaySharedView, UserManager.BalanceListener
        , UserManager.EcvBalanceListener, CustomToolbarView.ToolbarListener, AmountInputFilter.AmountChangeListener {
    /**
     * Injected in onCreate before attachView is called, and detached again in onDestroy.
     */
    @Inject
    PayPresenter presenter;
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.burn_ecv_edt_input_amount)
    CustomEditText mEdtAmount;
    @BindView(R.id.burn_ecv_input_amount_ecv_balance)
    TickerView mTvECVBalance;
    @BindView(R.id.burn_ecv_input_amount_info_message)
    TextView mTvInfo;
    @BindView(R.id.burn_ecv_input_amount_validating_message)
    TextView mValidatingMessage;
    @BindView(R.id.burn_ecv_input_amount_btn_buy_ecv)
    LinearLayout mBtnPaywith;
    @BindView(R.id.burn_ecv_input_amount_btn_buy_more)
    LinearLayout mButtonBuyMore;
    @BindView(R.id.burn_ecv_input_amount_btn_slide_to_pay)
    SwipeButton mButtonPay;
    @BindView(R.id.burn_ecv_input_amount_loading_container)
    RelativeLayout mLoading;
    @BindView(R.id.containerMerchantInfo)
    LinearLayout containerMerchantInfo;
    @BindView(R.id.burn_ecv_input_amount_merchant_location)
    TextView mTvMerchantLocation;
    @BindView(R.id.link_scan_merchant_code)
    TextView mTextLinkMilaRel;
    @BindView(R.id.container_button_pay)
    LinearLayout mContainerButtonPay;
    @BindView(R.id.btnEditConversion)
    TextView btnEditConversion;
    @BindView(R.id.bgBtnBuyMore)
    RelativeLayout bgBtnBuyMore;
    @BindView(R.id.tvPayWith)
    TextView tvPayWith;
    @BindView(R.id.tvButtonBuyMore)
    TextView tvButtonBuyMore;
    @BindView(R.id.containerEcvBreakdown)
    View containerEcvBreakdown;
    @BindView(R.id.tvECVConversion)
    TextView tvECVConversion;
    @BindView(R.id.containerStarBreakdown)
    View containerStarBreakdown;
    @BindView(R.id.tvStarConversion)
    TextView tvStarConversion;
    @BindView(R.id.tvStarConversionToECV)
    TextView tvStarConversionToECV;
    @BindView(R.id.tvOffsetWithStar)
    TextView tvOffsetWithStar;
    @BindView(R.id.containerOffsetStarInfo)
    LinearLayout containerOffsetStarInfo;
    /**
     * Counts down the rest of the session window while the screen is visible; it is restarted from
     * onResume and cancelled in onStop and onDestroy.
     */
    private CountDownTimer idleTimer;
    /**
     * Created lazily by the first scheduleValidation call; it only ever holds the
     * delayedValidation runnable.
     */
    private Handler delayHandler;

    /**
     * 0 means merchant payment using preparationData, and any other value means the conversion
     * flow. It is read from the "burn ecv mode" extra, and when there are no extras it stays 0.
     */
    private int mode;
    /**
     * Merchant and transaction data for mode 0; its transaction time anchors the session timeout.
     * When it is null, getRemainingValidityMillis returns -1 and no timeout applies.
     */
    private VoucherAccount preparationData;
    /**
     * The last parsed amount in dollars, after rounding to the denomination rule.
     */
    private double amountValue;
    /**
     * Total balance from VoucherBalanceUtils.getTotalBalance; an amount above it counts as
     * unaffordable and shows the shortfall.
     */
    private double ecvBalance;
    /**
     * Wallet ECV balance from UserManager; a negative value is treated as not loaded, and both
     * other balances are then zeroed.
     */
    private double walletEcvBalance;
    private double starBalance;
    /**
     * The largest amount the balance covers under the current rounding rule, set by
     * showRemainingAmount and offered by the pay-with button.
     */
    private double buyAmount;
    /**
     * ECV share of amountValue, in dollars.
     */
    private double ecvAmount;
    /**
     * STAR$ share, kept in the unit returned by VoucherBalanceUtils.toCents and converted back
     * with toDisplayAmount.
     */
    private long starAmount;
    /**
     * The three request codes let onActivityResult tell apart results from authentication setup,
     * payment processing and credential confirmation.
     */
    private final int biometricRequestCode = 102;
    private final int processingRequestCode = 103;
    private final int credentialRequestCode = 104;
    private boolean fromMerchantScan;
    /**
     * Gates onSlideToPay; it is set only by validateAmount and updateBreakdownViews.
     */
    private boolean amountValid = false;
    /**
     * Denomination rule, either blockOfFiveDollar (the default), blockOfOneDollar or
     * decimalNumber, compared without case. Any other value shows no info message, uses
     * whole-number input and skips rounding.
     */
    private String conversionType = "blockOfFiveDollar";

    /**
     * Shown when AppUtils.canUseBiometric is false. Both settings screens return with
     * biometricRequestCode, where onActivityResult shows the prompt again if authentication is now
     * usable. Declining only slides the pay button back.
     */
    private void showBiometricSetupDialog() {
        CommonDialogs.showSetupPaymentAuthenDialog(this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onSecondButtonClick() {
                // On API 30 and above, the enroll screen is limited to the same
                // weak-biometric-or-device-credential set that the prompt later asks for; older
                // versions open the new-password screen instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    final Intent enroll =
                            new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                    enroll.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                            BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
                    startActivityForResult(enroll, biometricRequestCode);
                } else {
                    Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                    startActivityForResult(intent, biometricRequestCode);
                }
            }

            @Override
            public void onFirstButtonClick() {
                resetPayButton();
            }
        });
    }

    /**
     * Cancels any running timer first, so only one countdown exists. It ticks every 500 ms and
     * raises the timeout dialog from onTick as soon as less than one whole second remains; for
     * example, at 800 ms, 800 / 1000 is 0 and the dialog shows.
     */
    private void startIdleTimer(long milliInFuture) {
        cancelIdleTimer();
        idleTimer = new CountDownTimer(milliInFuture, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                AppLogger.debug("Timer stick at " + millisUntilFinished);
                if ((int) (millisUntilFinished / 1000) == 0) {
                    showTimeoutDialog();
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();

    }

    private void cancelIdleTimer() {
        if (idleTimer != null) {
            idleTimer.cancel();
        }
    }

    private void cancelDelayedValidation() {
        if (delayHandler != null) {
            delayHandler.removeCallbacks(delayedValidation);
        }
    }

    /**
     * Reads the wallet balance first and uses its sign to decide whether the other balances are
     * trusted. For example, a wallet value of -1 sets ecvBalance and starBalance to 0 and shows
     * "-", and walletEcvBalance itself stays -1.
     */
    private void updateEcvBalance() {
        walletEcvBalance = UserManager.getInstance().getEcvBalance();
        if (walletEcvBalance >= 0) {
            ecvBalance = VoucherBalanceUtils.getTotalBalance();
            starBalance = VoucherBalanceUtils.getAvailableStarDollars();
            mTvECVBalance.setText(this.getResources().getString(R.string.burn_ecv_scan_merchant_code_ecv_balance, DisplayFormatter.formatAmount(String.valueOf(ecvBalance), '.')));
        } else {
            ecvBalance = 0;
            starBalance = 0;
            mTvECVBalance.setText(this.getResources().getString(R.string.burn_ecv_scan_merchant_code_ecv_balance, "-"));
        }
    }

    /**
     * Shows the hint that belongs to the rounding rule; decimal or unknown rules hide it.
     */
    private void updateInfoMessage() {
        if ("blockOfFiveDollar".equalsIgnoreCase(conversionType)) {
            mTvInfo.setText(R.string.burn_ecv_store_demo_block_of_five);
            mTvInfo.setVisibility(View.VISIBLE);
        } else if ("blockOfOneDollar".equalsIgnoreCase(conversionType)) {
            mTvInfo.setText(R.string.burn_ecv_store_demo_block_of_one);
            mTvInfo.setVisibility(View.VISIBLE);
        } else {
            mTvInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the message in only when it goes from hidden to visible, so changing the text of a
     * message already shown does not replay the animation.
     */
    private void showValidatingMessage(String msg, int style) {
        mValidatingMessage.setTextAppearance(getContext(), style);
        mValidatingMessage.setText(msg);
        if (mValidatingMessage.getVisibility() != View.VISIBLE) {
            mValidatingMessage.setVisibility(View.VISIBLE);
            animateSlide(mValidatingMessage, true, 0);
        }
    }

    /**
     * Clears the previous split before anything else, so an invalid result never leaves stale
     * ecvAmount or starAmount values for payment.
     */
    private void validateAmount() {
        mTvInfo.setVisibility(View.GONE);
        ecvAmount = 0;
        starAmount = 0;
        String amountString = mEdtAmount.getText().toString();
        // Empty text, zero and text that cannot be parsed all take the same reset path and leave
        // the pay button disabled.
        if (TextUtils.isEmpty(amountString) || isInvalidAmount(amountString)) {
            amountValid = false;
            cancelDelayedValidation();
            resetInputState();
            return;
        }
        amountValue = AmountParser.parseAmount(amountString);
        boolean isWholeFiveDollarRequired = false;

        // The int cast drops cents before rounding: 23 becomes 20 and 22.5 becomes 20. The rounded
        // value is also written back into the field.
        if ("blockOfFiveDollar".equalsIgnoreCase(conversionType)) {
            isWholeFiveDollarRequired = amountValue % 5 != 0;
            if (isWholeFiveDollarRequired) {
                amountValue = roundDownToFiveDollar((int) amountValue);
            }
        }

        // Only merchant mode truncates fractions under the one-dollar rule, for example 12.7
        // becomes 12; whole values are left alone.
        if (mode == 0 && "blockOfOneDollar".equalsIgnoreCase(conversionType) && amountValue % 1 != 0) {
            amountValue = roundDownToOneDollar(amountValue);
        }

        // The limit is checked before the balance, so an amount that is both over the limit and
        // unaffordable shows only the limit message.
        if (amountValue > AppConfigHelper.getExchangeRateThreshold(this)) {
            amountValid = false;
            showLimitExceeded();
            setPayButtonEnabled(false);
        } else if (isAmountAboveEcvBalance()) {
            amountValid = false;
            showRemainingAmount(amountValue);
            setPayButtonEnabled(false);
        } else {
            // Rounding can reach zero, for example 3 becomes 0, and that amount must stay invalid
            // even though it passed both checks.
            if (isWholeFiveDollarRequired && "blockOfFiveDollar".equalsIgnoreCase(conversionType)) {
                if (amountValue == 0) {
                    amountValid = false;
                    setPayButtonEnabled(false);
                } else {
                    amountValid = true;
                    setPayButtonEnabled(true);
                }
            } else {
                amountValid = true;
                setPayButtonEnabled(true);
            }
            updateBreakdownViews();
        }
        // Writing the rounded text back fires the TextWatcher, which schedules another validation
        // two seconds later; removing it here stops that repeat run.
        cancelDelayedValidation();
    }

    private boolean isAmountAboveEcvBalance() {
        return amountValue > ecvBalance;
    }

    /**
     * Returns true when parsing throws, so malformed text is handled the same way as zero.
     */
    private boolean isInvalidAmount(String amountString) {
        try {
            double amount = AmountParser.parseAmount(amountString);
            return amount == 0;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Shortfall equals amount minus total balance, computed on decimals. For example, 50 against
     * 37.40 shows 12.60, and buyAmount then becomes 35 under the five-dollar rule, 37 under the
     * one-dollar rule and 37.40 otherwise.
     */
    private void showRemainingAmount(double amount) {
        mTvInfo.setVisibility(View.GONE);
        double remainingValue = AmountParser.toDecimal(amount).subtract(AmountParser.toDecimal(ecvBalance)).doubleValue();
        showValidatingMessage(getResources().getString(R.string.burn_ecv_msg_remaining_amount, DisplayFormatter.formatAmount(String.valueOf(remainingValue), '.')), R.style.Body_2_Red);
        mContainerButtonPay.setVisibility(View.INVISIBLE);
        containerOffsetStarInfo.setVisibility(View.GONE);
        buyAmount = ecvBalance;
        if ("blockOfFiveDollar".equalsIgnoreCase(conversionType)) {
            int val = (int) buyAmount;
            if (val % 5 != 0) {
                buyAmount = (val / 5) * 5;
            } else {
                buyAmount = val;
            }
        } else if ("blockOfOneDollar".equalsIgnoreCase(conversionType)) {
            buyAmount = (int) buyAmount;
        }
        // With nothing affordable, the pay-with button is removed and the top-up button takes the
        // primary style; otherwise the top-up button is restyled as secondary next to the pay-with
        // button.
        if (buyAmount == 0) {
            mBtnPaywith.setVisibility(View.GONE);
            bgBtnBuyMore.setBackgroundResource(R.drawable.bg_button_main_2_action_no_padding);
            tvButtonBuyMore.setTextAppearance(getContext(), R.style.Heading_4_White);
        } else {
            bgBtnBuyMore.setBackgroundResource(R.drawable.bg_denim_border_radius_2dp);
            tvButtonBuyMore.setTextAppearance(getContext(), R.style.Heading_5_Purple);
            mBtnPaywith.setVisibility(View.VISIBLE);
            tvPayWith.setText(getString(R.string.burn_ecv_btn_pay_with, DisplayFormatter.formatAmount(String.valueOf(buyAmount), '.')));
        }
        mButtonBuyMore.setVisibility(View.VISIBLE);
        animateSlide(mButtonBuyMore, true, 0);
    }

    /**
     * Hides the pay-with and top-up buttons but keeps the slide container visible, which stays
     * disabled because validateAmount disables it.
     */
    private void showLimitExceeded() {
        mTvInfo.setVisibility(View.GONE);
        double limit = AppConfigHelper.getExchangeRateThreshold(this);
        showValidatingMessage(getResources().getString(R.string.burn_ecv_msg_limit, DisplayFormatter.formatAmount(String.valueOf(limit), '.')), R.style.Body_2_Red);
        mContainerButtonPay.setVisibility(View.VISIBLE);
        containerOffsetStarInfo.setVisibility(View.GONE);
        mBtnPaywith.setVisibility(View.INVISIBLE);
        hideBuyMoreButton();
    }

    /**
     * Brings the screen back to its untouched state: hidden messages and breakdown, disabled
     * slide, and the info hint for the rule.
     */
    private void resetInputState() {
        setPayButtonEnabled(false);
        mValidatingMessage.setVisibility(View.GONE);
        containerOffsetStarInfo.setVisibility(View.GONE);
        mContainerButtonPay.setVisibility(View.VISIBLE);
        mBtnPaywith.setVisibility(View.INVISIBLE);
        hideBuyMoreButton();
        updateInfoMessage();
    }

    /**
     * The first matching case decides the split, so the order of checks matters. Examples: wallet
     * 0 and STAR$ 30 with amount 20 is STAR$ only; wallet 50 and STAR$ 10 with amount 20 is all
     * ECV with the offset link; wallet 10 and total 30 with amount 20 is 10 ECV plus 10 dollars of
     * STAR$.
     */
    private void updateBreakdownViews() {
        mValidatingMessage.setVisibility(View.GONE);
        containerOffsetStarInfo.setVisibility(View.VISIBLE);
        // A zero amount resets everything, including the breakdown container made visible just
        // above.
        if (amountValue == 0) {
            amountValid = false;
            cancelDelayedValidation();
            resetInputState();
        } else if (isStarOnlyConversion()) {
            btnEditConversion.setVisibility(View.GONE);
            tvOffsetWithStar.setVisibility(View.GONE);
            containerEcvBreakdown.setVisibility(View.GONE);
            containerStarBreakdown.setVisibility(View.VISIBLE);
            starAmount = VoucherBalanceUtils.toCents(amountValue);
            ecvAmount = 0;
            tvStarConversion.setText(DisplayFormatter.formatShortAmount(starAmount) + " STAR$");
            tvStarConversionToECV.setText(getString(R.string.burn_ecv_ecv_ecapitavoucher_info, DisplayFormatter.formatAmount(String.valueOf(amountValue), '.')));
        } else if (isEcvSufficientNoStar()) {
            btnEditConversion.setVisibility(View.GONE);
            tvOffsetWithStar.setVisibility(View.GONE);
            ecvAmount = amountValue;
            starAmount = 0;
            containerEcvBreakdown.setVisibility(View.VISIBLE);
            containerStarBreakdown.setVisibility(View.GONE);
            tvECVConversion.setText(getString(R.string.burn_ecv_ecv_ecapitavoucher_info, DisplayFormatter.formatAmount(String.valueOf(ecvAmount), '.')));
        } else if (isEcvSufficientWithStarBalance()) {
            btnEditConversion.setVisibility(View.GONE);
            tvOffsetWithStar.setVisibility(View.VISIBLE);
            containerEcvBreakdown.setVisibility(View.VISIBLE);
            containerStarBreakdown.setVisibility(View.GONE);
            ecvAmount = amountValue;
            starAmount = 0;
            tvECVConversion.setText(getString(R.string.burn_ecv_ecv_ecapitavoucher_info, DisplayFormatter.formatAmount(String.valueOf(ecvAmount), '.')));
        } else if (isPartialEcvWithStar()) {
            btnEditConversion.setVisibility(View.VISIBLE);
            tvOffsetWithStar.setVisibility(View.GONE);
            containerEcvBreakdown.setVisibility(View.VISIBLE);
            containerStarBreakdown.setVisibility(View.VISIBLE);
            // The STAR$ part is the amount left after spending the whole wallet, subtracted on
            // decimals so that 20 minus 10.10 gives exactly 9.90.
            double starDolls = AmountParser.toDecimal(amountValue).subtract(AmountParser.toDecimal(walletEcvBalance)).doubleValue();
            ecvAmount = walletEcvBalance;
            starAmount = VoucherBalanceUtils.toCents(starDolls);
            tvStarConversion.setText(DisplayFormatter.formatShortAmount(starAmount) + " STAR$");
            tvStarConversionToECV.setText(getString(R.string.burn_ecv_ecv_ecapitavoucher_info, DisplayFormatter.formatAmount(String.valueOf(starDolls), '.')));
            tvECVConversion.setText(getString(R.string.burn_ecv_ecv_ecapitavoucher_info, DisplayFormatter.formatAmount(String.valueOf(walletEcvBalance), '.')));
        }
        mContainerButtonPay.setVisibility(View.VISIBLE);
        mBtnPaywith.setVisibility(View.INVISIBLE);
        hideBuyMoreButton();
    }

    /**
     * The wallet covers everything, but STAR$ is available, so the user may offset part of the
     * amount.
     */
    private boolean isEcvSufficientWithStarBalance() {
        return walletEcvBalance >= amountValue && starBalance > 0;
    }

    /**
     * The wallet covers everything and there is no STAR$ to offer.
     */
    private boolean isEcvSufficientNoStar() {
        return walletEcvBalance >= amountValue && starBalance <= 0;
    }

    /**
     * Uses the total balance, not the wallet, so it matches whenever some ECV exists and wallet
     * plus other balance covers the amount.
     */
    private boolean isPartialEcvWithStar() {
        return walletEcvBalance > 0 && ecvBalance >= amountValue;
    }

    /**
     * Requires the wallet to be exactly zero; a negative unloaded wallet does not match this case.
     */
    private boolean isStarOnlyConversion() {
        return walletEcvBalance == 0 && starBalance >= amountValue;
    }

    /**
     * Disabling also dims the button to 40% and slides it back, so a half-completed swipe never
     * stays visible.
     */
    private void setPayButtonEnabled(boolean isEnable) {
        if (mButtonPay != null) {
            if (isEnable) {
                mButtonPay.setAlpha(1.0f);
                mButtonPay.setEnabled(true);
            } else {
                mButtonPay.setAlpha(0.4f);
                mButtonPay.setEnabled(false);
                mButtonPay.animateBack();
            }
        }
    }

    /**
     * Slides the button up by its own height and, when the animation ends, sets it GONE.
     */
    private void hideBuyMoreButton() {
        if (mButtonBuyMore.getVisibility() == View.VISIBLE) {
            mButtonBuyMore.setVisibility(View.INVISIBLE);
            animateSlide(mButtonBuyMore, false, (-1) * mButtonBuyMore.getHeight());
        }
    }

    /**
     * Must run after conversionType and mode are known, because they choose the labels, input type
     * and filters.
     */
    private void setupInputViews() {
        if (mode == 0) {
            containerMerchantInfo.setVisibility(View.VISIBLE);
            mTextLinkMilaRel.setVisibility(View.GONE);
            if (preparationData != null && preparationData.getMerchantInfo() != null) {
                String mLocation = TextUtils.isEmpty(preparationData.getMerchantInfo().getLocationName()) ? "" : preparationData.getMerchantInfo().getLocationName();
                ViewTextUtils.setMultiFontText(getContext(), mTvMerchantLocation, getString(R.string.burn_ecv_to_merchant_info_title, mLocation));
            }

        } else {
            mTextLinkMilaRel.setVisibility(View.VISIBLE);
            ViewTextUtils.setHtmlLinks(mTextLinkMilaRel, getResources().getString(R.string.text_scan_merchant_code_instead), (clickedText) -> {
                onMilaRelClicked(clickedText);
            });
            containerMerchantInfo.setVisibility(View.GONE);
        }
        // Uses the input text color at 30% alpha, so the hint matches the text color.
        String hintColorHex = ViewColorUtils.toAlphaHex(mEdtAmount.getTextColors().getDefaultColor(), 0.3f);
        mEdtAmount.setHintTextColor(ViewColorUtils.parseColor(hintColorHex));

        updateInfoMessage();

        // Decimal mode sets "0.00" before the TextWatcher is added, so this initial text does not
        // schedule a validation.
        if (isDecimalInput()) {
            mEdtAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            AmountInputFilter filter = new AmountInputFilter(4, 2);
            filter.setListener(this);
            mEdtAmount.setFilters(new InputFilter[]{filter});
            mEdtAmount.setText("0.00");
            mEdtAmount.setCursorVisible(false);
            mEdtAmount.setCursorAtEnd(true);
        } else {
            mEdtAmount.setHint("0");
            mEdtAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
            AmountInputFilter filter = new AmountInputFilter(4);
            // Whole-number mode also caps the field at five characters, on top of the amount
            // filter.
            InputFilter lengthInputFilter = new InputFilter.LengthFilter(5);
            filter.setListener(this);
            mEdtAmount.setFilters(new InputFilter[]{filter, lengthInputFilter});
        }
        // Every edit disables paying and hides the results at once, then waits two seconds; each
        // new keystroke restarts that wait, so fast typing validates only once.
        mEdtAmount.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                //disable pay buttons first
                setPayButtonEnabled(false);
                mValidatingMessage.setVisibility(View.GONE);
                mContainerButtonPay.setVisibility(View.VISIBLE);
                if (mBtnPaywith.getVisibility() == View.VISIBLE) {
                    mBtnPaywith.setVisibility(View.GONE);
                }
                if (mButtonBuyMore.getVisibility() == View.VISIBLE) {
                    mButtonBuyMore.setVisibility(View.GONE);
                }
                containerOffsetStarInfo.setVisibility(View.GONE);

                scheduleValidation(2000);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Shows the hint only while the field is empty, matching the input style.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (TextUtils.isEmpty(mEdtAmount.getText().toString())) {
                    if (isDecimalInput()) {
                        mEdtAmount.setHint("0.00");
                    } else {
                        mEdtAmount.setHint("0");
                    }
                } else {
                    if (mEdtAmount.getHint() != null) {
                        mEdtAmount.setHint(null);
                    }
                }
            }
        });
        // The field callback and the keyboard Done action both validate immediately instead of
        // waiting for the delay.
        mEdtAmount.setCallback(() -> {
            onAmountCallback();
        });
        mEdtAmount.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        // Posted so that focus and the keyboard are requested after the view is laid out.
        mEdtAmount.post(() -> focusAmountInput());
        // Balances are loaded here, so the first validation already compares against real values.
        updateEcvBalance();
        setPayButtonEnabled(false);
        mButtonPay.setOnActiveListener(() -> onSlideToPay());

        ViewTextUtils.setHtmlLinks(btnEditConversion, this.getResources().getString(R.string.burn_ecv_edit_star_amount_label), (clickedText) -> {
            onEditStarAmountClicked(clickedText);
        });

        ViewTextUtils.setHtmlLinks(tvOffsetWithStar, getResources().getString(R.string.burn_ecv_offset_with_star_label), (clickedText) -> {
            onOffsetWithStarClicked(clickedText);
        });
    }

    /**
     * Returns true for -1, so screens without preparation data never fail this check.
     */
    private boolean checkTimeoutValid() {
        long remaining = getRemainingValidityMillis();
        if (remaining == 0) {
            showTimeoutDialog();
            return false;
        }
        return true;
    }


    /**
     * A single stored instance is needed so that removeCallbacks can find and drop a pending run.
     */
    private Runnable delayedValidation = () -> {
        validateAmount();
    };

    /**
     * Any pending run is always dropped. A delay of 0 validates synchronously on the calling
     * thread; any other delay queues one run, for example 2000 for typing.
     */
    private void scheduleValidation(long delayTime) {
        if (delayHandler == null) {
            delayHandler = new Handler();
        } else {
            delayHandler.removeCallbacks(delayedValidation);
        }
        if (delayTime == 0) {
            validateAmount();
        } else {
            delayHandler.postDelayed(delayedValidation, delayTime);
        }
    }

    /**
     * Animates the top margin and the alpha together for 600 ms. Showing moves the margin to 0 and
     * fades to fully opaque, while hiding moves it to the given margin, fades out and sets the
     * view GONE at the end.
     */
    private void animateSlide(View view, boolean show, int margin) {
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int currentMargin = param.topMargin;
        float currentAlpha = view.getAlpha();
        int newMargin = margin;
        float newAlpha = 1.0f;
        if (show) {
            currentMargin = param.topMargin;
            currentAlpha = view.getAlpha();
            newMargin = 0;
            newAlpha = 1.0f;
        } else {
            currentMargin = param.topMargin;
            currentAlpha = view.getAlpha();
            newMargin = margin;
            newAlpha = 0.0f;
        }
        ValueAnimator slide = ValueAnimator.ofInt(currentMargin, newMargin).setDuration(600);
        slide.addUpdateListener(anim -> {
            int newVal = (int) anim.getAnimatedValue();
            AppLogger.debug("val slide margin : " + newVal);
            ViewGroup.MarginLayoutParams _param = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            _param.topMargin = newVal;
            view.setLayoutParams(_param);
        });
        slide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Listing currentAlpha twice makes the alpha hold for the first half of the animation and
        // change only in the second half.
        ValueAnimator alpha = ValueAnimator.ofFloat(currentAlpha, currentAlpha, newAlpha).setDuration(600);
        alpha.addUpdateListener(anim -> {
            float newVal = (float) anim.getAnimatedValue();
            view.setAlpha(newVal);
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, slide);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    /**
     * CLEAR_TOP returns to an existing home screen above which this screen sits, and HOME_REFRESH
     * asks it to reload.
     */
    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("HOME_REFRESH", true);
        startActivity(intent);
    }

    /**
     * Starts each analytics payload with the deal type, which callers then extend.
     */
    private JsonObject createAnalyticsPayload() {
        JsonObject data = new JsonObject();
        data.addProperty("dealType", AnalyticsTracker.getDealType(this, "E-CAPITAVOUCHER"));
        return data;
    }

    /**
     * Starts the countdown only for a positive remainder; -1 does nothing, and an already expired
     * session shows the dialog right away.
     */
    private void checkTimeout() {
        long remaining = getRemainingValidityMillis();
        if (remaining > 0) {
            startIdleTimer(remaining);
        } else if (remaining == 0) {
            showTimeoutDialog();
        }
    }

    // -1 without preparation data, 0 once the session has expired, else the remaining milliseconds
    private long getRemainingValidityMillis() {
        if (preparationData != null) {
            long total = 1000 * AppConfigHelper.getSessionTimeoutSeconds(this);
            long past = System.currentTimeMillis() - preparationData.getCurrentTransactionTime();
            if (past > total) return 0;
            return total - past;
        }
        return -1;
    }

    // Valid when the amount is positive, one of the payment splits applies
    // and the ECV and STAR$ parts fit the available balances.
    private boolean isConversionValid() {
        // Called after a manual STAR$ choice. For example, amount 20 with wallet 3 and STAR$ 15
        // gives 5 ECV, which is more than the wallet holds, so the split fails and is recomputed.
        return (amountValue > 0)
                && (!isAmountAboveEcvBalance() || isStarOnlyConversion() || isPartialEcvWithStar()
                || isEcvSufficientWithStarBalance() || isEcvSufficientNoStar())
                && (ecvAmount <= walletEcvBalance && starAmount <= VoucherBalanceUtils.toCents(starBalance));
    }

    /**
     * Finishes this screen whichever branch runs; the code-scan screen opens only when this screen
     * was not reached from a merchant scan.
     */
    private void onMilaRelClicked(String link) {
        if (!fromMerchantScan) {
            VoucherBalanceUtils.refreshEcvVoucherStatus();
            startActivity(new Intent(getContext(), BurnECVMilaRelCodeActivity.class));
        }
        finish();
    }

    private void onAmountCallback() {
        validateAmount();
    }

    /**
     * Returns false so the keyboard's own handling of the action still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            validateAmount();
            mEdtAmount.clearFocus();
            AppUtils.hideKeyboard(mEdtAmount, this);
        }
        return false;
    }

    private void focusAmountInput() {
        mEdtAmount.requestFocus();
        AppUtils.showKeyboard(mEdtAmount, this);
    }

    /**
     * Analytics is sent before any check, so every swipe is tracked even if it goes no further.
     */
    private void onSlideToPay() {
        AppUtils.vibrate(getContext());

        JsonObject data = new JsonObject();
        data.addProperty("dealType", AnalyticsTracker.getDealType(getContext(), "E-CAPITAVOUCHER"));
        data.addProperty("valueName", amountValue);
        data.addProperty("ECVAmount", ecvAmount);
        data.addProperty("STAR$Amount", DisplayFormatter.formatWithCommas(starAmount));
        AnalyticsTracker.trackButtonTapWithData(getContext(), "ECVPayScreen"
                , "SlideToPayButton", "ECV Pay", "Tap on Slide" +
                        " to Pay Button", data);

        // A suspended account only gets a dialog, and its button slides the pay control back.
        if (!AppConfigHelper.isNotSuspended(this)) {
            CommonDialogs.showNoStarRedemptionDialogWithListener(this, new CommonDialogOneButtonFragmentV2.OneButtonClickListener() {
                @Override
                public void onClick() {
                    resetPayButton();
                }
            });
            return;
        }
        // Payment needs both a valid amount and a live session before authentication starts.
        if (amountValid) {
            if (checkTimeoutValid()) {
                authenticateBeforePay();
            }
        }
    }

    /**
     * Pre-fills the dialog with the current STAR$ share, converted back to dollars.
     */
    private void onEditStarAmountClicked(String link) {
        JsonObject data = new JsonObject();
        data.addProperty("dealType", AnalyticsTracker.getDealType(getContext(), "E-CAPITAVOUCHER"));
        AnalyticsTracker.trackButtonTapWithData(getContext(), "ECVPayScreen"
                , "EditSTAR$AmountButton", "ECV Pay", "Tap on Edit STAR$ Amount Button", data);
        double maxFill = VoucherBalanceUtils.toDisplayAmount(starAmount);
        showOffsetStarDialog(maxFill);
    }

    /**
     * Passes 0, so no FILL_AMOUNT key is written and the dialog opens empty.
     */
    private void onOffsetWithStarClicked(String link) {
        JsonObject data = new JsonObject();
        data.addProperty("dealType", AnalyticsTracker.getDealType(getContext(), "E-CAPITAVOUCHER"));
        AnalyticsTracker.trackButtonTapWithData(getContext(), "ECVPayScreen"
                , "OffsetwithSTAR$Button", "ECV Pay", "Tap on Offset with STAR$ Button", data);
        showOffsetStarDialog(0);
    }

    /**
     * Turns the dialog's STAR$ dollars into the new split; for example, amount 20 with 8 STAR$
     * gives 12 ECV. The ECV row hides at 0, and a zero STAR$ share shows the offset link again.
     */
    private void applyStarOffset(double starDolls) {
        starAmount = VoucherBalanceUtils.toCents(starDolls);
        ecvAmount = AmountParser.toDecimal(amountValue).subtract(AmountParser.toDecimal(starDolls)).doubleValue();

        if (ecvAmount <= 0) {
            containerEcvBreakdown.setVisibility(View.GONE);
        } else {
            containerEcvBreakdown.setVisibility(View.VISIBLE);
            tvECVConversion.setText(getString(R.string.burn_ecv_ecv_ecapitavoucher_info, DisplayFormatter.formatAmount(String.valueOf(ecvAmount), '.')));
        }
        if (starAmount <= 0) {
            containerStarBreakdown.setVisibility(View.GONE);
            tvOffsetWithStar.setVisibility(View.VISIBLE);
            btnEditConversion.setVisibility(View.GONE);
        } else {
            containerStarBreakdown.setVisibility(View.VISIBLE);
            tvStarConversion.setText(DisplayFormatter.formatShortAmount(starAmount) + " STAR$");
            tvStarConversionToECV.setText(getString(R.string.burn_ecv_ecv_ecapitavoucher_info, DisplayFormatter.formatAmount(String.valueOf(starDolls), '.')));
            btnEditConversion.setVisibility(View.VISIBLE);
            tvOffsetWithStar.setVisibility(View.GONE);
        }
        // Any split that does not fit the balances is replaced at once by a fresh validation.
        if (!isConversionValid()) {
            scheduleValidation(0);
        }
    }

    /**
     * KeyguardManager returns a null intent when no secure lock screen is set; that case and any
     * exception only slide the button back.
     */
    private void startCredentialCheck() {
        try {
            KeyguardManager km = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
            Intent intent = km.createConfirmDeviceCredentialIntent("Enter Passcode for \"RewardsApp\"", getResources().getString(R.string.des_pin_code));
            if (intent != null) {
                startActivityForResult(intent, credentialRequestCode);
            } else {
                resetPayButton();
            }
        } catch (Exception e) {
            resetPayButton();
        }
    }

    /**
     * type is the set of allowed authenticators. On success the payment continues and the slide is
     * reset; a failed attempt is tracked and also resets it.
     */
    private void showBiometricPrompt(int type) {
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setAllowedAuthenticators(type)
                .setTitle("Enter Passcode for \"RewardsApp\"")
                .setConfirmationRequired(true)
                .setDeviceCredentialAllowed(true)
                .setDescription(getResources().getString(R.string.des_pin_code))
                .build();
        BiometricPrompt promt = new BiometricPrompt(this,
                new BiometricPrompt.AuthenticationCallback() {

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        AppLogger.debug("Error " + errorCode + " - " + errString);
                        JsonObject data = new JsonObject();
                        data.addProperty("valueCode", errorCode);
                        data.addProperty("title", errString.toString());
                        AnalyticsTracker.trackEvent(getContext(), "ECVPayScreen", "DeviceCredential", "Device Credential Error", "Error Message", data);
                        // hardware unavailable, no biometrics enrolled or no hardware: fall back to the device credential
                        if (errorCode == 1 || errorCode == 11 || errorCode == 12) {
                            startCredentialCheck();
                        } else {
                            resetPayButton();
                        }
                        super.onAuthenticationError(errorCode, errString);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        AppLogger.debug("Failed");
                        JsonObject data = new JsonObject();
                        data.addProperty("title", "Authentication failed");
                        AnalyticsTracker.trackEvent(getContext(), "ECVPayScreen", "DeviceCredential", "Device Credential Error", "Error Message", data);
                        resetPayButton();
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        AppLogger.debug("Succeeded");
                        proceedAfterAuth();
                        resetPayButton();
                    }
                });
        // An exception from authenticate is only logged, and the slide is not reset in that case.
        try {
            promt.authenticate(promptInfo);
        } catch (Exception e) {
            AppLogger.errorWithException("Error", e);
        }
    }

    /**
     * Without usable authentication, the user is sent to setup instead of paying unauthenticated.
     */
    private void authenticateBeforePay() {
        if (getContext() != null && AppUtils.canUseBiometric(getContext())) {
            showBiometricPrompt(BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        } else {
            showBiometricSetupDialog();
        }
    }

    /**
     * The STAR$ range is bounded by the amount and the balance. For example, amount 20, wallet 12
     * and STAR$ 30 give a maximum of 20 and a minimum of 8, the part the wallet cannot cover.
     */
    private void showOffsetStarDialog(double fillData) {
        double maxConversionStar = starBalance > amountValue ? amountValue : starBalance;
        double remain = AmountParser.toDecimal(amountValue).subtract(AmountParser.toDecimal(walletEcvBalance)).doubleValue();
        double minConversionStar = (remain < 0 ? 0 : remain);
        OffsetStarInputDialogFragment dialog = new OffsetStarInputDialogFragment();
        dialog.setWidthPercent(0.8f);
        Bundle bundle = new Bundle();
        if (fillData > 0) {
            bundle.putDouble("FILL_AMOUNT", fillData);
        }
        bundle.putDouble("maxConversionStar", maxConversionStar);
        bundle.putDouble("minConversionStar", minConversionStar);
        dialog.setArguments(bundle);
        dialog.setAmountListener(starDolls -> {
            applyStarOffset(starDolls);
        });
        CommonDialogs.showDialogFragmentDefault(getSupportFragmentManager(), dialog);
    }

    /**
     * Merchant payments check the session again because authentication takes time. Each attempt
     * gets a fresh idempotency key made from a random UUID without dashes.
     */
    private void proceedAfterAuth() {
        JsonObject data = new JsonObject();
        data.addProperty("dealType", AnalyticsTracker.getDealType(getContext(), "E-CAPITAVOUCHER"));
        data.addProperty("valueName", amountValue);
        data.addProperty("ECVAmount", ecvAmount);
        data.addProperty("STAR$Amount", DisplayFormatter.formatWithCommas(starAmount));
        AnalyticsTracker.trackEvent(getContext(), "ECVPayScreen", "DeviceCredential", "Device Credential Succeeded", "Success Message", data);
        if (mode == 0) {
            if (checkTimeoutValid()) {
                Intent intent = new Intent(getContext(), ProcessingCapitaVoucherActivity.class);
                intent.putExtra("key_processing_type", 8);
                intent.putExtra("burn_ecv_preparation_data_model", preparationData);
                intent.putExtra("idempotency key", UUID.randomUUID().toString().replaceAll("-", ""));
                intent.putExtra("KEY_REQUEST_TIME_STAMP", System.currentTimeMillis());
                intent.putExtra("KEY_SHARING_AMOUNT", amountValue);
                intent.putExtra("burn_ecv_amount", ecvAmount);
                intent.putExtra("burn_star_amount", starAmount);
                intent.putExtra("convert_rate", AppConfigHelper.getStarConversionRate());
                startActivityForResult(intent, processingRequestCode);
            }
        } else {  // Process request for Conversion
            Intent intent = new Intent(getContext(), ProcessingGenerateCodeECVActivity.class);
            intent.putExtra("KEY_IS_CONVERSION", true);
            intent.putExtra("KEY_SHARING_AMOUNT", amountValue);
            intent.putExtra("burn_ecv_amount", ecvAmount);
            intent.putExtra("burn_star_amount", starAmount);
            intent.putExtra("convert_rate", AppConfigHelper.getStarConversionRate());
            startActivityForResult(intent, processingRequestCode);
        }
    }

    /**
     * Only slides the control back; its enabled state stays as it was.
     */
    private void resetPayButton() {
        if (mButtonPay != null) {
            mButtonPay.animateBack();
        }
    }

    /**
     * Integer division truncates, so 23 / 5 * 5 gives 20. The result is also written into the
     * field.
     */
    private int roundDownToFiveDollar(int value) {
        value = (value / 5) * 5;
        setAmountText(String.valueOf(value));
        return value;
    }

    /**
     * Truncates toward zero, so 12.7 becomes 12, and the text is updated to match.
     */
    private int roundDownToOneDollar(double value) {
        int intValue = (int) (value / 1);
        setAmountText(String.valueOf(intValue));
        return intValue;
    }

    /**
     * In whole-number modes, anything after the dot is removed, so "37.5" becomes "37". The cursor
     * is placed at the end because setText moves it.
     */
    private void setAmountText(String amountText) {
        if (mEdtAmount != null) {
            String value = amountText;
            if (!isDecimalInput()) {
                if (amountText.contains(".")) {
                    value = amountText.substring(0, amountText.indexOf("."));
                }
            }

            mEdtAmount.setText(value);
            mEdtAmount.setSelection(mEdtAmount.getText().length());
        }
    }

    private boolean isDecimalInput() {
        return "decimalNumber".equalsIgnoreCase(conversionType);
    }

    /**
     * The first button closes the screen and the second keeps the user here.
     */
    private void showCancelConfirmDialog() {
        CommonDialogs.showTwoButtonDialogWithIcon(this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onSecondButtonClick() {

            }

            @Override
            public void onFirstButtonClick() {
                BurnECVConversionInputAmountActivity.this.finish();
            }
        }, getString(R.string.burn_ecv_dialog_confirm_cancel_title), getString(R.string.burn_ecv_dialog_confirm_cancel_message)
                , getString(R.string.burn_ecv_dialog_confirm_cancel_btn_go_back), getString(R.string.burn_ecv_dialog_confirm_cancel_btn_no), R.drawable.ic_phone_fail);
    }

    /**
     * The first button opens home, and the second only closes this screen.
     */
    private void showTimeoutDialog() {
        CommonDialogs.showTwoButtonDialogWithIcon(this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onSecondButtonClick() {
                BurnECVConversionInputAmountActivity.this.finish();
            }

            @Override
            public void onFirstButtonClick() {
                openHome();
            }
        }, getString(R.string.dialog_timeout_transaction_static_burn_title), getString(R.string.dialog_timeout_transaction_static_burn_message)
                , getString(R.string.action_back_to_home), getString(R.string.action_scan_again), R.drawable.ic_exp);
    }

    /**
     * Both balance callbacks reload the balances and validate at once, so a top-up or a new ECV is
     * reflected without waiting for typing.
     */
    @Override
    public void onBalanceChanged() {
        updateEcvBalance();
        scheduleValidation(0);
    }

    /**
     * A merchant payment asks for confirmation before leaving; the conversion flow closes
     * directly.
     */
    @Override
    public void onLeftClick() {
        JsonObject data = new JsonObject();
        data.addProperty("dealType", AnalyticsTracker.getDealType(this, "E-CAPITAVOUCHER"));
        AnalyticsTracker.trackButtonTapWithData(this, "ECVPayScreen"
                , "BackButton", "ECV Pay", "Tap on Back Button", data);

        if (mode == 0) {
            showCancelConfirmDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onUserUpdated() {

    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        JsonObject data = new JsonObject();
        data.addProperty("dealType", AnalyticsTracker.getDealType(this, "E-CAPITAVOUCHER"));
        AnalyticsTracker.trackScreenViewWithData(this, "ECVPayScreen", "ECV Pay", data);
    }

    @Override
    public void onAmountChanged(String amountString) {
        setAmountText(amountString);
    }

    @Override
    public void onEcvBalanceChanged() {
        updateEcvBalance();
        scheduleValidation(0);
    }

    /**
     * After setup, if authentication is now usable, the prompt opens again and the slide is left
     * as it is. A confirmed device credential continues the payment. All other results, including
     * returns from processing, slide the button back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean resetPayButton = true;
        if (requestCode == biometricRequestCode && getContext() != null && AppUtils.canUseBiometric(getContext())) {
            resetPayButton = false;
            showBiometricPrompt(BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        }
        if (requestCode == credentialRequestCode && resultCode == RESULT_OK) {
            proceedAfterAuth();
        }
        if (resetPayButton) {
            resetPayButton();
        }
    }

    /**
     * The hardware back key follows the same path as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        onLeftClick();
    }

    /**
     * Puts the affordable buyAmount into the field and validates immediately. The local starAmount
     * only feeds analytics: buyAmount minus the wallet balance.
     */
    @OnClick(R.id.burn_ecv_input_amount_btn_buy_ecv)
    public void onButtonBuyECVClicked() {
        double buyStar = AmountParser.toDecimal(buyAmount).subtract(AmountParser.toDecimal(walletEcvBalance)).doubleValue();
        long starAmount = VoucherBalanceUtils.toCents(buyStar);
        JsonObject input = createAnalyticsPayload();
        input.addProperty("valueName", DisplayFormatter.formatAmount(String.valueOf(buyAmount), '.'));
        input.addProperty("ECVAmount", DisplayFormatter.formatAmount(String.valueOf(walletEcvBalance), '.'));
        input.addProperty("STAR$Amount", DisplayFormatter.formatWithCommas(starAmount));
        AnalyticsTracker.trackButtonTapWithData(this, "ECVPayScreen", "PayButton", "ECV Pay"
                , "Tap on Pay Button", input);
        setAmountText(isDecimalInput() ? DisplayFormatter.formatAmount(String.valueOf(buyAmount), '.') : String.valueOf((int) buyAmount));
        scheduleValidation(0);
    }

    /**
     * Opens the conversion tip dialog; its confirm listener does nothing.
     */
    @OnClick(R.id.tvECVConversionTip)
    public void onButtonInfoConversionStarClick() {
        JsonObject input = new JsonObject();
        input.addProperty("dealType", AnalyticsTracker
                .getDealType(this, "E-CAPITAVOUCHER"));
        AnalyticsTracker.trackButtonTapWithData(this, "ECVPayScreen",
                "(i)Button", "ECV Pay", "Tap on (i) Button", input);
        BurnECVConversionTipDialogFragment dialogFragment = new BurnECVConversionTipDialogFragment();
        dialogFragment.setConfirmListener(() -> {
        });
        CommonDialogs.showDialogFragmentNoTag(getSupportFragmentManager(), dialogFragment);
    }

    /**
     * Tops up the shortfall, amount minus total balance; for example, 50 minus 37.40 asks for
     * 12.60.
     */
    @OnClick(R.id.burn_ecv_input_amount_btn_buy_more)
    public void onButtonTopupClicked() {
        JsonObject data = createAnalyticsPayload();
        data.addProperty("valueName", DisplayFormatter.formatAmount(mEdtAmount.getText().toString().trim(), '.'));
        data.addProperty("ECVAmount", DisplayFormatter.formatAmount(String.valueOf(ecvAmount), '.'));
        data.addProperty("STAR$Amount", DisplayFormatter.formatWithCommas(starAmount));
        AnalyticsTracker.trackButtonTapWithData(this, "ECVPayScreen"
                , "TopUpButton", "ECV Pay", "Tap on Top Up Button", data);
        mEdtAmount.clearFocus();
        double topupAmount = AmountParser.toDecimal(amountValue).subtract(AmountParser.toDecimal(ecvBalance)).doubleValue();
        TopupDialogHelper.show(this, topupAmount, "burn_conversion_input_amount_screen");
    }

    /**
     * Injection must come before attachView. The balance listeners are registered before the
     * refresh calls, so their results reach this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_burn_ecv_conversion_input_amount);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.attachView(this);
        mToolbarView.setTitle(getString(R.string.burn_ecv_toolbar_title));
        mToolbarView.setCallbackAction(this);

        UserManager.getInstance().addBalanceListener(this);
        UserManager.getInstance().addEcvBalanceListener(this);
        VoucherBalanceUtils.refreshStarDollarExpiry();
        if (UserManager.getInstance().shouldRefreshEcv()) {
            VoucherBalanceUtils.refreshEcvVoucherStatus();
        }
        // Extras supply the mode, the merchant data and whether the screen came from a merchant
        // scan; without extras, all three keep their defaults.
        if (getIntent().getExtras() != null) {
            mode = getIntent().getExtras().getInt("burn ecv mode");
            preparationData = (VoucherAccount) getIntent().getExtras().getSerializable("burn ecv preparation data model");
            fromMerchantScan = getIntent().getExtras().getBoolean("key merchant scan qr");
        }
        // Merchant mode takes the rule from the preparation data and finishes without it; other
        // modes read the rule from the stored app configuration when present.
        if (mode == 0) {
            if (preparationData != null) {
                if (!TextUtils.isEmpty(preparationData.getEcvUtilisationDenomination()))
                    conversionType = preparationData.getEcvUtilisationDenomination();
            } else {
                finish();
            }
        } else {
            AppConfiguration configuration = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
            if (configuration != null && configuration.getAppSettings() != null && configuration.getAppSettings().getECapitaVoucherConfiguration() != null && !TextUtils.isEmpty(configuration.getAppSettings().getECapitaVoucherConfiguration().getEcvUtilisationDenomination())) {
                conversionType = configuration.getAppSettings().getECapitaVoucherConfiguration().getEcvUtilisationDenomination();
            }
        }
        setupInputViews();
    }

    /**
     * Stops the timer and any queued validation, and removes the listeners, so no callback touches
     * views after destruction.
     */
    @Override
    protected void onDestroy() {
        presenter.detachView();
        cancelIdleTimer();
        cancelDelayedValidation();
        UserManager.getInstance().removeEcvBalanceListener(this);
        UserManager.getInstance().removeBalanceListener(this);
        super.onDestroy();
    }

    /**
     * A new intent carrying "key_open_from" refreshes the balances and closes open top-up dialogs,
     * whose results then arrive through the balance listeners.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("key_open_from")) {
                VoucherBalanceUtils.refreshStarDollarExpiry();
                VoucherBalanceUtils.refreshEcvVoucherStatus();
                TopupDialogHelper.dismissTopupDialogs(getSupportFragmentManager());
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRightClick() {

    }

    /**
     * The timer is rebuilt from the transaction time on every resume, so time spent away still
     * counts toward the timeout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkTimeout();
    }

    /**
     * Stops the countdown while hidden, so the timeout dialog cannot open over another screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cancelIdleTimer();
    }
}
