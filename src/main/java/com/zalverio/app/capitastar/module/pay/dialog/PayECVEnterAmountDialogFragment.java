/*
 * Collects an eCapitaVoucher payment amount in a full-screen dialog, checks it against the voucher
 * balance and reports the user's choice to an EnterAmountListener. Arguments and the app
 * configuration are read in onCreate to set the balance, the redeem-button flag and the amount
 * type, and onStart then configures the amount field. Each edit restarts a two-second timer on a
 * shared Handler, and when it fires validateAmount runs. That check sets amountValid and switches
 * the message and buttons with margin-and-alpha animations. Pay Now runs the same check
 * synchronously and pays only when amountValid comes out true.
 */
package com.zalverio.app.capitastar.module.pay.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.dialog.BaseDialogFragment;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.AmountInputFilter;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;

/**
 * Also receives edits from AmountInputFilter through onAmountChanged, which writes them back into
 * the amount field.
 */
public class PayECVEnterAmountDialogFragment extends BaseDialogFragment implements AmountInputFilter.AmountChangeListener {
    /**
     * Formatted balance text from the "ecv_balance" argument; it is both displayed and parsed as
     * the upper limit for the amount.
     */
    private String ecvBalance = "";
    /**
     * Starts true, but becomes false when arguments exist and lack the
     * "is_button_redeem_with_star_dollar_shown" key.
     */
    private boolean redeemButtonShown = true;
    /**
     * Result of the latest validateAmount run; it is reset to false on every failing path and is
     * read by Pay Now right after a synchronous validation.
     */
    private boolean amountValid = false;
    /**
     * "decimalNumber" selects two-decimal input, "blockOfFiveDollar" enforces multiples of five,
     * and any other value gives whole-number input with no block rule.
     */
    private String amountType = "blockOfFiveDollar";

    @BindView(R.id.enter_amount_dialog_edt_amount)
    CustomEditText mEdtAmount;

    @BindView(R.id.enter_amount_dialog_ecv_balance)
    TextView mECVBalance;

    @BindView(R.id.enter_amount_dialog_btn_pay_now)
    LinearLayout mButtonPayNow;

    @BindView(R.id.enter_amount_dialog_btn_buy_ecv)
    LinearLayout mButtonBuyECV;

    @BindView(R.id.enter_amount_dialog_btn_redeem_with_star_dollar)
    LinearLayout mButtonRedeemWithStarDollar;

    @BindView(R.id.enter_amount_dialog_validating_message)
    TextView mValidatingMessage;

    /**
     * Created lazily on the first scheduleValidation call and shared by the debounce and the
     * cancel paths.
     */
    private Handler handler;
    /**
     * Kept as a single instance so that removeCallbacks can find and drop the previously posted
     * run.
     */
    private Runnable validateTask = () -> validateAmount();

    public PayECVEnterAmountDialogFragment() {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            ecvBalance = getArguments().getString("ecv_balance");
            // The default false applies only when arguments are present.
            redeemButtonShown = getArguments().getBoolean("is_button_redeem_with_star_dollar_shown", false);
        }


