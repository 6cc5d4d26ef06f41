/*
 * Lets a user convert a partner point balance at a fixed rate, sends the request to an injected
 * presenter, and opens a result screen for each outcome it reports. onCreate copies a
 * DBSConfiguration from the intent into fields, closing the screen if none was passed, and
 * setupViews wires the toolbar, terms checkbox and amount field. Each edit refreshes a conversion
 * preview and may set convertedAmount. Losing focus rounds the amount down to a multiple of the
 * unit, stores it as inputAmount, and runs validateAmount, which either shows an error or enables
 * Next once the amount is in range, within balance and the terms are ticked. Next sends both
 * amounts to the presenter, whose callbacks toggle a processing overlay and start
 * DBSResultActivity, sometimes deferred through pendingCallback until onResume.
 */
package com.zalverio.app.capitastar.module.dbsconversion.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.ThousandsSeparatorWatcher;
import com.zalverio.app.capitastar.module.ourpartner.model.DBSConfiguration;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerDetailActivity;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.ui.base.FragmentHostActivity;
import app.analytics.AnalyticsTracker;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import dbs.presenter.DbsConversionContract;
import points.ConversionRecord;
import util.common.AppSession;
import util.common.ComponentProvider;

import javax.inject.Inject;

public class DBSConversionActivity extends FragmentHostActivity implements DBSConversionView {

