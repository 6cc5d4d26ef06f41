/*
 * Lets the user enter an amount and slide to pay it from an ECV balance, either to a scanned
 * merchant (burnMode 0, which needs preparation data carrying a transaction time) or to generate a
 * pay code. onCreate reads the intent extras and picks a denomination mode (block of five, block
 * of one or decimal) from the preparation data or the stored app configuration. setupAmountInput
 * then wires the field so that each edit schedules updateAmount. updateAmount rounds the amount,
 * checks it against the balance, swaps the error and action views and sets canPay. A completed
 * slide runs authenticateOrEnroll, which shows a biometric prompt, a device passcode screen or an
 * enrollment dialog; success starts a processing activity. When preparation data exists, a
 * countdown based on its transaction time raises a timeout dialog.
 */
package com.zalverio.app.capitastar.module.pay.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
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
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.model.BaseShortcutModel;
import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.zalverio.app.capitastar.customviews.AmountInputFilter;
import com.zalverio.app.capitastar.customviews.SwipeButton;
import com.zalverio.app.capitastar.managers.DeepLinkHandler;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingCapitaVoucherActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingGenerateCodeECVActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.MessagePopupConfig;
import com.zalverio.app.capitastar.module.pay.dialog.BurnECVOnBoardingTipDialogFragment;
import com.zalverio.app.capitastar.module.user.UserManager;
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
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;
import app.logging.AppLogger;
import app.pay.presenter.PayPresenter;
import app.ui.topup.TopupDialogHelper;
import app.voucher.payload.VoucherAccount;

import java.util.UUID;

import javax.inject.Inject;