        AppConfiguration configuration = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        // The denomination is overridden only when every level of the configuration exists and the
        // value is non-empty; otherwise the block-of-five default stays.
        if (configuration != null && configuration.getAppSettings() != null && configuration.getAppSettings().getECapitaVoucherConfiguration() != null){
            if (!TextUtils.isEmpty(configuration.getAppSettings().getECapitaVoucherConfiguration().getEcvUtilisationDenomination())) {
                this.amountType = configuration.getAppSettings().getECapitaVoucherConfiguration().getEcvUtilisationDenomination();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, R.layout.dialog_pay_ecv_enter_amount, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true); //allow users to cancel the dialog

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelPendingValidation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // adjust dialog size
        Dialog dialog = getDialog();
        // Stretches the window to the whole screen, so the transparent background from
        // onCreateView covers the display.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }

        if (!TextUtils.isEmpty(ecvBalance)) {
            mECVBalance.setText(getResources().getString(R.string.pay_screen_ecv_balance_amount_text, ecvBalance));
        }

        if (mEdtAmount != null){
            // The hint colour is derived from the field's default text colour with a 0.3 factor,
            // giving a faded version of the text colour.
            String hintColor = ViewColorUtils.toAlphaHex(mEdtAmount.getTextColors().getDefaultColor(), 0.3f);
            mEdtAmount.setHintTextColor(ViewColorUtils.parseColor(hintColor));

            if (this.amountType.equalsIgnoreCase("decimalNumber")){
                mEdtAmount.setHint("0.00");
            }
            else{
                mEdtAmount.setHint("0");
            }

            // In decimal mode the input filter alone limits the text. In whole-number mode a
            // four-character LengthFilter is added, so a value like 12345 cannot be typed.
            if (isDecimalInput()) {
                mEdtAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                AmountInputFilter inputFilter = new AmountInputFilter(4,2);
                inputFilter.setListener(this);
                mEdtAmount.setFilters(new InputFilter[]{inputFilter});
            }
            else {
                mEdtAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
                AmountInputFilter inputFilter = new AmountInputFilter(4);
                InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(4);
                inputFilter.setListener(this);
                mEdtAmount.setFilters(new InputFilter[]{inputFilter, lengthFilter});
            }
            mEdtAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Shows the placeholder hint only while the field is empty and clears it as
                    // soon as text appears.
                    if (TextUtils.isEmpty(mEdtAmount.getText().toString())) {
                        if (amountType.equalsIgnoreCase("decimalNumber")){
                            mEdtAmount.setHint("0.00");
                        }
                        else{
                            mEdtAmount.setHint("0");
                        }
                    } else if (mEdtAmount.getHint() != null){
                        mEdtAmount.setHint(null);
                    }
            }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every change, including the program's own rewrites from setAmountText,
                    // restarts the two-second wait before validation.
                    scheduleValidation(2000); //debounce user typing
                }
            });
            // Moves focus to the balance label when the keyboard's Done action is pressed.
            mEdtAmount.setOnEditorActionListener((v, actionId, event) -> focusBalanceOnDone(v, actionId, event));
            // Posted so that focus and the keyboard are requested only after the field is attached
            // and laid out.
            mEdtAmount.post(() -> focusAmountInput());
        }

    }

    private boolean isDecimalInput(){
        return this.amountType.equalsIgnoreCase("decimalNumber");
    }

    private boolean focusBalanceOnDone(TextView v, int actionId, KeyEvent event){
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (mECVBalance != null){
                mECVBalance.getParent().requestChildFocus(mECVBalance, mECVBalance);
            }
        }
        // Returning false leaves the editor action unconsumed, so the default Done handling still
        // runs.
        return false;
    }

    private void focusAmountInput(){
        mEdtAmount.requestFocus();
        AppUtils.showKeyboard(mEdtAmount, getActivity());
    }

    /*
    Validation logic region
     */
    private int roundToBlockOfFive(int amount){
        // Integer division truncates toward zero, so 17 becomes 15 and 4 becomes 0. The rounded
        // value is written back into the field, which fires the text watcher again.
        int blockRounded = (amount / 5) * 5;
        setAmountText(String.valueOf(blockRounded));
        return blockRounded;
    }

    private void setAmountText(String amount){
        if (mEdtAmount != null){
            mEdtAmount.setText(amount);
            // Puts the cursor after the last character so that typing continues at the end.
            mEdtAmount.setSelection(mEdtAmount.getText().length());
        }
    }

    private void scheduleValidation(long delay){
        // Any earlier pending run is removed first, so only the most recent request survives and
        // rapid typing validates once.
        if (handler == null) {
            handler = new Handler();
        } else {
            handler.removeCallbacks(validateTask);
        }

        // A zero delay runs the check synchronously, so the caller can read amountValid
        // immediately afterwards.
        if (delay == 0){
            validateAmount();
        } else {
            handler.postDelayed(validateTask, delay);
        }
    }

    private void cancelPendingValidation(){
        if (handler != null){
            handler.removeCallbacks(validateTask);
        }
    }

    private void validateAmount(){
        String amountString = mEdtAmount.getText().toString();
        // Empty text, a parsed zero, or text that fails to parse (see isZeroAmount) all take the
        // empty-amount error path.
        if (TextUtils.isEmpty(amountString) || isZeroAmount(amountString)){
            amountValid = false;
            showEmptyAmountError();
            // Each error path also drops the validation that a rewrite in roundToBlockOfFive has
            // just scheduled.
            cancelPendingValidation();
            return;
        }

        double ecvDigit = AmountParser.parseAmount(ecvBalance);
        double amountDigit = AmountParser.parseAmount(amountString);

        // Computed from the typed value before rounding, so the block-of-five error below still
        // fires after the field has been corrected.
        boolean notBlockOfFive = amountDigit % 5 != 0;
        if ("blockOfFiveDollar".equalsIgnoreCase(this.amountType) && notBlockOfFive){
            // Example with a balance of 50: typing 17 rounds to 15. Because 15 is not above 50,
            // the flow falls through to the block-of-five message while the field already shows
            // 15. Typing 57 instead rounds to 55 and raises the exceeding-balance error.
            amountDigit = roundToBlockOfFive((int)amountDigit);
        }
        // Compares the rounded amount, so a typed 52 against a balance of 50 rounds to 50 and does
        // not count as exceeding.
        if (amountDigit > ecvDigit) {
            amountValid = false;
            showExceedingBalanceError();
            cancelPendingValidation();
        } else {
            if ("blockOfFiveDollar".equalsIgnoreCase(this.amountType)) {
                if (notBlockOfFive) {
                    amountValid = false;
                    showBlockOfFiveError();
                    cancelPendingValidation();
                    return;
                }
            }

            // Reached only for a non-zero amount within the balance that, under the block rule,
            // was already a multiple of five.
            amountValid = true;
            showPayButton();
        }
    }

    private boolean isZeroAmount(String amount){
        boolean ret = false;
        try{
            ret = AmountParser.parseAmount(amount) == 0;
        }
        catch (Exception ex){
            // Any parse failure is treated as zero, so unparsable text produces the empty-amount
            // message rather than an exception.
            ret =  true;
        }
        return ret;
    }
    /*
    Validation logic end region
     */

    /*
    Validation warning message display region
     */
    private void showEmptyAmountError(){
        // Empty amount: red message, Pay Now kept visible, Buy ECV hidden but still taking space,
        // and the redeem option collapsed.
        showValidatingMessage(getResources().getString(R.string.pay_screen_enter_amount_dialog_error_message_empty_amount), R.style.Body_2_Red);
        mButtonPayNow.setVisibility(View.VISIBLE);
        mButtonBuyECV.setVisibility(View.INVISIBLE);
        hideRedeemButton();
    }

    private void showBlockOfFiveError(){
        // The block-of-five notice uses the dark grey style, unlike the red style of the other two
        // errors.
        showValidatingMessage(getResources().getString(R.string.pay_screen_enter_amount_dialog_error_message_must_be_block_of_5), R.style.Body_2_Dark_Grey);
        mButtonPayNow.setVisibility(View.VISIBLE);
        mButtonBuyECV.setVisibility(View.INVISIBLE);
        hideRedeemButton();
    }

    private void showExceedingBalanceError(){
        showValidatingMessage(getResources().getString(R.string.pay_screen_enter_amount_dialog_error_message_exceeding_ecv_balance), R.style.Body_2_Red);
        mButtonPayNow.setVisibility(View.INVISIBLE);
        mButtonBuyECV.setVisibility(View.VISIBLE);
        // The redeem option appears only when the caller asked for it; otherwise it is removed
        // from the layout.
        if (redeemButtonShown){
            mButtonRedeemWithStarDollar.setVisibility(View.VISIBLE);
            animateVisibility(mButtonRedeemWithStarDollar, true, 0);
        } else {
            mButtonRedeemWithStarDollar.setVisibility(View.GONE);
        }
    }

    private void showValidatingMessage(String message, int textStyle){
        mValidatingMessage.setTextAppearance(getContext(), textStyle);
        mValidatingMessage.setText(message);
        // The fade-in runs only on the first display, so later messages swap text and style
        // without animating again.
        if (mValidatingMessage.getVisibility() != View.VISIBLE) {
            mValidatingMessage.setVisibility(View.VISIBLE);
            animateVisibility(mValidatingMessage, true, 0);
        }
    }

    private void showPayButton(){
        if (mValidatingMessage.getVisibility() == View.VISIBLE){
            mValidatingMessage.setVisibility(View.INVISIBLE);
            // The label is measured at its natural height, and its top margin is animated to minus
            // that height so it slides up over itself before becoming GONE.
            final int validateLabelHeight = measureHeight(mValidatingMessage);
            animateVisibility(mValidatingMessage, false, (-1)*validateLabelHeight);
        }
        mButtonPayNow.setVisibility(View.VISIBLE);
        mButtonBuyECV.setVisibility(View.INVISIBLE);
        hideRedeemButton();
    }

    private void hideRedeemButton(){
        if (mButtonRedeemWithStarDollar.getVisibility() == View.VISIBLE){
            mButtonRedeemWithStarDollar.setVisibility(View.INVISIBLE);
            // Uses the height from the last layout pass, because the button is already laid out
            // when it is visible.
            final int buttonHeight = mButtonRedeemWithStarDollar.getHeight();
            animateVisibility(mButtonRedeemWithStarDollar, false, (-1)*buttonHeight);
        }
    }

    private void animateVisibility(View v, boolean show, int marginTo){
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        final int marginFrom = lp.topMargin;
        // Showing always returns the top margin to 0, which undoes the negative margin left by an
        // earlier hide.
        final int targetMargin = show ? 0 : marginTo;
        final float alphaFrom = v.getAlpha();
        final float alphaTo = show ? 1.0f : 0.0f;
        ValueAnimator anim = ValueAnimator.ofInt(marginFrom, targetMargin).setDuration(600L);
        anim.addUpdateListener(valueAnimator -> {
            // Update top margin
            int value = (Integer) valueAnimator.getAnimatedValue();

            ViewGroup.MarginLayoutParams newLp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            newLp.topMargin = value;
            v.setLayoutParams(newLp);
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After hiding, the view is set to GONE so that it stops taking space in the
                // layout.
                if (!show) {
                    v.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // With three keyframes, alpha holds its start value for the first 300 ms and changes only
        // in the second half of the 600 ms run.
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(alphaFrom, alphaFrom, alphaTo).setDuration(600L);
        alphaAnim.addUpdateListener(valueAnimator -> {v.setAlpha((float)valueAnimator.getAnimatedValue());
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(alphaAnim, anim);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }

    private int measureHeight(View v) {
        // An UNSPECIFIED spec in both directions lets the view report its unconstrained size.
        int MeasureSpecUnspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(MeasureSpecUnspecified, MeasureSpecUnspecified);
        return v.getMeasuredHeight();
    }
    /*
    Validation warning message display region END
     */

    /*
    BUTTON actions region START
     */
    /**
     * Handle click event on Pay Now button
     */
    @OnClick(R.id.enter_amount_dialog_btn_pay_now)
    public void onButtonPayNowClicked() {
        // Runs validation synchronously first, so a first tap on 17 only rounds the field to 15
        // without paying, and a second tap pays 15.
        scheduleValidation(0);
        if (amountValid) {
            dismiss();
            // Dismisses before notifying, and the amount passed is parsed from the trimmed field
            // text that was just validated. setListener must have been called before any button is
            // tapped.
            listener.pay(AmountParser.parseAmount(mEdtAmount.getText().toString().trim()));
        }
    }

    /**
     * Handle click event on Buy ECV button
     */
    @OnClick(R.id.enter_amount_dialog_btn_buy_ecv)
    public void onButtonBuyECVClicked() {
        dismiss();
        listener.buyEcv();
    }

    /**
     * Handle click event on Redeem with Star Dollar button
     */
    @OnClick(R.id.enter_amount_dialog_btn_redeem_with_star_dollar)
    public void onButtonRedeemWithStarDollarClicked() {
        dismiss();
        listener.redeemWithStarDollar();
    }

    @Override
    public void onAmountChanged(String currentAmount) {
        // Writes the filter's version of the amount back into the field and moves the cursor to
        // the end.
        setAmountText(currentAmount);
    }
    /*
    BUTTON actions region END
     */

    @OnClick(R.id.container_pay)
    public void onContainerClicked(){
        // Tapping the outer container closes the dialog without calling the listener.
        dismiss();
    }

    /**
     * Listener for events in enter amount dialog, such as:
     * - purchase ECV
     * - pay with current ECV
     * - purchase with Star Dollar
     */
    public interface EnterAmountListener {
        /**
         * Pay with current ECV balance
         *
         * @param amount amount to pay
         */
        void pay(double amount);
        /**
         * Open Buy ECV flow
         */
        void buyEcv();

        /**
         * Open Redeem with Star Dollar flow
         */
        void redeemWithStarDollar();
    }

    /**
     * Receives the pay, buy and redeem outcomes. It is assigned only through setListener.
     */
    private EnterAmountListener listener;

    public void setListener(EnterAmountListener listener) {
        this.listener = listener;
    }
}