    /**
     * Limits, unit size, rate and balance copied from the configuration by loadConfiguration;
     * updateConvertInfo and validateAmount read these copies.
     */
    private double minAmount;
    private double maxAmount;
    private double unitAmount;
    /**
     * Set only by updateConvertInfo when the typed amount is a nonzero multiple of unitAmount at
     * or above the minimum; sent with inputAmount when Next is tapped.
     */
    private double convertedAmount;
    private double pointBalance;
    private String pointTypeName;
    private DBSConfiguration.ConversionType conversionInfo;
    private double ratePerUnit;
    /**
     * Amount committed by autoRoundAmount when the field loses focus, already rounded down to a
     * multiple of unitAmount; validateAmount and the Next request use this, not the live text.
     */
    private double inputAmount;
    /**
     * Result-screen launch held back by runWhenReady; onResume runs it once and then clears it.
     */
    private ProcessingCallback pendingCallback;

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.btnNext)
    RelativeLayout mButtonNext;

    @BindView(R.id.cb_term_condition)
    CheckBox mTermConditionsCbTermCondition;

    @BindView(R.id.tv_term_condition_content)
    TextView tvTermConditionContent;

    @BindView(R.id.tvConvertInfo)
    TextView tvConvertInfo;

    @BindView(R.id.edtAmountInput)
    CustomEditText edtAmountInput;

    @Inject
    DbsConversionContract presenter;

    @BindView(R.id.processing_frame)
    View mProcessingView;

    private DBSConfiguration configuration;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.tvTotalBalance)
    TextView tvTotalBalance;

    @BindView(R.id.iv_point_logo)
    ImageView ivPointLogo;

    @BindView(R.id.tv_convert_type)
    TextView tvConvertType;

    @BindView(R.id.tv_label_enter_amount)
    TextView tvLabelEnterAmount;

    @BindView(R.id.tvMinMaxInfo)
    TextView tvMinMaxInfo;

    @BindView(R.id.tvErrorInfo)
    TextView tvErrorInfo;

    @BindView(R.id.tvAutoRoundDownInfo)
    TextView tvAutoRoundDownInfo;

    @BindView(R.id.tvEmptyTermCondition)
    TextView tvEmptyTermCondition;

    /**
     * Deferred action stored by runWhenReady; every use in this class opens one result screen.
     */
    public interface ProcessingCallback {
        void run();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbs_point_conversion);

        WindowUtils.setTransparentStatusBar(this);
        WindowUtils.makeTranslucent(this);

        ComponentProvider.provideSessionComponent().inject(this);
        // Passes this activity, which implements DBSConversionView, to the presenter.
        presenter.onResult(this);

        if(pendingCallback != null) {
            AppLogger.debug("Processing existing from background");
        } else {

            // Without the extra, configuration stays null and loadConfiguration calls finish;
            // finish does not end onCreate, so the return below keeps setupViews from
            // dereferencing the null configuration.
            if (getIntent() != null && getIntent().hasExtra("KEY_DBS_CONFIG_PARTNER")) {
                configuration = getIntent().getParcelableExtra("KEY_DBS_CONFIG_PARTNER");
            }
            loadConfiguration();
            if (configuration == null) {
                return;
            }
            setupViews();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onRetry();
        super.onDestroy();
    }

    private JsonObject buildPointTypeJson() {
        JsonObject data = new JsonObject();
        data.addProperty("pointType", String.valueOf(configuration.getDisplayName()));
        return data;
    }

    private void trackScreenView() {
        JsonObject data = new JsonObject();
        data.addProperty("pointType", String.valueOf(configuration.getDisplayName()));
        data.addProperty("pointTotal", DisplayFormatter.formatPoints(pointBalance,configuration.getConvertTypeLabel()));

        AnalyticsTracker.trackScreenViewWithData(this,
                "ConvertDBSScreen",
                "DBS Conversion",
                data);
    }

    /**
     * Copies the configuration into fields; with no configuration it only calls finish, so the
     * caller must still check for null.
     */
    private void loadConfiguration() {
        if(configuration != null) {
            this.minAmount = configuration.getMinimumConversionAmount();
            this.maxAmount = configuration.getMaximumConversionAmount();
            this.unitAmount = configuration.getDollarAmount();
            this.ratePerUnit = configuration.getEcvAmount();
            this.conversionInfo = configuration.getConvertType();
            this.pointBalance = configuration.getPointBalance();
            this.pointTypeName = configuration.getConvertTypeLabel();
        } else {
            closeScreen();
        }
    }

    /**
     * Called once from onCreate after the configuration is loaded; wires listeners, fills the
     * labels from the copied fields, and shows the initial rate preview.
     */
    private void setupViews() {
        mToolbarView.setTitle("DBS Rewards");

        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {

            @Override
            public void onLeftClick() {
                if (!isProcessing()) {
                    AnalyticsTracker.trackButtonTapWithData(getContext(),
                            "ConvertDBSScreen",
                            "BackButton",
                            "DBS Conversion",
                            "Tap on Back Button",
                            buildPointTypeJson());
                    closeScreen();
                }
            }

            @Override
            public void onRightClick() {
            }
        });

        // Terms text is rendered as HTML, and tapped links are routed to openTermsLink.
        ViewTextUtils.setHtmlTextWithLinks(this, tvTermConditionContent, configuration == null ? "" : configuration.getTermConditionPage(), link -> openTermsLink(link));

        // Ticking hides the empty-terms note and logs the tick; both ticking and unticking rerun
        // validateAmount, so Next follows the checkbox state using the last committed amount.
        mTermConditionsCbTermCondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    tvEmptyTermCondition.setVisibility(View.GONE);
                    AnalyticsTracker.trackCheckboxTick(getContext(),
                            "ConvertDBSScreen",
                            "TermsAndConditionsCheckbox",
                            "DBS Conversion",
                            "Tick Terms and Conditions Checkbox",
                            buildPointTypeJson());
                }
                validateAmount();
            }
        });

        tvConvertType.setText(getString(R.string.dbs_convert_label, pointTypeName));
        // Uses the same case-insensitive label test as formatAmount; any other label gets the
        // other logo.
        if(pointTypeName.equalsIgnoreCase("DBS Points")) {
            ivPointLogo.setImageDrawable(this.getResources().getDrawable(com.capitamallsasia.capitastar.R.drawable.dbs_point_logo_horizontal));
        } else {
            ivPointLogo.setImageDrawable(this.getResources().getDrawable(com.capitamallsasia.capitastar.R.drawable.posb_logo_horizontal));
        }
        tvLabelEnterAmount.setText(getString(R.string.dbs_label_enter_amount,pointTypeName));
        tvTotalBalance.setText(getString(R.string.dbs_point_you_have_label,formatAmount(pointBalance),pointTypeName));

        edtAmountInput.requestFocus();
        edtAmountInput.post(this::showAmountKeyboard);

        tvMinMaxInfo.setText(getString(R.string.dbs_rate_min_max_info_label,formatAmount(configuration.getMinimumConversionAmount()),pointTypeName));
        // The hint colour is the field's default text colour at 30% alpha.
        int colorInt = edtAmountInput.getTextColors().getDefaultColor();
        String hex = ViewColorUtils.toAlphaHex(colorInt, 0.3f);
        edtAmountInput.setHintTextColor(ViewColorUtils.parseColor(hex));
        edtAmountInput.setRightCursorVisible(true);

        edtAmountInput.addTextChangedListener(new ThousandsSeparatorWatcher(edtAmountInput));

        edtAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows a "0" hint only while the field is empty; the null check skips clearing a
                // hint that is already gone on every keystroke.
                if(TextUtils.isEmpty(edtAmountInput.getText().toString())) {
                    edtAmountInput.setHint("0");
                }else {
                    if(edtAmountInput.getHint() != null) {
                        edtAmountInput.setHint(null);
                    }
                }
                // Every edit hides the error and round-down notes until the next focus loss
                // revalidates the amount.
                tvErrorInfo.setVisibility(View.GONE);
                tvAutoRoundDownInfo.setVisibility(View.GONE);
                updateConvertInfo();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Losing focus is what commits and validates the amount, through autoRoundAmount.
        edtAmountInput.setOnFocusChangeListener((view, hasFocus) -> onAmountFocusChanged(view, hasFocus));
        edtAmountInput.setOnEditorActionListener((tv, actionId, event) -> onAmountEditorAction(tv, actionId, event));

        edtAmountInput.requestFocus();
        edtAmountInput.post(this::showAmountKeyboardOnPost);

        updateConvertInfo();

        // Next starts disabled; only validateAmount can enable it.
        setNextEnabled(false);

    }

    /**
     * Recomputes the preview from the live text. An empty, zero, non-multiple or below-minimum
     * amount shows the base rate, unitAmount points for ratePerUnit; otherwise the preview scales
     * linearly. Example: unitAmount 5, ratePerUnit 2 and input 50 give 50 * 2 / 5 = 20.
     */
    private void updateConvertInfo() {
        String inputAmountStr = edtAmountInput.getText().toString();
        double inputDouble = AmountParser.parseAmount(inputAmountStr);

        if(inputDouble == 0) {
            tvConvertInfo.setText(getString(R.string.dbs_conversion_uni_to_ecv,formatAmount(unitAmount),pointTypeName, DisplayFormatter.formatAmount(String.valueOf(ratePerUnit),'.')));
            return;
        }

        // If unitAmount is zero, the remainder is NaN, which never equals zero, so this branch
        // shows the base rate.
        if(inputDouble % unitAmount != 0) {
            tvConvertInfo.setText(getString(R.string.dbs_conversion_uni_to_ecv,formatAmount(unitAmount),pointTypeName, DisplayFormatter.formatAmount(String.valueOf(ratePerUnit),'.')));
            return;
        }

        if(minAmount > inputDouble) {
            tvConvertInfo.setText(getString(R.string.dbs_conversion_uni_to_ecv,formatAmount(unitAmount),pointTypeName, DisplayFormatter.formatAmount(String.valueOf(ratePerUnit),'.')));
        } else {
            // convertedAmount changes only here, so after an edit to an amount that fails these
            // checks it keeps its last value; maximum and balance are not checked here but in
            // validateAmount.
            this.convertedAmount = inputDouble * ratePerUnit / unitAmount;
            AppLogger.debug("DBSConversionActivity ecv: " + this.convertedAmount);
            tvConvertInfo.setText(getString(R.string.dbs_conversion_uni_to_ecv,formatAmount(inputDouble),pointTypeName, DisplayFormatter.formatAmount(String.valueOf(this.convertedAmount),'.')));
        }

    }

    /**
     * Logs the tap before the network check, so it is recorded even when offline, then asks the
     * presenter to convert inputAmount into convertedAmount using the configuration.
     */
    @OnClick(R.id.btnNext)
    public void onNextButtonClicked(View v) {
        ViewTextUtils.disableViewTemporarily(v);

        JsonObject data = new JsonObject();
        data.addProperty("pointType", String.valueOf(configuration.getDisplayName()));
        data.addProperty("pointTotal", DisplayFormatter.formatPoints(pointBalance,configuration.getConvertTypeLabel()));
        data.addProperty("pointValue", DisplayFormatter.formatPoints(inputAmount,configuration.getConvertTypeLabel()));

        AnalyticsTracker.trackButtonTapWithData(getContext(),
                "ConvertDBSScreen",
                "NextButton",
                "DBS Conversion",
                "Tap on Next Button",
                data);

        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(this);
            return;
        }

        this.presenter.requestConversion(this.inputAmount, this.convertedAmount, configuration);
    }

    @Override
    public boolean isHomeRedirectEnabled() {
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Each result callback launches its screen through runWhenReady, so the launch can wait until
     * the activity resumes.
     */
    @Override
    public void showExceedLimitResult() {
        runWhenReady(this::openExceedLimitResult);
    }

    @Override
    public void showCardBlockedResult() {
        runWhenReady(this::openCardBlockedResult);
    }

    @Override
    public void hideProcessing() {
        mProcessingView.setVisibility(View.GONE);
        setSwipeLocked(true);
    }

    @Override
    public void showProcessing() {
        // The overlay's visibility also serves as the busy flag read by isProcessing, which blocks
        // back navigation.
        mProcessingView.setVisibility(View.VISIBLE);
        setSwipeLocked(false);
    }

    @Override
    public void showAccountSuspended() {
        CommonDialogs.showSuspendDialog(this);
    }

    /**
     * The dialog's action runs showInvalidTokenError, which logs the tap and returns to the
     * partner detail screen.
     */
    @Override
    public void showSessionExpired() {
        CommonDialogs.showSessionExpiredDialog(this, this::showInvalidTokenError,
                "DBSConversionFailedScreen", "DBS Conversion Failed");
    }

    @Override
    public void showConversionResult(ConversionRecord conversionInfo) {
        runWhenReady(() -> openResultWithData(conversionInfo));
    }

    @Override
    public void showInsufficientResult() {
        runWhenReady(this::openInsufficientResult);
    }

    @Override
    public void showCardRestrictedResult() {
        runWhenReady(this::openCardRestrictedResult);
    }

    @Override
    public void showRewardSchemeResult() {
        runWhenReady(this::openRewardSchemeResult);
    }

    /**
     * Runs a result launch deferred while the app was in the background, then clears it so it runs
     * only once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(pendingCallback != null) {
            AppLogger.debug("Processing existing from background and continue process");
            pendingCallback.run();
            pendingCallback = null;
        }
    }

    /**
     * Result code 1 forwards the presenter's record, stamped with the configuration's idempotency
     * key and the convert type.
     */
    private void openResultWithData(ConversionRecord result) {
        Intent intent = new Intent(this, DBSResultActivity.class);
        intent.putExtra("EXTRA_PROCESSING_RESULT", 1);
        result.setIdempotencyKey(configuration.getIdempotencyKey());
        result.setConvertType(this.conversionInfo);
        intent.putExtra("EXTRA_DATA", result);
        startActivity(intent);
    }

    /**
     * This and the other result launchers differ only in their result code (3, 8, 9, 2 or 7) and
     * send a new ConversionRecord that holds only the convert type.
     */
    private void openInsufficientResult() {
        Intent intent = new Intent(this, DBSResultActivity.class);
        intent.putExtra("EXTRA_PROCESSING_RESULT", 3);
        ConversionRecord conversionResultInfo = new ConversionRecord();
        conversionResultInfo.setConvertType(this.conversionInfo);
        intent.putExtra("EXTRA_DATA", conversionResultInfo);
        startActivity(intent);
    }

    private void openCardBlockedResult() {
        Intent intent = new Intent(this, DBSResultActivity.class);
        intent.putExtra("EXTRA_PROCESSING_RESULT", 8);
        ConversionRecord conversionResultInfo = new ConversionRecord();
        conversionResultInfo.setConvertType(this.conversionInfo);
        intent.putExtra("EXTRA_DATA", conversionResultInfo);
        startActivity(intent);
    }

    private void openRewardSchemeResult() {
        Intent intent = new Intent(this, DBSResultActivity.class);
        intent.putExtra("EXTRA_PROCESSING_RESULT", 9);
        ConversionRecord conversionResultInfo = new ConversionRecord();
        conversionResultInfo.setConvertType(this.conversionInfo);
        intent.putExtra("EXTRA_DATA", conversionResultInfo);
        startActivity(intent);
    }

    private void openExceedLimitResult() {
        Intent intent = new Intent(this, DBSResultActivity.class);
        intent.putExtra("EXTRA_PROCESSING_RESULT", 2);
        ConversionRecord conversionResultInfo = new ConversionRecord();
        conversionResultInfo.setConvertType(this.conversionInfo);
        intent.putExtra("EXTRA_DATA", conversionResultInfo);
        startActivity(intent);
    }

    private void openCardRestrictedResult() {
        Intent intent = new Intent(this, DBSResultActivity.class);
        intent.putExtra("EXTRA_PROCESSING_RESULT", 7);
        ConversionRecord conversionResultInfo = new ConversionRecord();
        conversionResultInfo.setConvertType(this.conversionInfo);
        intent.putExtra("EXTRA_DATA", conversionResultInfo);
        startActivity(intent);
    }

    /**
     * Done on the keyboard moves focus away, which leads to the focus-loss rounding; returning
     * false leaves the event unconsumed.
     */
    private boolean onAmountEditorAction(TextView tv, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            moveFocusAndHideKeyboard(this.edtAmountInput);
        }
        return false;
    }

    private void onAmountFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            autoRoundAmount();
        }
    }

    /**
     * A label equal to "DBS Points" in any case is formatted without cents, and any other label
     * goes through DisplayFormatter.formatAmount; a null or empty label yields an empty string.
     */
    private String formatAmount(double input) {

        if(!TextUtils.isEmpty(pointTypeName)) {
            if(pointTypeName.equalsIgnoreCase("DBS Points")) {
                return DisplayFormatter.formatAmountWithoutCents(input);
            } else {
                return DisplayFormatter.formatAmount(String.valueOf(input), '.');
            }
        } else {
            return "";
        }
    }

    /**
     * When disabled, Next is dimmed to 30% alpha and stops taking clicks.
     */
    private void setNextEnabled(boolean enabled) {
        mButtonNext.setAlpha(enabled ? 1.0f : 0.3f);
        mButtonNext.setEnabled(enabled);
    }

    private void closeScreen() {
        finish();
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing partner detail instance in the task is brought
     * back and the activities above it, this one included, are removed, instead of stacking a new
     * copy.
     */
    private void returnToPartnerDetail() {
        Intent intent = new Intent(this, OurPartnerDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        );
        startActivity(intent);
    }

    private void showInvalidTokenError() {
        JsonObject data = new JsonObject();
        data.addProperty("error", "Invalid Access Token");
        AnalyticsTracker.trackButtonTapWithData(this,
                "DBSConversionFailedScreen",
                "ReturnToMainButton",
                "DBS Conversion Failed",
                "Tap on Return to Main Button",
                data);

        this.returnToPartnerDetail();
    }

    // Hides the keyboard on a touch outside the focused input, except on the toolbar's left button.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            Rect rect = new Rect();

            // Touches on the toolbar's left button pass straight through, so focus is not moved
            // before the back action runs.
            View[] viewsToIgnore = new View[]{mToolbarView.getContainerButtonLeft()};
            for (View childView : viewsToIgnore) {
                if (childView != null) {
                    childView.getGlobalVisibleRect(rect);
                    if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        return super.dispatchTouchEvent(ev);
                    }
                }
            }

            View currentView = getCurrentFocus();
            // Rects are in global screen coordinates and are compared with the raw touch point;
            // the event is still dispatched normally after the keyboard is hidden.
            if (currentView instanceof EditText) {
                rect = new Rect();
                currentView.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    moveFocusAndHideKeyboard(currentView);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tells Next's parent to take Next as its focused child so focus can leave the input (a focus
     * loss on the amount field runs autoRoundAmount), then hides the keyboard.
     */
    private void moveFocusAndHideKeyboard(View changingFocusView) {
        mButtonNext.getParent().requestChildFocus(mButtonNext, mButtonNext);
        AppUtils.hideKeyboard(changingFocusView, this);
    }

    private void openTermsLink(String link) {
        if (!TextUtils.isEmpty(link)) {
            AnalyticsTracker.trackButtonTapWithData(this,
                    "ConvertDBSScreen",
                    "TermsAndConditionsLink",
                    "DBS Conversion",
                    "Tap on Terms and Conditions Link",
                    buildPointTypeJson());
            UrlUtils.openInAppBrowser(this, link);
        }
    }

    private void showAmountKeyboardOnPost() {
        if(edtAmountInput != null) {
            AppUtils.showKeyboard(edtAmountInput, this);
        }
    }

    private void showAmountKeyboard() {
        if(edtAmountInput != null) {
            AppUtils.showKeyboard(edtAmountInput, this);
        }
    }

    /**
     * Posted so the scroll runs on a later pass of the main thread, after the error text change
     * just made.
     */
    private void scrollErrorIntoView() {
        scrollView.post(this::scrollToBottom);
    }

    private void scrollToBottom() {
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        trackScreenView();
    }

    @Override
    protected void onPause() {
        // Moving focus here can also round and validate the typed amount before the screen is
        // paused.
        moveFocusAndHideKeyboard(edtAmountInput);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the processing overlay is showing.
        if (isProcessing()) return;
        this.closeScreen();
    }

    private boolean isProcessing() {
        return mProcessingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Only sets the text and scrolls; validateAmount makes the error visible after calling this.
     */
    private void showErrorMessage(String message) {
        tvErrorInfo.setText(message);
        scrollErrorIntoView();
    }

    // While the app is in the background on Android P and later, the callback is kept and run in onResume.
    private void runWhenReady(ProcessingCallback callback) {
        if(AppSession.getInstance().isInBackground() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pendingCallback = callback;
        } else {
            callback.run();
        }
    }

    /**
     * Keeps only the text before the first dot, so "1,234.00" becomes "1,234", then puts the
     * cursor at the end; a null amount would throw on contains.
     */
    private void setAmountText(String amount) {
        if (edtAmountInput == null) {
            return;
        }
        String amountStr = amount;
        if (amount.contains(".")) {
            amountStr = amount.substring(0, amount.indexOf("."));
        }
        edtAmountInput.setText(amountStr);
        edtAmountInput.setSelection(edtAmountInput.getText().length());
    }

    /**
     * Called on focus loss. Empty or zero text commits 0; otherwise the parsed amount is rounded
     * down to a multiple of unitAmount. Example: unitAmount 5 and input 23 give (int)(23 / 5) = 4,
     * then 4 * 5 = 20. The int cast caps at Integer.MAX_VALUE units.
     */
    private void autoRoundAmount() {
        String inputAmountStr = edtAmountInput.getText().toString();
        if(TextUtils.isEmpty(inputAmountStr) || isZeroAmount(inputAmountStr)) {
            inputAmount = 0;
        } else {
            inputAmount = AmountParser.parseAmount(inputAmountStr);
            if (inputAmount % unitAmount != 0) {
                double roundDown = (int) (inputAmount / unitAmount) * unitAmount;
                inputAmount = roundDown;
                // setAmountText fires the text watcher, which hides the round-down note, so the
                // note must be shown after this call, not before it.
                setAmountText(DisplayFormatter.formatAmount(String.valueOf(roundDown), '.'));
                tvAutoRoundDownInfo.setVisibility(View.VISIBLE);
                tvAutoRoundDownInfo.setText(getString(R.string.dbs_auto_round_down_info,formatAmount(unitAmount),pointTypeName));
            }
        }

        // Runs on every focus loss, so an empty or out-of-range field always ends with an error
        // shown and Next disabled.
        validateAmount();
    }

    /**
     * Checks in order for zero, below minimum, above maximum and above balance; the first failure
     * shows its message and disables Next. Example: minimum 100, maximum 5000, balance 300 and
     * input 400 fail only the balance check. If all pass, the error is hidden and Next is enabled
     * only when the terms box is ticked.
     */
    private void validateAmount() {
        if (inputAmount == 0) {
            String message = getString(R.string.dbs_error_empty_input_amount,pointTypeName,formatAmount(unitAmount));
            showErrorMessage(message);
        } else if (inputAmount < minAmount) {
            String message = getString(R.string.dbs_error_input_min_amount,formatAmount(minAmount),pointTypeName);
            showErrorMessage(message);
        } else if (inputAmount > maxAmount) {
            String message = getString(R.string.dbs_error_input_max_amount,formatAmount(maxAmount),pointTypeName);
            showErrorMessage(message);
        } else if (inputAmount > pointBalance) {
            String message = getString(R.string.dbs_error_insufficient_amount);
            showErrorMessage(message);
        } else {
            tvErrorInfo.setVisibility(View.GONE);
            setNextEnabled(mTermConditionsCbTermCondition.isChecked());
            return;
        }

        setNextEnabled(false);
        tvErrorInfo.setVisibility(View.VISIBLE);
    }

    /**
     * A parse that throws counts as zero, so autoRoundAmount commits 0 and never reaches its own
     * parse, which has no catch.
     */
    private boolean isZeroAmount(String inputAmountStr) {
        try {
            double amt = AmountParser.parseAmount(inputAmountStr);
            return (amt == 0);
        } catch (Exception ex) {
        }
        return true;
    }
}
