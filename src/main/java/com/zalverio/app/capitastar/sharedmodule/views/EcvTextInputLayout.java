/*
 * A money-amount picker for eCV purchases and gifts, with four preset option buttons and a
 * free-text amount field, all inflated from one layout and bound through ButterKnife. A host calls
 * setupWithConfig or setupDefault once. That applies the denomination rules and min/max limits,
 * installs input filters, loads option amounts from stored app configs and fills an initial
 * amount, and only then registers the text, focus and editor listeners. Typed text is validated
 * one second after the last change, again when focus leaves, and at once when an option is tapped.
 * Validation sets the valid flag, recolours the description line, reports to the AmountListener
 * and re-highlights the option whose formatted amount matches the text. currentAmount and
 * currentIndex change on taps, focus loss and setup, not on each keystroke.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.AmountInputFilter;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import app.analytics.AnalyticsTracker;
import app.logging.AppLogger;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class EcvTextInputLayout extends LinearLayout implements AmountInputFilter.AmountChangeListener {
    @BindView(R.id.ecv_gifting_edit_button)
    TextView btnEdit;
    @BindView(R.id.btn_amount_option_1)
    GreyOutStateLinearLayout btnOption1;
    @BindView(R.id.btn_amount_option_2)
    GreyOutStateLinearLayout btnOption2;
    @BindView(R.id.btn_amount_option_3)
    GreyOutStateLinearLayout btnOption3;
    @BindView(R.id.btn_amount_option_4)
    GreyOutStateLinearLayout btnOption4;
    @BindView(R.id.amount_input_container)
    RelativeLayout mContainerInputAmount; // toggled active/inactive with edit mode
    @BindView(R.id.edt_select_ecv_amount)
    CustomEditText mEdtAmount;
    @BindView(R.id.text_amount_option_1)
    TextView tvOption1;
    @BindView(R.id.text_amount_option_2)
    TextView tvOption2;
    @BindView(R.id.text_amount_option_3)
    TextView tvOption3;
    @BindView(R.id.text_amount_option_4)
    TextView tvOption4;
    @BindView(R.id.title)
    TextView tvLabelTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.description)
    TextView tvLabelDescription;
    /**
     * Amount the host reads through getCurrentAmount; truncated to whole dollars unless the type
     * is decimalNumber.
     */
    private double currentAmount;
    /**
     * Selected option number, 1 to 4, or 0 when the entered amount matches no option.
     */
    private int currentIndex;
    /**
     * Result of the last validateAmount run; false until the first validation.
     */
    private boolean valid;
    /**
     * These indexes are the literal cases of selectOption's switch; changing one without the
     * switch leaves that option never highlighted.
     */
    private final int option1Index = 1;
    private final int option2Index = 2;
    private final int option3Index = 3;
    private final int option4Index = 4;
    private String buyType;
    private double walletBalance;
    /**
     * Fallback option amounts, kept when stored configs lack any of the four labels or a label
     * fails to parse.
     */
    private double amountOption1 = 10;
    private double amountOption2 = 20;
    private double amountOption3 = 50;
    private double amountOption4 = 100;
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number; it marks that no
     * initial amount was given, and setupInput compares against it to choose between
     * setOtherAmount and the default option.
     */
    private double initialAmount = Double.MIN_VALUE;
    /**
     * Defaults only; setupWithConfig or setupDefault replace min, max and the wallet cap, and
     * setupInput may replace min and max again from the eCV configuration.
     */
    private double minAmount = 10;
    private double maxWalletAmount = 995D;
    private double maxAmount = 500D;
    private String amountType = "blockOfFiveDollar"; // blockOfFiveDollar, blockOfOneDollar, decimalNumber
    private Unbinder unbinder;
    private AppConfiguration appConfigs;
    private AmountListener listener;

    /**
     * When false, the next afterTextChanged skips scheduling a delayed validation and resets the
     * flag to true; focus loss clears it because it validates directly after possibly rewriting
     * the text.
     */
    private boolean pendingValidation = true;
    /**
     * Created on the first scheduleValidation call, so it posts to the Looper of that thread, the
     * UI thread for text watcher calls.
     */
    private Handler handler;
    /**
     * Kept as one instance so removeCallbacks can cancel exactly the Runnable that was posted.
     */
    private Runnable validationTask = () -> validateAmount();
    /**
     * Rounds down with integer division, e.g. 23 / 5 = 4, times 5 gives 20, then writes both the
     * field text and currentAmount; writing the text fires the text watcher.
     */
    private void setRoundedAmount(int amount) {
        int newAmount = (amount / 5) * 5;
        setAmount(String.valueOf(newAmount));
        setCurrentAmount(newAmount);
    }

    /**
     * Highlights the option whose amount matches the given value, or clears all options.
     */
    private void selectOptionForAmount(double otherValue) {
        // Amounts are compared as formatted strings, so in whole-number modes 20.7 and 20 both
        // format from 20 and match the same option.
        String otherAmount = formatAmount(otherValue);
        String option1Amount = formatAmount(amountOption1);
        String option2Amount = formatAmount(amountOption2);
        String option3Amount = formatAmount(amountOption3);
        String option4Amount = formatAmount(amountOption4);
        // The first four branches keep the current index when it already matches, so if options 2
        // and 3 are both 20 and option 3 is selected, option 3 stays highlighted instead of
        // jumping to option 2.
        if (otherAmount.equals(option1Amount) && getCurrentIndex() == option1Index) {
            selectOption(option1Index);
        } else if (otherAmount.equals(option2Amount) && getCurrentIndex() == option2Index) {
            selectOption(option2Index);
        } else if (otherAmount.equals(option3Amount) && getCurrentIndex() == option3Index) {
            selectOption(option3Index);
        } else if (otherAmount.equals(option4Amount) && getCurrentIndex() == option4Index) {
            selectOption(option4Index);
        } else if (otherAmount.equals(option1Amount)) {
            setCurrentIndex(option1Index);
            selectOption(option1Index);
        } else if (otherAmount.equals(option2Amount)) {
            setCurrentIndex(option2Index);
            selectOption(option2Index);
        } else if (otherAmount.equals(option3Amount)) {
            setCurrentIndex(option3Index);
            selectOption(option3Index);
        } else if (otherAmount.equals(option4Amount)) {
            setCurrentIndex(option4Index);
            selectOption(option4Index);
        } else {
            // No option matches: every highlight is cleared and the index becomes 0.
            setOptionSelected(btnOption1, false);
            setOptionSelected(btnOption2, false);
            setOptionSelected(btnOption3, false);
            setOptionSelected(btnOption4, false);
            setCurrentIndex(0);
        }
    }

    private void setOptionSelected(GreyOutStateLinearLayout container, boolean selected) {
        container.setSelected(selected);
        // The container's first child must be a CustomTextView, otherwise this cast throws
        // ClassCastException.
        CustomTextView textView = (CustomTextView) container.getChildAt(0);
        int textStyle = selected ? R.style.Heading_4_White : R.style.Heading_4_Purple;
        TextViewCompat.setTextAppearance(textView, textStyle);
    }

    private void loadAppConfig() {
        // The balance is read only here, during setup, so the SELF_USE wallet check uses the
        // balance from setup time.
        walletBalance = UserManager.getInstance().getEcvBalance();
        // Loads its own copy from shared preferences; the appConfigs field passed to setup is not
        // used in this method.
        AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (appConfigs != null && appConfigs.getPromotionLabels() != null) {
            // All four labels must be non-empty; if any is empty, none is applied and the current
            // amounts stay.
            if (!TextUtils.isEmpty(appConfigs.getPromotionLabels().getFirstAmountOption())
                    && !TextUtils.isEmpty(appConfigs.getPromotionLabels().getSecondAmountOption())
                    && !TextUtils.isEmpty(appConfigs.getPromotionLabels().getThirdAmountOption())
                    && !TextUtils.isEmpty(appConfigs.getPromotionLabels().getFourthAmountOption())) {
                String first = appConfigs.getPromotionLabels().getFirstAmountOption();
                // replace removes every "$" in the label, not only the leading one, e.g. "$10"
                // becomes "10".
                if (first.startsWith("$")) {
                    first = first.replace("$", "");
                }

                String second = appConfigs.getPromotionLabels().getSecondAmountOption();
                if (second.startsWith("$")) {
                    second = second.replace("$", "");
                }

                String third = appConfigs.getPromotionLabels().getThirdAmountOption();
                if (third.startsWith("$")) {
                    third = third.replace("$", "");
                }

                String fourth = appConfigs.getPromotionLabels().getFourthAmountOption();
                if (fourth.startsWith("$")) {
                    fourth = fourth.replace("$", "");
                }

                // Each option is parsed in its own try, so one bad label keeps only that option's
                // previous amount.
                try {
                    amountOption1 = AmountParser.toDouble(first);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    amountOption2 = AmountParser.toDouble(second);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    amountOption3 = AmountParser.toDouble(third);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    amountOption4 = AmountParser.toDouble(fourth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Labels are rewritten only when configs and promotion labels exist; amountType must
            // already be set since it picks decimal or whole formatting, and whole mode truncates,
            // e.g. 12.5 is shown as 12.
            tvOption1.setText(getResources().getString(R.string.e_voucher_text_amount_of_dollar, isDecimalNumberType() ? DisplayFormatter.formatAmount(String.valueOf(amountOption1), '.') : DisplayFormatter.formatWholeNumber(String.valueOf((int) amountOption1))));
            tvOption2.setText(getResources().getString(R.string.e_voucher_text_amount_of_dollar, isDecimalNumberType() ? DisplayFormatter.formatAmount(String.valueOf(amountOption2), '.') : DisplayFormatter.formatWholeNumber(String.valueOf((int) amountOption2))));
            tvOption3.setText(getResources().getString(R.string.e_voucher_text_amount_of_dollar, isDecimalNumberType() ? DisplayFormatter.formatAmount(String.valueOf(amountOption3), '.') : DisplayFormatter.formatWholeNumber(String.valueOf((int) amountOption3))));
            tvOption4.setText(getResources().getString(R.string.e_voucher_text_amount_of_dollar, isDecimalNumberType() ? DisplayFormatter.formatAmount(String.valueOf(amountOption4), '.') : DisplayFormatter.formatWholeNumber(String.valueOf((int) amountOption4))));
        }
    }

    private void selectOptionFromInput() {
        try {
            // Unlike validateAmount, a parse failure here is caught and logged and leaves the
            // highlights as they were.
            double amount = AmountParser.toDouble(mEdtAmount.getText().toString());
            selectOptionForAmount(amount);
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }
    }

    private void validateAmount() {
        // Checks run in order: range, then the wallet cap for SELF_USE, then the multiple-of-five
        // rule; the first failing check sets its red message and the later checks are skipped.
        double otherAmount = AmountParser.toDouble(mEdtAmount.getText().toString());
        // With min 10 and max 500, 5 fails the min check, 600 fails the max check and 25 goes on
        // to the next checks.
        boolean isMinAmountInvalid = otherAmount < minAmount;
        boolean isMaxAmountInvalid = otherAmount > maxAmount;
        if (isMinAmountInvalid || isMaxAmountInvalid) {
            // Invalid amount, show error
            valid = false;
            if (listener != null) {
                listener.onValidityChanged(false);
            }
            TextViewCompat.setTextAppearance(tvDescription, R.style.Body_3_Red);
            tvDescription.setText(getResources().getString(R.string.e_voucher_text_valid_amount_of_ecv, DisplayFormatter.formatAmountWithoutCents(minAmount), DisplayFormatter.formatAmountWithoutCents(maxAmount)));
        } else {
            // Only SELF_USE counts the existing wallet balance; other buy types skip the wallet
            // cap.
            if("SELF_USE".equalsIgnoreCase(buyType)){
                // E.g. a balance of 900 plus an amount of 100 gives 1000, above a cap of 995, so
                // the amount is rejected although it lies within min and max.
                double ecVoucherTotal = walletBalance + otherAmount;
                if(ecVoucherTotal > maxWalletAmount){
                    valid = false;
                    if (listener != null) {
                        listener.onValidityChanged(false);
                    }
                    TextViewCompat.setTextAppearance(tvDescription, R.style.Body_3_Red);
                    tvDescription.setText(getResources().getString(R.string.e_voucher_text_maximum_amount_of_ecv_in_wallet, DisplayFormatter.formatAmountWithoutCents(maxWalletAmount)));
                }
                else{
                    // CHECK MODULO
                    boolean isNotMOF5 = (int) otherAmount % 5 != 0;
                    // The cast applies before %, so only the whole-dollar part is tested: 15.7
                    // becomes 15 and passes, while 12 leaves remainder 2 and fails; the rule
                    // applies only to blockOfFiveDollar.
                    if ("blockOfFiveDollar".equalsIgnoreCase(amountType) && isNotMOF5) {
                        // Invalid amount, block of five, show error
                        valid = false;
                        if (listener != null) {
                            listener.onValidityChanged(false);
                        }
                        TextViewCompat.setTextAppearance(tvDescription, R.style.Body_3_Red);
                        tvDescription.setText(getResources().getString(R.string.e_voucher_text_amount_must_be_in_multiples_5));
                    } else {
                        // Valid amount, set state
                        valid = true;
                        if (listener != null) {
                            listener.onValidityChanged(true);
                        }
                        // A valid amount restores the neutral style and the plain amount label,
                        // replacing any earlier error text.
                        TextViewCompat.setTextAppearance(tvDescription, R.style.Body_4_Dark_Grey);
                        tvDescription.setText(getContext().getString(R.string.label_amount));
                    }
                }
            }
            else{
                // CHECK MODULO
                boolean isNotMOF5 = (int) otherAmount % 5 != 0;
                // Same multiple-of-five rule as the SELF_USE branch, without the wallet cap.
                if ("blockOfFiveDollar".equalsIgnoreCase(amountType) && isNotMOF5) {
                    // Invalid amount, block of five, show error
                    valid = false;
                    if (listener != null) {
                        listener.onValidityChanged(false);
                    }
                    TextViewCompat.setTextAppearance(tvDescription, R.style.Body_3_Red);
                    tvDescription.setText(getResources().getString(R.string.e_voucher_text_amount_must_be_in_multiples_5));
                } else {
                    // Valid amount, set state
                    valid = true;
                    if (listener != null) {
                        listener.onValidityChanged(true);
                    }
                    TextViewCompat.setTextAppearance(tvDescription, R.style.Body_4_Dark_Grey);
                    tvDescription.setText(getContext().getString(R.string.label_amount));
                }
            }
        }
        // Runs after every outcome, valid or not, so option highlights follow the field text.
        selectOptionFromInput();
    }

    private void scheduleValidation(long withDelayTime) {
        // The first call has nothing to cancel; later calls drop any pending run, so quick typing
        // of 1, 5, 0 validates once for 150, one second after the last change.
        if (handler == null) {
            handler = new Handler();
        } else {
            handler.removeCallbacks(validationTask);
        }
        // A zero delay validates synchronously on the calling thread instead of posting.
        if (withDelayTime == 0) {
            validateAmount();
        } else {
            handler.postDelayed(validationTask, withDelayTime);
        }
    }

    /**
     * @param editMode if true hides the edit button and activates the input container
     */
    private void setEditMode(boolean editMode) {
        if (editMode) {
            btnEdit.setVisibility(INVISIBLE);
            mContainerInputAmount.setActivated(true);
        } else {
            btnEdit.setVisibility(VISIBLE);
            mContainerInputAmount.setActivated(false);
        }
    }

    public EcvTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are bound in the constructor so they exist before any setup call; the field only
        // reacts to typing after setup, since its listeners are added there.
        View root = inflate(context, R.layout.layout_ecv_text_input_layout, this);
        this.unbinder = ButterKnife.bind(this, root);
    }

    /**
     * The two-argument constructor is the one the framework calls when inflating this view from
     * XML.
     */
    public EcvTextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Whole-number modes truncate before formatting, e.g. 20.9 is formatted from 20.
     */
    private String formatAmount(double amount) {
        if (isDecimalNumberType()) {
            return DisplayFormatter.formatAmount(String.valueOf(amount), '.');
        }

        return DisplayFormatter.formatWholeNumber(String.valueOf((int) amount));
    }

    /**
     * Configures the amount rules, input type, filters and listeners of the amount field.
     */
    private void setupInput() {
        // default state is inactive/lostFocus
        setEditMode(false);
        // When the eCV configuration is present, its min and max overwrite the values passed to
        // setupWithConfig or setupDefault.
        if (appConfigs != null && appConfigs.getAppSettings() != null && appConfigs.getAppSettings().getECapitaVoucherConfiguration() != null) {
            String givenValue;
            // SELF_USE reads the buying denomination and every other buy type the gifting one; an
            // empty value keeps the current amountType.
            if("SELF_USE".equalsIgnoreCase(buyType)){
                givenValue = appConfigs.getAppSettings().getECapitaVoucherConfiguration().getECVDenominationForBuying();
            }
            else{
                givenValue = appConfigs.getAppSettings().getECapitaVoucherConfiguration().getECVDenominationForGifting();
            }

            if (!TextUtils.isEmpty(givenValue)) {
                amountType = givenValue;
            }
            minAmount = appConfigs.getAppSettings().getECapitaVoucherConfiguration().getECVMinAmount();
            maxAmount = appConfigs.getAppSettings().getECapitaVoucherConfiguration().getECVMaxAmount();
        }
        // amountType must be settled by this point because input type, filters and all later
        // formatting depend on it.
        if (isDecimalNumberType()) {
            mEdtAmount.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            AmountInputFilter digitsFilter = new AmountInputFilter(4, 2);
            digitsFilter.setListener(this);
            mEdtAmount.setFilters(new InputFilter[]{digitsFilter});
        } else {
            mEdtAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Whole-number modes add a LengthFilter that caps the field at 4 characters, e.g. at
            // most 9999; the AmountInputFilter reports to this view, and onAmountChanged writes
            // that amount back through setAmount.
            AmountInputFilter digitsFilter = new AmountInputFilter(4);
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(4);
            digitsFilter.setListener(this);
            mEdtAmount.setFilters(new InputFilter[]{digitsFilter, lengthFilter});
        }
        // Must run before selectDefaultOption, which reads amountOption2, and after amountType is
        // set, which picks the label formatting.
        loadAppConfig();
        // An initial amount goes through setOtherAmount, which rounds it to the denomination and
        // focuses the field with the keyboard; without one, option 2 is selected.
        if (initialAmount != Double.MIN_VALUE) {
            setOtherAmount(initialAmount);
        } else {
            // select second option by default
            selectDefaultOption();
        }

        // The watcher is added after the initial text is written, so that first write schedules no
        // delayed validation; later writes from taps, focus loss or the filter do reach it.
        mEdtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (pendingValidation) {
                    // Every text change, typed or programmatic, schedules a validation one second
                    // later unless the flag was cleared.
                    scheduleValidation(1000);
                }
                pendingValidation = true;
            }
        });
        // Focus changes go to onFocusStateChanged, which rounds and validates when focus leaves
        // the field.
        mEdtAmount.setOnFocusChangeListener((v, hasFocus) -> onFocusChange(v, hasFocus));
        mEdtAmount.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    private void selectDefaultOption() {
        selectOption(option2Index);
        setCurrentIndex(option2Index);
        setCurrentAmount(amountOption2);
        // Always formats with a decimal point; in whole-number modes setAmount then drops
        // everything from the first ".".
        setAmount(DisplayFormatter.formatAmount(String.valueOf(amountOption2), '.'));
        // Validating here gives the listener an initial validity as soon as setup finishes.
        validateAmount();
    }

    private void setAmount(String amount) {
        // Empty input is ignored and leaves the field unchanged.
        if (!TextUtils.isEmpty(amount)) {
            String value = amount;
            // In whole-number modes the fraction is cut, not rounded, e.g. "20.75" becomes "20".
            if (!isDecimalNumberType() && amount.contains(".")) {
                value = amount.substring(0, amount.indexOf("."));
            }
            mEdtAmount.setText(value);
            // Moves the cursor to the end of the new text.
            mEdtAmount.setSelection(mEdtAmount.getText().length());
        }
    }

    private void setCurrentAmount(double currentAmount) {
        // Truncates unless the type is decimalNumber, e.g. 12.9 becomes 12.
        this.currentAmount = !isDecimalNumberType() ? (int) currentAmount : currentAmount;
    }

    private void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    private void setOtherAmount(double amount) {
        double value = amount;
        // blockOfOneDollar rounds up to a whole dollar, e.g. 12.3 becomes 13.
        if ("blockOfOneDollar".equalsIgnoreCase(amountType)) {
            value = new BigDecimal(amount).setScale(0, RoundingMode.CEILING).intValue();
        } else if ("blockOfFiveDollar".equalsIgnoreCase(amountType)) {
            // blockOfFiveDollar rounds up to a dollar and then up to a multiple of five: 12.3
            // becomes 13, 13 / 5 = 2.6 rounds up to 3, times 5 gives 15, while 20 stays 20; focus
            // loss, by contrast, rounds down.
            value = new BigDecimal(amount).setScale(0, RoundingMode.CEILING).doubleValue();
            value = (int) Math.ceil(value / 5d) * 5;
        }
        // The matching option is highlighted before the text is written and validated.
        selectOptionForAmount(value);
        setCurrentAmount(value);
        setAmount(isDecimalNumberType() ? DisplayFormatter.formatAmount(String.valueOf(value), '.') : DisplayFormatter.formatWholeNumber(String.valueOf((int) value)));
        validateAmount();
        mEdtAmount.requestFocus();
        // The keyboard is shown 200 ms later, after the focus request above.
        mEdtAmount.postDelayed(this::showKeyboardOnSetup, 200);
    }

    private boolean isDecimalNumberType() {
        return "decimalNumber".equalsIgnoreCase(amountType);
    }

    private void onFocusChange(View v, boolean hasFocus) {
        onFocusStateChanged(hasFocus);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On Done, asks the first option's parent to move focus to that option; returning false
        // leaves the action unconsumed so the editor's default Done handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            btnOption1.getParent().requestChildFocus(btnOption1, btnOption1);
        }
        return false;
    }

    private void showKeyboardOnEdit() {
        // The null check keeps this from acting after unbind, which clears the bound fields when a
        // child view is removed.
        if (mEdtAmount != null) {
            AppUtils.showKeyboard(mEdtAmount, getContext());
        }
    }

    private void showKeyboardOnSetup() {
        if (mEdtAmount != null) {
            AppUtils.showKeyboard(mEdtAmount, getContext());
        }
    }

    private void showKeyboardOnRequest() {
        if (mEdtAmount != null) {
            AppUtils.showKeyboard(mEdtAmount, getContext());
        }
    }

    /**
     * Gaining focus only enters edit mode. On losing it, empty text sets currentAmount to 0, a
     * blockOfFiveDollar amount that is not a multiple of five is rounded down (23 becomes 20), and
     * any other value is kept as typed; validation then runs at once.
     */
    public void onFocusStateChanged(boolean hasFocus) {
        String s = mEdtAmount.getText().toString();
        boolean empty = TextUtils.isEmpty(s);
        setEditMode(hasFocus);
        if (!hasFocus) {
            if (!empty) {
                // Cleared before the possible text rewrite, so the watcher call from that rewrite
                // skips the one-second validation that validateAmount below already covers.
                pendingValidation = false;
                double value = AmountParser.toDouble(s);
                // CHECK MODULO

                boolean isNotMOF5 = (int) value % 5 != 0;
                if ("blockOfFiveDollar".equalsIgnoreCase(amountType) && isNotMOF5) {
                    setRoundedAmount((int)value);
                }
                else{
                    setCurrentAmount(value);
                }
            } else {
                setCurrentAmount(0);
            }
            validateAmount();
        }
    }

    /**
     * Entry point with an initial amount, which is rounded to the denomination and put in the
     * field; passing Double.MIN_VALUE behaves like setupDefault. Every field is assigned before
     * setupInput, which reads buyType and appConfigs and may call the listener.
     */
    public void setupWithConfig(AppConfiguration appConfigs, double initAmount, String buyType, double minAmount, double maxAmount, AmountListener listener) {
        this.initialAmount = initAmount;
        this.appConfigs = appConfigs;
        this.buyType = buyType;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        // The wallet cap comes from the config helper and replaces the 995 default.
        this.maxWalletAmount = AppConfigHelper.getExchangeRateThreshold(getContext());
        this.listener = listener;
        setupInput();
    }

    /**
     * Same as setupWithConfig without an initial amount, so option 2 is selected and validated.
     */
    public void setupDefault(AppConfiguration appConfigs,String buyType, double minAmount, double maxAmount, AmountListener listener) {
        this.initialAmount = Double.MIN_VALUE;
        this.appConfigs = appConfigs;
        this.buyType = buyType;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.maxWalletAmount = AppConfigHelper.getExchangeRateThreshold(getContext());
        this.listener = listener;
        setupInput();
    }

    /**
     * Removes any pending delayed validation; it does nothing before the handler exists.
     */
    public void cancelScheduledValidation() {
        if (handler != null) {
            handler.removeCallbacks(validationTask);
        }
    }

    /**
     * Highlights one option and clears the other three; an index outside 1 to 4 changes nothing.
     * It leaves currentIndex and currentAmount to the caller.
     */
    public void selectOption(int optionIndex) {
        switch (optionIndex) {
            case 1:
                setOptionSelected(btnOption2, false);
                setOptionSelected(btnOption3, false);
                setOptionSelected(btnOption4, false);
                setOptionSelected(btnOption1, true);
                break;
            case 2:
                setOptionSelected(btnOption1, false);
                setOptionSelected(btnOption3, false);
                setOptionSelected(btnOption4, false);
                setOptionSelected(btnOption2, true);
                break;
            case 3:
                setOptionSelected(btnOption1, false);
                setOptionSelected(btnOption2, false);
                setOptionSelected(btnOption4, false);
                setOptionSelected(btnOption3, true);
                break;
            case 4:
                setOptionSelected(btnOption1, false);
                setOptionSelected(btnOption2, false);
                setOptionSelected(btnOption3, false);
                setOptionSelected(btnOption4, true);
                break;
            default:
                break;
        }
    }

    /**
     * Each option tap logs analytics with the buy type, then sets highlight, index, amount and
     * text, validates at once and hides the keyboard.
     */
    @OnClick(R.id.btn_amount_option_1)
    public void buttonOption1Clicked() {
        String trackingName = "FirsteCVAmountButton";
        String trackingEvent = "Tap on 1st eCV Amount Button";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("buyType", buyType);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "SelectECVAmountScreen", trackingName, "Select ECV Amount", trackingEvent, jsonObject);

        selectOption(option1Index);
        setCurrentIndex(option1Index);
        setCurrentAmount(amountOption1);
        // The text is built from currentAmount, which is already truncated in whole-number modes.
        setAmount(isDecimalNumberType() ? DisplayFormatter.formatAmount(String.valueOf(currentAmount), '.') : DisplayFormatter.formatWholeNumber(String.valueOf(currentAmount)));
        validateAmount();
        // hideKeyboard clears focus; if the field had it, the focus listener then runs
        // onFocusStateChanged(false), which validates again.
        hideKeyboard();
    }

    @OnClick(R.id.btn_amount_option_2)
    public void buttonOption2Clicked() {
        String trackingName = "SecondeCVAmountButton";
        String trackingEvent = "Tap on 2nd eCV Amount Button";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("buyType", buyType);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "SelectECVAmountScreen", trackingName, "Select ECV Amount", trackingEvent, jsonObject);

        selectOption(option2Index);
        setCurrentIndex(option2Index);
        setCurrentAmount(amountOption2);
        setAmount(isDecimalNumberType() ? DisplayFormatter.formatAmount(String.valueOf(currentAmount), '.') : DisplayFormatter.formatWholeNumber(String.valueOf(currentAmount)));
        validateAmount();
        hideKeyboard();
    }

    @OnClick(R.id.btn_amount_option_3)
    public void buttonOption3Clicked() {
        String trackingName = "ThirdeCVAmountButton";
        String trackingEvent = "Tap on 3rd eCV Amount Button";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("buyType", buyType);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "SelectECVAmountScreen", trackingName, "Select ECV Amount", trackingEvent, jsonObject);
        selectOption(option3Index);
        setCurrentIndex(option3Index);
        setCurrentAmount(amountOption3);
        setAmount(isDecimalNumberType() ? DisplayFormatter.formatAmount(String.valueOf(currentAmount), '.') : DisplayFormatter.formatWholeNumber(String.valueOf(currentAmount)));
        validateAmount();
        hideKeyboard();
    }

    /**
     * The fourth option logs no analytics and also tells the listener through
     * onOtherAmountSelected.
     */
    @OnClick(R.id.btn_amount_option_4)
    public void buttonOtherAmountClicked() {
        selectOption(option4Index);
        setCurrentIndex(option4Index);
        setCurrentAmount(amountOption4);
        setAmount(isDecimalNumberType() ? DisplayFormatter.formatAmount(String.valueOf(currentAmount), '.') : DisplayFormatter.formatWholeNumber(String.valueOf(currentAmount)));
        validateAmount();
        if (listener != null) {
            listener.onOtherAmountSelected();
        }
        hideKeyboard();
    }

    public View getBtnEdit() {
        return btnEdit;
    }

    public View getContainerInputAmount() {
        return mContainerInputAmount;
    }

    public double getCurrentAmount() {
        return currentAmount;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Raw field text; while the user types it can differ from getCurrentAmount until focus leaves.
     */
    public String getCurrentTextAmount() {
        return mEdtAmount.getText().toString();
    }

    @Override
    public void onAmountChanged(String amount) {
        setAmount(amount);
    }

    /**
     * Sets highlight, text, index and amount without validating, so isValid keeps its previous
     * result until the next validation.
     */
    public void setAmountAndOption(String amount, int bindIndex) {
        selectOption(bindIndex);
        setAmount(amount);
        setCurrentIndex(bindIndex);
        // Parses the given string; in whole-number modes setCurrentAmount truncates the result.
        setCurrentAmount(AmountParser.toDouble(amount));
    }

    // region Binding Handler
    @OnClick(R.id.ecv_gifting_edit_button)
    public void onBtnEditClick() {
        // The keyboard is shown on the next message-loop pass, after the focus request is handled,
        // and the listener is told afterwards.
        mEdtAmount.requestFocus();
        mEdtAmount.post(this::showKeyboardOnEdit);
        if (listener != null) {
            listener.onEditRequested();
        }
    }

    //endregion

    @Override
    public void onViewRemoved(View child) {
        // Runs whenever any child is removed from this layout; unbinding clears bound views, and
        // cancelling keeps a pending validation from touching them afterwards.
        super.onViewRemoved(child);
        unbinder.unbind();
        cancelScheduledValidation();
    }

    public void hideKeyboard() {
        // clearFocus fires the focus listener if the field had focus, so hiding the keyboard also
        // rounds and validates the amount.
        AppUtils.hideKeyboard(mEdtAmount, getContext());
        mEdtAmount.clearFocus();
    }

    public boolean isValid() {
        return valid;
    }

    public void setDescription(String description) {
        tvLabelDescription.setText(description);
    }

    public void setRequestEditAmount(boolean requestEditAmount) {
        if (requestEditAmount) {
            // Passing false does nothing; true focuses the field and shows the keyboard on the
            // next message-loop pass.
            mEdtAmount.requestFocus();
            mEdtAmount.post(this::showKeyboardOnRequest);
        }
    }

    public void setTitle(String title) {
        tvLabelTitle.setText(title);
    }

    public interface AmountListener {
        void onOtherAmountSelected();

        void onValidityChanged(boolean valid);

        void onEditRequested();
    }

    /**
     * Dismiss keyboard and clear focus when touches outside editText widget.
     */
    public void dismissKeyboardOnTouch(MotionEvent event) {
        // Only ACTION_DOWN is handled; a press outside the focused view's visible rectangle clears
        // focus and hides the keyboard, while a press inside it is left alone.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The focused view may be any focused descendant of this layout, not only the amount
            // field.
            View focusedView = this.findFocus();
            if (focusedView != null) {
                Rect r = new Rect();
                focusedView.getGlobalVisibleRect(r);
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                if (!r.contains(rawX, rawY)) {
                    focusedView.clearFocus();
                    hideKeyboard();
                }
            }
        }
    }
}