public class BurnECVInputAmountActivity extends FragmentHostActivity implements PaySharedView, UserManager.EcvBalanceListener, CustomToolbarView.ToolbarListener, AmountInputFilter.AmountChangeListener
{
    /**
     * Created by startTimer from onResume and cancelled in onStop and onDestroy. It only runs when
     * preparationData exists, because otherwise remainingTimeMillis returns -1.
     */
    private CountDownTimer countDownTimer;
    // 0: paying a scanned merchant, otherwise generating a pay code
    private int burnMode;
    /**
     * Required when burnMode is 0, otherwise onCreate finishes the activity. Supplies the balance,
     * the denomination mode, the merchant location and the transaction time used for the timeout.
     */
    private VoucherAccount preparationData;
    /**
     * Upper limit for the entered amount. The extra defaults to -1 to mark "not supplied", which
     * the code-generation branch replaces with the UserManager value. onEcvBalanceChanged keeps it
     * current afterwards.
     */
    private double ecvBalance;
    /**
     * When true, openMilaRel only finishes this screen instead of also starting the code activity.
     */
    private boolean fromMerchantScan;
    /**
     * Created lazily by the first scheduleUpdate call, so it stays null until then and
     * cancelScheduledUpdate must check it.
     */
    private Handler handler;
    /**
     * Request codes that let onActivityResult tell apart the enrollment screen, the processing
     * activity and the system passcode screen.
     */
    private final int requestBiometricEnroll = 102;
    private final int requestProcessing = 103;
    private final int requestPasscode = 104;
    /**
     * Parsed from the field at slide time and handed to the processing activity after
     * authentication. Edits made while the prompt is open therefore do not change what is sent.
     */
    private double sharingAmount;
    private boolean starDollarEnabled;
    /**
     * Written only by updateAmount. onSlidePay will not authenticate while it is false. A rounded
     * amount still sets it true.
     */
    private boolean canPay = false;
    /**
     * Compared case-insensitively against "blockOfFiveDollar", "blockOfOneDollar" and
     * "decimalNumber". Any other value gets whole-number input with no rounding.
     */
    private String amountBlockMode = "blockOfFiveDollar"; // Default amount mode
    /**
     * Replaced on each redeem tap after its old subscriptions are dropped, and unsubscribed in
     * onDestroy.
     */
    private DeepLinkHandler deeplinkNavigator;
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.burn_ecv_edt_input_amount)
    CustomEditText mEdtAmount;

    @BindView(R.id.burn_ecv_input_amount_validating_message)
    TextView mValidatingMessage;

    @BindView(R.id.burn_ecv_input_amount_ecv_balance)
    TickerView mTvECVBalance;

    @BindView(R.id.burn_ecv_input_amount_merchant_location)
    TextView mTvMerchantLocation;

    @BindView(R.id.burn_ecv_input_amount_btn_slide_to_pay)
    SwipeButton mButtonPay;

    @BindView(R.id.container_button_pay)
    LinearLayout mContainerButtonPay;

    @BindView(R.id.burn_ecv_input_amount_btn_buy_ecv)
    LinearLayout mButtonTopup;

    @BindView(R.id.burn_ecv_input_amount_btn_redeem_with_star_dollar)
    LinearLayout mButtonRedeem;

    @BindView(R.id.burn_ecv_input_amount_loading_container)
    RelativeLayout mLoading;

    @BindView(R.id.link_scan_merchant_code)
    TextView mTextLinkMilaRel;
    @Inject
    PayPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_burn_ecv_input_amount);
        setSwipeLocked(true);
        WindowUtils.makeTranslucent(this);
        // Injection has to happen before attachView, because mPresenter is an injected field and
        // is null until then.
        ComponentProvider.provideSessionComponent().inject(this);

        mPresenter.attachView(this);
        mToolbarView.setTitle(getString(R.string.burn_ecv_scan_merchant_code_toolbar_title));
        mToolbarView.setCallbackAction(this);

        // Without extras, burnMode stays 0 and preparationData stays null, so the merchant branch
        // below closes the screen.
        if (getIntent().getExtras() != null)
        {
            burnMode = getIntent().getExtras().getInt("burn ecv mode");
            preparationData = (VoucherAccount) getIntent().getExtras().getSerializable("burn ecv preparation data model");
            ecvBalance = getIntent().getExtras().getDouble("ecv balance", -1);
            fromMerchantScan = getIntent().getExtras().getBoolean("key merchant scan qr");
        }

        starDollarEnabled = AppConfigHelper.isStarDollarEnabled(this);

        if (burnMode == 0)
        {
            if (preparationData != null)
            {
                // In merchant mode the balance carried by the preparation data overrides any
                // balance passed as an extra.
                ecvBalance = preparationData.getBalance();
                if (!TextUtils.isEmpty(preparationData.getEcvUtilisationDenomination()))
                {
                    amountBlockMode = preparationData.getEcvUtilisationDenomination();
                }

            } else
            {
                // finish() only requests closing, so the rest of onCreate still runs with a null
                // preparationData. The null checks in setupAmountInput and remainingTimeMillis
                // cover that case.
                finish();
            }

        } else
        {
            // Get ecv balance from local or user manager
            if (ecvBalance < 0)
            {
                ecvBalance = UserManager.getInstance().getEcvBalance();
            }

            // Registered only in this branch. The removal in onDestroy runs in both modes.
            UserManager.getInstance().addEcvBalanceListener(this);

            // Get amount mode from SharePreference
            AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");

            // Each link of the configuration chain is checked, so the default block-of-five mode
            // remains when any part is missing or the denomination is empty.
            if ((appConfiguration != null) && (appConfiguration.getAppSettings() != null) && (appConfiguration.getAppSettings().getECapitaVoucherConfiguration() != null) && (!TextUtils.isEmpty(appConfiguration.getAppSettings().getECapitaVoucherConfiguration().getEcvUtilisationDenomination())))
            {
                amountBlockMode = appConfiguration.getAppSettings().getECapitaVoucherConfiguration().getEcvUtilisationDenomination();
            }
        }

        setupAmountInput();

        // The flag is set only when the tip's confirm button is pressed, so a tip closed any other
        // way appears again on the next visit.
        if (!SharePreferenceUtils.getBoolean(this, "burn_ecv_tutorial_display", false))
        {
            showOnBoardingTip();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Teardown detaches the presenter, stops the countdown, drops deep link subscriptions and
        // removes any pending delayed validation, so that nothing touches the views after
        // destruction.
        mPresenter.detachView();
        cancelTimer();

        if (deeplinkNavigator != null)
        {
            deeplinkNavigator.unsubscribeAll();
        }
        cancelScheduledUpdate();
        UserManager.getInstance().removeEcvBalanceListener(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        Bundle bundle = intent.getExtras();
        // Only intents carrying key_open_from refresh the voucher data and close any open top-up
        // dialogs. Other new intents change nothing here.
        if (bundle != null && bundle.containsKey("key_open_from"))
        {
            VoucherBalanceUtils.refreshStarDollarExpiry();
            VoucherBalanceUtils.refreshEcvVoucherStatus();
            TopupDialogHelper.dismissTopupDialogs(getSupportFragmentManager());
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // onStop cancels the timer, so each resume recomputes the time left and restarts the
        // countdown, or shows the timeout at once.
        checkTimeout();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        cancelTimer();
    }

    /**
     * Three cases: a positive value restarts the countdown, 0 means already expired and shows the
     * dialog, and -1 (no preparation data) does nothing.
     */
    private void checkTimeout()
    {
        long remainingTime = remainingTimeMillis();
        if (remainingTime > 0)
        {
            startTimer(remainingTime);
        } else if (remainingTime == 0)
        {
            showTimeoutDialog();
        }
    }

    /**
     * Replaces the slide control with the top-up button. The redeem button is added only when star
     * dollars are enabled in configuration, and is removed from layout otherwise.
     */
    private void showExceedingBalanceError()
    {
        String strMessage = getResources().getString(R.string.pay_screen_enter_amount_dialog_error_message_exceeding_ecv_balance);
        showValidatingMessage(strMessage, R.style.Body_2_Red);
        mContainerButtonPay.setVisibility(View.INVISIBLE);
        mButtonTopup.setVisibility(View.VISIBLE);

        if (starDollarEnabled)
        {
            mButtonRedeem.setVisibility(View.VISIBLE);
            animateSlide(mButtonRedeem, true, 0);
        } else
        {
            mButtonRedeem.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the title, message and button text falls back to its own string resource when the
     * configured value is empty. A missing configuration uses all three defaults.
     */
    private void showOnBoardingTip()
    {
        BurnECVOnBoardingTipDialogFragment dialog = new BurnECVOnBoardingTipDialogFragment();
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");

        if (appConfiguration != null && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getECVDisplayQRConfiguration() != null)
        {
            MessagePopupConfig tips = appConfiguration.getAppSettings().getECVDisplayQRConfiguration();
            if (!TextUtils.isEmpty(tips.getTitle()))
            {
                dialog.setTitle(tips.getTitle());
            } else
            {
                dialog.setTitle(getResources().getString(R.string.burn_ecv_input_amount_screen_boarding_tip_title));
            }

            if (!TextUtils.isEmpty(tips.getMessage()))
            {
                dialog.setDescription(tips.getMessage());
            } else
            {
                dialog.setDescription(getResources().getString(R.string.burn_ecv_input_amount_screen_boarding_tip_message));
            }

            if (!TextUtils.isEmpty(tips.getButtonName()))
            {
                dialog.setButtonText(tips.getButtonName());
            } else
            {
                dialog.setButtonText(getResources().getString(R.string.burn_ecv_input_amount_screen_boarding_tip_button_name));
            }
        } else
        {   // default value
            dialog.setTitle(getResources().getString(R.string.burn_ecv_input_amount_screen_boarding_tip_title));
            dialog.setDescription(getResources().getString(R.string.burn_ecv_input_amount_screen_boarding_tip_message));
            dialog.setButtonText(getResources().getString(R.string.burn_ecv_input_amount_screen_boarding_tip_button_name));
        }

        // Only confirmation marks the tutorial as seen; this method runs both on first launch and
        // from the toolbar's right action.
        dialog.setConfirmListener(() ->
        {
            markTutorialShown();
        });

        CommonDialogs.showDialogFragmentNoTag(getSupportFragmentManager(), dialog);
    }

    /**
     * When a message is showing, it is slid upward by its own measured height while fading, and
     * animateSlide sets it to GONE at the end. The slide control then returns in place of top-up
     * and redeem.
     */
    private void showAmountValid()
    {
        if (mValidatingMessage.getVisibility() == View.VISIBLE)
        {
            mValidatingMessage.setVisibility(View.INVISIBLE);
            // Measured with unspecified constraints, so the value is the text's natural height,
            // independent of its current layout size.
            int height = measureHeight(mValidatingMessage);
            height = height * (-1);
            animateSlide(mValidatingMessage, false, height);
        }

        mContainerButtonPay.setVisibility(View.VISIBLE);
        mButtonTopup.setVisibility(View.INVISIBLE);
        hideRedeemButton();
    }

    /**
     * The amount has already been rounded down to a valid value, so the slide control stays
     * visible next to the purple notice.
     */
    private void showBlockOfFiveError()
    {
        String strMessage = getResources().getString(R.string.pay_screen_enter_amount_dialog_error_message_must_be_block_of_5);
        showValidatingMessage(strMessage, R.style.Body_2_Purple);
        mContainerButtonPay.setVisibility(View.VISIBLE);
        mButtonTopup.setVisibility(View.INVISIBLE);
        hideRedeemButton();
    }

    private void showBlockOfOneError()
    {
        String strMessage = getResources().getString(R.string.pay_screen_enter_amount_dialog_error_message_must_be_block_of_1);
        showValidatingMessage(strMessage, R.style.Body_2_Purple);
        mContainerButtonPay.setVisibility(View.VISIBLE);
        mButtonTopup.setVisibility(View.INVISIBLE);
        hideRedeemButton();
    }

    /**
     * Disabling dims the control to 40% and snaps any partial slide back, so a half-dragged slider
     * cannot stay in place after the amount becomes invalid.
     */
    private void setPayEnabled(boolean enabled)
    {
        if (mButtonPay == null)
        {
            return;
        }

        if (enabled)
        {
            mButtonPay.setAlpha(1);
            mButtonPay.setEnabled(true);
        } else
        {
            mButtonPay.setAlpha(0.4f);
            mButtonPay.setEnabled(false);
            mButtonPay.animateBack();
        }

    }

    /**
     * Example: a 120 s timeout gives 120000 ms; if the transaction time was 30000 ms ago, 90000 ms
     * remain. Past-due results clamp to 0, and -1 means there is no preparation data to time.
     */
    private long remainingTimeMillis()
    {
        if (preparationData != null)
        {
            int sessionTimeout = AppConfigHelper.getPaymentTimeoutSeconds(this) * 1000;
            long currentTimeMilli = System.currentTimeMillis();
            long receivedTime = preparationData.getCurrentTransactionTime();
            long remainingTime = sessionTimeout - (currentTimeMilli - receivedTime);

            return ((remainingTime > 0) ? remainingTime : 0);
        }
        return -1;
    }

    /**
     * Passing focus to the balance ticker through its parent takes focus away from the amount
     * field when the keyboard's Done is pressed.
     */
    private void onEditorActionDone()
    {
        if (mTvECVBalance != null)
        {
            ViewParent parent = mTvECVBalance.getParent();
            parent.requestChildFocus(mTvECVBalance, mTvECVBalance);
        }
    }

    /**
     * Uses the laid-out height, since the button has been visible, and slides it up by that amount
     * until it ends as GONE.
     */
    private void hideRedeemButton()
    {
        if (mButtonRedeem.getVisibility() == View.VISIBLE)
        {
            mButtonRedeem.setVisibility(View.INVISIBLE);
            int height = mButtonRedeem.getHeight();
            height = height * (-1);
            animateSlide(mButtonRedeem, false, height);
        }
    }

    /**
     * Animates the top margin and the alpha together over 600 ms. Showing always targets margin 0
     * and full opacity, whatever endTopMargin is passed. Hiding ends at the given margin, for
     * example 0 to -40 px for a 40 px view, then sets GONE.
     */
    private void animateSlide(View view, boolean show, int endTopMargin)
    {
        ViewGroup.MarginLayoutParams viewParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int startTopMargin = viewParams.topMargin;

        float startAlpha;
        float endAlpha;

        if (show)
        {
            endTopMargin = 0;
            startAlpha = view.getAlpha();
            endAlpha = 1;
        } else
        {
            startAlpha = view.getAlpha();
            endAlpha = 0;
        }

        // Each frame writes the margin back through setLayoutParams, which requests a new layout
        // so the views below move with it.
        ValueAnimator slide = ValueAnimator.ofInt(startTopMargin, endTopMargin).setDuration(600);
        slide.addUpdateListener(animation ->
        {
            int value = (int) animation.getAnimatedValue();
            AppLogger.debug("val slide margin : " + value);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = value;
            view.setLayoutParams(params);
        });
        slide.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (!show)
                {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });

        // The repeated start value makes the first half of the run hold the current alpha and the
        // second half perform the fade, so the view moves before it fades out or appears.
        ValueAnimator fade = ValueAnimator.ofFloat(startAlpha, startAlpha, endAlpha).setDuration(600);
        fade.addUpdateListener(animation ->
        {
            view.setAlpha((float) animation.getAnimatedValue());
        });

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(fade, slide);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.start();

    }

    /**
     * CLEAR_TOP returns to an existing home instance and removes the activities above it,
     * including this one when it is in that stack.
     */
    private void goToHome()
    {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("HOME_REFRESH", true);
        startActivity(intent);
    }

    private int measureHeight(View view)
    {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    private void setupAmountInput()
    {
        if (burnMode == 0)
        {
            mTvMerchantLocation.setVisibility(View.VISIBLE);
            mTextLinkMilaRel.setVisibility(View.GONE);

            if (preparationData != null && preparationData.getMerchantInfo() != null)
            {
                // An empty location name shows as blank text rather than keeping the layout's
                // placeholder.
                mTvMerchantLocation.setText(TextUtils.isEmpty(preparationData.getMerchantInfo().getLocationName()) ? "" : preparationData.getMerchantInfo().getLocationName());
            }

        } else
        {
            // Only code-generation mode gets the info icon, which onRightClick uses to reopen the
            // onboarding tip.
            mToolbarView.setImageActionRight(R.drawable.ic_denim_more_info);
            mToolbarView.setRightPadding(
                    getResources().getDimensionPixelOffset(R.dimen.dimen_size_2dp),
                    getResources().getDimensionPixelOffset(R.dimen.dimen_size_2dp),
                    getResources().getDimensionPixelOffset(R.dimen.dimen_size_2dp),
                    getResources().getDimensionPixelOffset(R.dimen.dimen_size_2dp));

            mTextLinkMilaRel.setVisibility(View.VISIBLE);
            // Tapping the link inside the HTML text calls openMilaRel with the link's value.
            ViewTextUtils.setHtmlLinks(mTextLinkMilaRel,
                    getResources().getString(R.string.text_scan_merchant_code_instead),
                    val -> openMilaRel(val));
            mTvMerchantLocation.setVisibility(View.INVISIBLE);
        }

        mTvECVBalance.setText(getResources().getString(R.string.burn_ecv_scan_merchant_code_ecv_balance,
                DisplayFormatter.formatAmount(String.valueOf(ecvBalance), '.')));

        // Apply alpha to hint color based on the enabled edit text
        int colorHex = mEdtAmount.getTextColors().getDefaultColor();
        final String alphaHex = ViewColorUtils.toAlphaHex(colorHex, 0.3F);
        mEdtAmount.setHintTextColor(ViewColorUtils.parseColor(alphaHex));

        if (isDecimalMode())
        {
            // Decimal mode starts with "0.00" and a hidden cursor pinned to the end. The filter
            // reports reformatted amounts through onAmountChanged, which rewrites the whole text.
            mEdtAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // Use the filtered input number to enable the amount max length
            AmountInputFilter amountFilter = new AmountInputFilter(4, 2);
            amountFilter.setListener(this);
            mEdtAmount.setFilters(new InputFilter[]{amountFilter});
            mEdtAmount.setText("0.00");
            mEdtAmount.setCursorVisible(false);
            mEdtAmount.setCursorAtEnd(true);
        } else
        {
            mEdtAmount.setHint("0");
            mEdtAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
            AmountInputFilter amountFilter = new AmountInputFilter(4);
            // Whole-number modes also cap the text at four characters, so 9999 is the largest
            // amount that can be typed.
            InputFilter.LengthFilter maxLengthFilter = new InputFilter.LengthFilter(4);
            amountFilter.setListener(this);
            mEdtAmount.setFilters(new InputFilter[]{amountFilter, maxLengthFilter});
        }

        mEdtAmount.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
                // Every change restarts a two-second wait, so validation runs once typing pauses
                // instead of on each keystroke.
                scheduleUpdate(2000);
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                // An empty or zero amount restores the mode's hint and validates at once. This
                // disables the slider without waiting for the delay.
                String amount = mEdtAmount.getText().toString();
                if (!TextUtils.isEmpty(amount) && !isZeroAmount(amount))
                {
                    if (mEdtAmount.getHint() != null)
                    {
                        mEdtAmount.setHint(null);
                    }
                } else
                {
                    if (isDecimalMode())
                    {
                        mEdtAmount.setHint("0.00");
                    } else
                    {
                        mEdtAmount.setHint("0");
                    }
                    updateAmount();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }
        });
        mEdtAmount.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        // Posting delays the focus and keyboard request until the field is attached and laid out.
        mEdtAmount.post(() ->
        {
            focusAmountInput();
        });

        // Initial validation: an empty or zero field starts with the slider disabled.
        updateAmount();

        // A fully completed slide, rather than a tap, starts the payment checks.
        mButtonPay.setOnActiveListener(() ->
        {
            onSlidePay();
        });
    }

    /**
     * Text that fails to parse counts as zero, so malformed input disables payment instead of
     * throwing.
     */
    private boolean isZeroAmount(String strAmount)
    {
        double amounts = 0;
        try
        {
            amounts = AmountParser.parseAmount(strAmount);
        } catch (Exception e)
        {
            return true;
        }
        return amounts == 0.0;
    }

    private boolean isDecimalMode()
    {
        return "decimalNumber".equalsIgnoreCase(amountBlockMode);
    }

    /**
     * Only a remaining time of exactly 0 counts as expired. The -1 returned without preparation
     * data passes, so code-generation mode never times out here.
     */
    private boolean isNotExpired()
    {
        long currentTime = remainingTimeMillis();
        if (currentTime == 0)
        {
            showTimeoutDialog();
            return false;
        }
        return true;
    }

    private void markTutorialShown()
    {
        SharePreferenceUtils.putBoolean(this, "burn_ecv_tutorial_display", true);
    }

    /**
     * With fromMerchantScan false, the voucher status is refreshed and the code screen is opened
     * before this one closes.
     */
    private void openMilaRel(String action)
    {
        if (!fromMerchantScan)
        {
            VoucherBalanceUtils.refreshEcvVoucherStatus();
            startActivity(new Intent(getContext(), BurnECVMilaRelCodeActivity.class));
        }
        finish();
    }

    /**
     * Returning false lets the editor's default Done handling, such as closing the keyboard, still
     * take place after the focus moves.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            onEditorActionDone();
        }
        return false;
    }

    private void focusAmountInput()
    {
        mEdtAmount.requestFocus();
        AppUtils.showKeyboard(mEdtAmount, this);
    }

    /**
     * scheduleUpdate(0) drops any pending delayed check and validates immediately. For example, 7
     * typed in block-of-five mode less than two seconds earlier is rounded to 5 before canPay is
     * read.
     */
    private void onSlidePay()
    {
        AppUtils.vibrate(getContext());
        //update amount in case updateAmount did not be executed
        scheduleUpdate(0);
        if (canPay && isNotExpired())
        {
            // Check amount
            String strAmount = mEdtAmount.getText().toString().trim();
            // Parsed after validation, so this is the already rounded amount shown in the field.
            sharingAmount = AmountParser.parseAmount(strAmount);

            JsonObject events = new JsonObject();
            events.addProperty("dealType", AnalyticsTracker.getDealType(getContext(), "E-CAPITAVOUCHER"));
            events.addProperty("valueName", sharingAmount);

            AnalyticsTracker.trackButtonTapWithData(getContext(), "ECVPayScreen", "SlideToPayButton", "ECV Pay",
                    "Tap on Slide to Pay Button", events);

            authenticateOrEnroll();
        }
    }

    /**
     * Kept as a single instance so that removeCallbacks can match and remove the posted runnable.
     */
    private Runnable scheduledUpdate = () -> updateAmount();

    /**
     * Fallback to the system credential screen. A null intent, which the system returns when no
     * secure lock is set, or any exception, returns the slider instead of leaving it stuck.
     */
    private void launchPasscode()
    {
        try
        {
            KeyguardManager mKeyguardManager = (KeyguardManager) getContext().getSystemService(KEYGUARD_SERVICE);
            final String DIALOG_MESSAGE = "Enter Passcode for \"RewardsApp\"";

            Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent(DIALOG_MESSAGE, getResources().getString(R.string.des_pin_code));

            if (intent != null)
            {
                startActivityForResult(intent, requestPasscode);
            } else
            {
                resetPay();
            }

        } catch (Exception e)
        {
            resetPay();
        }

    }

    /**
     * Accepts weak biometrics or the device credential, as the caller passes. Only success leads
     * to processing, and every other outcome snaps the slider back.
     */
    private void authenticateBiometric(int allowedAuthenticator)
    {
        BiometricPrompt.PromptInfo promtInfo = new BiometricPrompt.PromptInfo.Builder()
                .setAllowedAuthenticators(allowedAuthenticator)
                .setTitle("Enter Passcode for \"RewardsApp\"")
                .setConfirmationRequired(true)
                .setDeviceCredentialAllowed(true)
                .setDescription(getResources().getString(R.string.des_pin_code))
                .build();

        BiometricPrompt biometricPrompt = new BiometricPrompt(this,
                new BiometricPrompt.AuthenticationCallback()
                {
                    @Override
                    public void onAuthenticationError(int errorCode,
                                                      @NonNull CharSequence errString)
                    {
                        super.onAuthenticationError(errorCode, errString);
                        AppLogger.debug("Error " + errorCode + " - " + errString);
                        // These three errors mean biometrics cannot be used on this device right
                        // now, so the passcode screen is offered. Other errors, such as the user
                        // cancelling, simply reset.
                        if (errorCode == BiometricPrompt.ERROR_HW_UNAVAILABLE ||
                                errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS ||
                                errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT)
                        {
                            launchPasscode();
                        } else
                        {
                            resetPay();
                        }
                    }

                    @Override
                    public void onAuthenticationFailed()
                    {
                        super.onAuthenticationFailed();
                        AppLogger.debug("Failed");
                        // The library calls this for each rejected attempt while the prompt stays
                        // open, so the slider returns even though the user may still retry.
                        resetPay();
                    }

                    @Override
                    public void onAuthenticationSucceeded(
                            @NonNull BiometricPrompt.AuthenticationResult result)
                    {
                        super.onAuthenticationSucceeded(result);
                        AppLogger.debug("Succeeded");
                        proceedToProcessing();
                        // The slider is reset right after launching processing, so it is back at
                        // rest when the user returns.
                        resetPay();
                    }

                });

        biometricPrompt.authenticate(promtInfo);
    }

    /**
     * Devices that cannot use biometrics are offered enrollment first. The prompt is raised again
     * from onActivityResult once enrollment succeeds.
     */
    private void authenticateOrEnroll()
    {
        if (getContext() != null && AppUtils.canUseBiometric(getContext()))
        {
            authenticateBiometric(BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
        } else
        {
            showBiometricEnrollDialog();
        }
    }

    private void proceedToProcessing()
    {
        if (burnMode == 0)
        {
            // Expiry is checked again because authentication can take long enough for the merchant
            // session to run out.
            if (isNotExpired())
            {
                Intent intent = new Intent(this, ProcessingCapitaVoucherActivity.class);
                intent.putExtra("key_processing_type", 7);
                intent.putExtra("burn_ecv_preparation_data_model", preparationData);
                // A fresh random UUID without dashes (32 hex characters) is made on every launch,
                // so each processing attempt carries its own key.
                intent.putExtra("idempotency key", (UUID.randomUUID().toString().replaceAll("-", "")));
                intent.putExtra("KEY_REQUEST_TIME_STAMP", System.currentTimeMillis());
                intent.putExtra("KEY_SHARING_AMOUNT", sharingAmount);
                startActivityForResult(intent, requestProcessing);
            }
        } else
        {
            // Code generation passes only the amount. It has no preparation data and no expiry
            // check.
            Intent intent = new Intent(getContext(), ProcessingGenerateCodeECVActivity.class);
            intent.putExtra("KEY_SHARING_AMOUNT", sharingAmount);
            startActivityForResult(intent, requestProcessing);
        }
    }

    @Override
    public void onLeftClick()
    {
        JsonObject events = new JsonObject();
        events.addProperty("dealType", AnalyticsTracker.getDealType(this, "E-CAPITAVOUCHER"));
        AnalyticsTracker.trackButtonTapWithData(this, "ECVPayScreen", "BackButton", "ECV Pay",
                "Tap on Back Button", events);

        // Leaving a merchant payment asks for confirmation first. The code-generation screen
        // closes directly. onBackPressed routes here too.
        if (burnMode == 0)
        {
            showCancelDialog();
        } else
        {
            finish();
        }
    }

    @Override
    public void onRightClick()
    {
        showOnBoardingTip();
    }

    @Override
    protected void onViewDidAppear()
    {
        super.onViewDidAppear();
        JsonObject events = new JsonObject();
        events.addProperty("dealType", AnalyticsTracker.getDealType(this, "E-CAPITAVOUCHER"));
        AnalyticsTracker.trackScreenViewWithData(this, "ECVPayScreen", "ECV Pay", events);
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    /**
     * Called by the amount filter. Rewriting the text fires the text watcher again, which
     * schedules the next validation.
     */
    @Override
    public void onAmountChanged(String amount)
    {
        setAmountText(amount);
    }

    /**
     * Besides refreshing the ticker, it revalidates so that an amount that now exceeds or fits the
     * new balance updates the buttons.
     */
    @Override
    public void onEcvBalanceChanged()
    {
        ecvBalance = UserManager.getInstance().getEcvBalance();
        mTvECVBalance.setText(getResources().getString(R.string.burn_ecv_scan_merchant_code_ecv_balance,
                DisplayFormatter.formatAmount(String.valueOf(ecvBalance), '.')));
        updateAmount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The slider snaps back after any result unless a new biometric prompt is taking over.
        boolean resetPay = true;
        // Handle case user return from system setting, after enroll biometrics
        if (requestCode == requestBiometricEnroll)
        {
            // Then re-authenticate
            if (getContext() != null)
            {
                // After returning from enrollment, the prompt is shown again only if biometrics
                // are now usable. Otherwise the payment attempt ends with a reset.
                if (AppUtils.canUseBiometric(getContext()))
                {
                    resetPay = false;
                    authenticateBiometric(BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
                }
            }
        }

        // Only a confirmed device passcode proceeds. A cancelled passcode screen, and any
        // processing result, fall through to the reset.
        if (requestCode == requestPasscode && resultCode == RESULT_OK)
        {
            proceedToProcessing();
        }

        if (resetPay)
        {
            resetPay();
        }
    }

    @OnClick(R.id.burn_ecv_input_amount_btn_buy_ecv)
    public void onButtonBuyECVClicked()
    {
        JsonObject events = new JsonObject();
        events.addProperty("dealType", AnalyticsTracker.getDealType(this, "E-CAPITAVOUCHER"));
        events.addProperty("valueName", DisplayFormatter.formatAmount(mEdtAmount.getText().toString().trim(), '.'));
        AnalyticsTracker.trackButtonTapWithData(this, "ECVPayScreen", "TopUpButton", "ECV Pay", "Tap on Top Up Button", events);
        mEdtAmount.clearFocus();
        double amount = AmountParser.parseAmount(mEdtAmount.getText().toString().trim());
        double ecvBalance = BurnECVInputAmountActivity.this.ecvBalance;
        // Decimal arithmetic gives the exact shortfall. For example, 50 entered with 32.5
        // available requests a top-up of 17.5, free of binary floating-point error.
        double topupAmount = AmountParser.toDecimal(amount).subtract(AmountParser.toDecimal(ecvBalance)).doubleValue();
        TopupDialogHelper.show(this, topupAmount, "burn_input_amount_screen");
    }

    @OnClick(R.id.burn_ecv_input_amount_btn_redeem_with_star_dollar)
    public void onButtonRedeemWithStarDollarClicked()
    {
        JsonObject events = new JsonObject();
        events.addProperty("dealType", AnalyticsTracker.getDealType(this, "E-CAPITAVOUCHER"));
        events.addProperty("valueName", AmountParser.parseAmount(mEdtAmount.getText().toString().trim()));
        AnalyticsTracker.trackButtonTapWithData(this, "ECVPayScreen", "RedeemWithSTAR$Button", "ECV Pay", "Tap on Redeem with STAR$ Button", events);

        CTABaseModel model = new BaseShortcutModel();
        model.setCallToAction("Internal Deeplink");
        model.setScreenType("ecv_deal_detail");
        // Earlier handler subscriptions are dropped before a new handler is created, so only the
        // latest tap reports back to the loading view.
        if (deeplinkNavigator != null)
        {
            deeplinkNavigator.unsubscribeAll();
        }
        deeplinkNavigator = new DeepLinkHandler(this);
        deeplinkNavigator.handleAction(model, new DeepLinkHandler.DeepLinkCallback()
        {
            @Override
            public void onProceed()
            {
                mLoading.setVisibility(View.GONE);
            }

            @Override
            public void onCancel()
            {
                mLoading.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        onLeftClick();
    }

    /**
     * Returns the slide control to its start position without changing whether it is enabled.
     */
    private void resetPay()
    {
        mButtonPay.animateBack();
    }

    /**
     * Integer division floors to a multiple of five, for example 23 to 20 and 4 to 0, and writes
     * the result back into the field.
     */
    private int roundToFiveDollars(int amount)
    {
        int adjustedAmount = (amount / 5) * 5;
        setAmountText(String.valueOf(adjustedAmount));
        return adjustedAmount;
    }

    /**
     * The cast truncates toward zero, for example 12.75 to 12 and 0.5 to 0, and the whole amount
     * is written back into the field.
     */
    private int roundToOneDollar(double amount)
    {
        int adjustedAmount = (int) (amount / 1);
        setAmountText(String.valueOf(adjustedAmount));
        return adjustedAmount;
    }

    /**
     * Moves the cursor to the end after replacing the text, so continued typing appends digits.
     */
    private void setAmountText(String amount)
    {
        if (mEdtAmount != null)
        {
            mEdtAmount.setText(amount);
            mEdtAmount.setSelection(mEdtAmount.getText().length());
        }
    }

    private void showCancelDialog()
    {
        String title = getString(R.string.burn_ecv_dialog_confirm_cancel_title);
        String message = getString(R.string.burn_ecv_dialog_confirm_cancel_message);
        String btnPositive = getString(R.string.burn_ecv_dialog_confirm_cancel_btn_go_back);
        String btnNegative = getString(R.string.burn_ecv_dialog_confirm_cancel_btn_no);

        // The first button only dismisses the dialog. The second closes the screen and abandons
        // the payment.
        CommonDialogs.showTwoButtonDialogWithIcon(this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener()
        {
            @Override
            public void onFirstButtonClick()
            {
                // Not handle
            }

            @Override
            public void onSecondButtonClick()
            {
                finish();
            }
        }, title, message, btnPositive, btnNegative, R.drawable.ic_phone_fail);
    }

    private void showTimeoutDialog()
    {
        String title = getString(R.string.dialog_timeout_transaction_static_burn_title);
        String message = getString(R.string.dialog_timeout_transaction_static_burn_message);
        String btnPositive = getString(R.string.action_back_to_home);
        String btnNegative = getString(R.string.action_scan_again);

        // The first button closes this screen and the second goes home through goToHome. The
        // dialog can appear from checkTimeout, isNotExpired or the countdown.
        CommonDialogs.showTwoButtonDialogWithIcon(this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener()
        {
            @Override
            public void onFirstButtonClick()
            {
                finish();
            }

            @Override
            public void onSecondButtonClick()
            {
                goToHome();
            }
        }, title, message, btnPositive, btnNegative, R.drawable.ic_burn_fail);
    }

    private void showBiometricEnrollDialog()
    {
        CommonDialogs.showSetupPaymentAuthenDialog(this, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener()
        {
            @Override
            public void onFirstButtonClick()
            {
                // API 30 and later opens biometric enrollment limited to the same authenticator
                // types the prompt accepts. Older versions open the screen-lock setup. Both report
                // back under requestBiometricEnroll.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
                {
                    final Intent enrollIntent;
                    enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                    enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                            BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL);
                    startActivityForResult(enrollIntent, requestBiometricEnroll);
                } else
                {
                    final Intent enrollIntent;
                    enrollIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                    startActivityForResult(enrollIntent, requestBiometricEnroll);
                }
            }

            @Override
            public void onSecondButtonClick()
            {
                resetPay();
            }
        });
    }

    private void startTimer(long remainingTime)
    {
        cancelTimer();
        // Ticks every 500 ms, so a tick falls in the final second: any remaining time under 1000
        // ms, such as 600 ms, divides to 0 and shows the timeout dialog. onFinish does nothing.
        countDownTimer = new CountDownTimer(remainingTime, 500)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                AppLogger.debug("Timer stick at " + millisUntilFinished);
                if (millisUntilFinished / 1000 == 0)
                {
                    showTimeoutDialog();
                }
            }

            @Override
            public void onFinish()
            {
            }
        };
        countDownTimer.start();
    }

    private void cancelTimer()
    {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
    }

    private void cancelScheduledUpdate()
    {
        if (handler != null)
        {
            handler.removeCallbacks(scheduledUpdate);
        }
    }

    /**
     * The text style is applied each time so a red balance error and a purple block notice can
     * replace each other. The slide-in animation plays only when the message was hidden.
     */
    private void showValidatingMessage(String strMessage, int ResID)
    {
        mValidatingMessage.setTextAppearance(getContext(), ResID);
        mValidatingMessage.setText(strMessage);
        if (mValidatingMessage.getVisibility() != View.VISIBLE)
        {
            mValidatingMessage.setVisibility(View.VISIBLE);
            animateSlide(mValidatingMessage, true, 0);
        }
    }

    /**
     * Any pending run is removed first, so at most one delayed validation is queued. A delay of 0
     * validates synchronously instead of posting.
     */
    private void scheduleUpdate(long millis)
    {
        if (handler == null)
        {
            handler = new Handler();
        } else
        {
            handler.removeCallbacks(scheduledUpdate);
        }

        if (millis == 0)
        {
            updateAmount();
        } else
        {
            handler.postDelayed(scheduledUpdate, millis);
        }

    }

    /**
     * Rounding happens before the balance check, so the rounded amount is what gets compared. For
     * example, with a balance of 20 in block-of-five mode, 23 becomes 20 and passes with a notice,
     * while 27 becomes 25 and exceeds the balance.
     */
    private void updateAmount()
    {
        String strAmount = mEdtAmount.getText().toString();
        // An empty or zero amount disables payment and clears any error, instead of showing a
        // message.
        if (TextUtils.isEmpty(strAmount) || isZeroAmount(strAmount))
        {
            canPay = false;
            cancelScheduledUpdate();
            setPayEnabled(false);
            showAmountValid();
            return;
        }

        double amount = AmountParser.parseAmount(strAmount);
        boolean isFiveBlockAdjusted = false;
        boolean isOneBlockAdjusted = false;

        if ("blockOfFiveDollar".equalsIgnoreCase(amountBlockMode))
        {
            // if block of five -> round display amount to block of five
            if (amount % 5 != 0)
            {
                isFiveBlockAdjusted = true;
                // Decimals are truncated before rounding, for example 12.9 to 12 and then 10.
                // Block-of-five input is whole-number only in any case.
                amount = roundToFiveDollars((int) amount);
            }
        }

        if (burnMode == 0)
        {
            // Block-of-one rounding applies only in merchant mode. In code-generation mode that
            // setting just gives whole-number input.
            if ("blockOfOneDollar".equalsIgnoreCase(amountBlockMode))
            {
                // if block of one -> round display amount to block of one
                if (amount % 1 != 0)
                {
                    isOneBlockAdjusted = true;
                    amount = roundToOneDollar(amount);
                }
            }
        }

        if (amount > ecvBalance)
        {
            // exceed balance
            canPay = false;
            // Each exit cancels the pending update, because rewriting the text during rounding
            // posted a new delayed run through the text watcher.
            showExceedingBalanceError();
            setPayEnabled(false);
            cancelScheduledUpdate();
            return;
        }

        if (burnMode == 0)
        {
            if ("blockOfOneDollar".equalsIgnoreCase(amountBlockMode) && isOneBlockAdjusted)
            {
                canPay = true;
                showBlockOfOneError();

                // An amount that rounds to zero, such as 0.5, shows the notice but keeps the
                // slider disabled.
                if (amount == 0)
                {
                    setPayEnabled(false);

                } else
                {
                    setPayEnabled(true);
                }
                cancelScheduledUpdate();
                return;
            }
        }

        if (isFiveBlockAdjusted && "blockOfFiveDollar".equalsIgnoreCase(amountBlockMode))
        {
            canPay = true;
            showBlockOfFiveError();
            if (amount == 0)
            {
                setPayEnabled(false);
            } else
            {
                setPayEnabled(true);
            }
            cancelScheduledUpdate();
            return;
        }

        // Reaching this point means the amount needed no rounding and fits the balance, so the
        // slider is enabled with no message.
        canPay = true;
        showAmountValid();
        setPayEnabled(true);
        cancelScheduledUpdate();
    }
}
