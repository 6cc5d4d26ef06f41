/*
 * Hosts the conversion screen where a user turns a balance into a converted amount at a fixed step
 * rate, using limits and rate steps from a partner configuration saved in shared preferences. On
 * creation it attaches itself to the injected presenter, handles the launching deep link
 * (forwarding its code, state and id_token to the presenter), then loads the saved configuration
 * and sets up the views. The presenter calls back through the view interface with balances,
 * loading state and outcomes. Outcome screens are opened through runOrDefer, so they wait for
 * onResume while the session is locked on API 28 and above. Whatever comes back from an outcome
 * screen, the task is either finished or the configuration is refreshed with a new idempotency
 * key.
 */
package com.zalverio.app.capitastar.module.uob.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.ThousandsSeparatorWatcher;
import com.zalverio.app.capitastar.module.ourpartner.model.PartnerConversionModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import util.common.AppSession;
import util.common.ComponentProvider;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import partner.payload.TransactionResult;
import app.uob.request.UobRequestContract;

import java.util.UUID;

import javax.inject.Inject;

@Instrumented
public class UOBConversionActivity
        extends FragmentHostActivity
        implements UOBConversionView {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.cb_term_condition)
    CheckBox mTermConditionsCbTermCondition;

    @BindView(R.id.btnNext)
    RelativeLayout mButtonNext;

    @BindView(R.id.processing_frame)
    View mProcessingView;

    @Inject
    UobRequestContract presenter;

    @BindView(R.id.tvEmptyTermCondition)
    TextView tvEmptyTermCondition;
    @BindView(R.id.tvErrorInfo)
    TextView tvErrorInfo;
    @BindView(R.id.tvMinMaxInfo)
    TextView tvMinMaxInfo;
    @BindView(R.id.tvConvertInfo)
    TextView tvConvertInfo;
    @BindView(R.id.edtAmountInput)
    CustomEditText edtAmountInput;
    @BindView(R.id.tvTotalBalance)
    TextView tvTotalBalance;
    @BindView(R.id.tvAutoRoundDownInfo)
    TextView tvAutoRoundDownInfo;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Conversion limits and rate steps, filled by loadSavedConfig from the saved configuration;
     * uniStep input units convert to ecvStep output units.
     */
    private double maxAmount;
    private double minAmount;
    private double uniStep;
    private double ecvStep;
    /**
     * Balance shown to the user and checked in onNextButtonClicked, set by either showUniBalance
     * or showEcvBalance.
     */
    private double totalBalance;
    /**
     * Rounded amount that onNextButtonClicked validates and submits; roundAmountInput is the only
     * writer, and it runs when the amount field loses focus.
     */
    private double inputAmount;
    /**
     * Converted value sent with the request; updateConvertInfo changes it only while the typed
     * amount is a whole multiple of uniStep within the limits.
     */
    private double convertedEcv;
    private PartnerConversionModel partnerConfig;
    /**
     * Deep link kept so retryHandleDeepLink can process it again after a no-network dialog.
     */
    private String deepLinkData;
    /**
     * Retry counter shared by the config and deep link retry paths and reset to zero once the
     * network is available.
     */
    private int retryCount;
    /**
     * Outcome screen held back while the session is locked; onResume runs it and clears it.
     */
    private PendingAction pendingAction;

    /**
     * Reports a screen view carrying the current balance as text.
     */
    private void trackUniBalance() {
        JsonObject data = new JsonObject();
        data.addProperty("UNITotal", String.valueOf(totalBalance));
        AnalyticsTracker.trackScreenViewWithData(this, "ConvertUNIScreen", "UNI Conversion", data);
    }

    /**
     * Without a network it offers a retry dialog and stops. Otherwise it shows the processing
     * overlay and asks the presenter to load status; results come back through the view callbacks.
     */
    private void fetchPartnerConfig() {
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialogForContext(this, this::retryFetchConfig);
            return;
        }

        retryCount = 0;

        showLoading();

        presenter.loadStatus(true);
    }

    public interface PendingAction {
        void run();
    }

    // Defers the action to onResume while the session is locked on API 28+.
    private void runOrDefer(PendingAction action) {
        // Only one action is held, so a second deferred call before onResume replaces the first.
        boolean isLocked = AppSession.getInstance().isLocked();
        if (isLocked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pendingAction = action;
        } else {
            action.run();
        }
    }

    /**
     * With nothing saved under the key, the task ends before any view is set up. The same key is
     * written by saveConfig.
     */
    private void loadSavedConfig() {
        String json = SharePreferenceUtils.getStringValue(this, "KEY_UOB_CONFIG_PARTNER");
        if (TextUtils.isEmpty(json)) {
            finishTask();
            return;
        }
        partnerConfig = GsonInstrumentation.fromJson(new Gson(), json, PartnerConversionModel.class);
        minAmount = partnerConfig.getMinimumConversionAmount();
        maxAmount = partnerConfig.getMaximumConversionAmount();
        uniStep = partnerConfig.getUniDollarAmount();
        ecvStep = partnerConfig.getEcvAmount();
    }

    /**
     * The id_token query parameter decides the path: when it is present, code, state and the token
     * go to the presenter; when it is absent, or parsing throws, the task finishes.
     */
    private void handleDeepLink(String deepLink) {
        try {
            Uri uri = Uri.parse(deepLink);
            String code = uri.getQueryParameter("code");
            String state = uri.getQueryParameter("state");
            String idToken = uri.getQueryParameter("id_token");
            if (!TextUtils.isEmpty(idToken)) {
                if (!NetworkErrorUtils.isNetworkAvailable()) {
                    // Retrying goes through retryHandleDeepLink, which replays deepLinkData and
                    // ends the task after the retry limit.
                    CommonDialogs.showNoNetworkDialogForContext(this, this::retryHandleDeepLink);
                    return;
                }

                retryCount = 0;

                presenter.requestToken(code, state, idToken);
            } else {
                finishTask();
            }
        } catch (Exception e) {
            AppLogger.errorWithException("error", e);
            finishTask();
        }
    }

    /**
     * Asks the button's parent to give focus to the Next button before hiding the keyboard,
     * pulling focus away from the amount field.
     */
    private void dismissKeyboard(View view) {
        mButtonNext.getParent().requestChildFocus(mButtonNext, mButtonNext);
        AppUtils.hideKeyboard(view, this);
    }

    private void setupViews() {
        // The back action in the toolbar is ignored while the processing overlay is visible, so a
        // running request cannot be abandoned.
        mToolbarView.setTitle("UOB");
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                if (!isProcessingVisible()) {
                    AnalyticsTracker.trackButtonTap(UOBConversionActivity.this, "ConvertUNIScreen", "BackButton", "UNI Conversion", "Tap on Back Button");
                    finishTask();
                }
            }

            @Override
            public void onRightClick() {

            }
        });
        // The terms text is built from the configuration's terms page, or empty when no
        // configuration is loaded; taps on its links go to openTermsLink.
        ViewTextUtils.setHtmlTextWithLinks(this, mTermConditionsCbTermCondition,
                partnerConfig == null ? "" : partnerConfig.getTermConditionPage(), this::openTermsLink);
        mTermConditionsCbTermCondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box clears the missing-consent warning; unchecking leaves it hidden
                // until the next Next tap.
                if (isChecked) {
                    tvEmptyTermCondition.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns true for a parsed zero and for any text the parser rejects, so both are treated like
     * an empty field.
     */
    private boolean isZeroOrInvalid(String amount) {
        try {
            double parsedAmount = AmountParser.parseAmount(amount);
            return parsedAmount == 0;
        } catch (Exception e) {
            // unparsable input counts as invalid
        }
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Visibility of the processing overlay doubles as the busy flag for back and toolbar handling.
     */
    private boolean isProcessingVisible() {
        return mProcessingView.getVisibility() == View.VISIBLE;
    }

    private void showAmountKeyboard() {
        if (edtAmountInput != null) {
            AppUtils.showKeyboard(edtAmountInput, this);
        }
    }

    private void retryFetchConfig() {
        // The counter is checked before it is incremented, so counts 0 to 3 each allow one more
        // attempt. Starting from 0, four retries run and the fifth request ends the task.
        if (retryCount > 3) {
            finishTask();
            return;
        }

        retryCount++;
        fetchPartnerConfig();
    }

    private void retryHandleDeepLink() {
        if (retryCount > 3) {
            finishTask();
            return;
        }

        retryCount++;
        handleDeepLink(deepLinkData);
    }

    /**
     * Empty links are ignored; others are tracked and opened in the in-app browser.
     */
    private void openTermsLink(String url) {
        if (!TextUtils.isEmpty(url)) {
            AnalyticsTracker.trackButtonTap(this, "ConvertUNIScreen", "TermsAndConditionsLink", "UNI Conversion", "Tap on Terms and Conditions Link");
            UrlUtils.openInAppBrowser(this, url);
        }
    }

    @OnClick(R.id.btnNext)
    public void onNextButtonClicked(View view) {
        // Briefly disables the button to absorb repeated taps.
        ViewTextUtils.disableViewTemporarily(view);

        JsonObject data = new JsonObject();
        data.addProperty("UNIValue", inputAmount);
        AnalyticsTracker.trackButtonTapWithData(this, "ConvertUNIScreen", "NextButton", "UNI Conversion", "Tap on Next Button", data);

        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(this);
            return;
        }

        // Checks run in order (zero, below minimum, above maximum, above balance) and stop at the
        // first failure. For a zero amount the message quotes uniStep as the smallest amount.
        if (inputAmount == 0) {
            showError(getString(R.string.uob_error_empty_input_amount,
                    DisplayFormatter.formatAmountWithoutCents(uniStep)));
            return;
        }
        if (inputAmount < minAmount) {
            showError(getString(R.string.uob_error_input_min_amount,
                    DisplayFormatter.formatAmountWithoutCents(minAmount)));
            return;
        }
        if (inputAmount > maxAmount) {
            showError(getString(R.string.uob_error_input_max_amount,
                    DisplayFormatter.formatAmountWithoutCents(maxAmount)));
            return;
        }
        if (inputAmount > totalBalance) {
            showError(getString(R.string.uob_error_insufficient_amount));
            return;
        }

        // Amount errors are cleared only after every amount check passes; the terms checkbox is
        // checked last.
        tvErrorInfo.setVisibility(View.GONE);
        if (!mTermConditionsCbTermCondition.isChecked()) {
            tvEmptyTermCondition.setVisibility(View.VISIBLE);
            return;
        } else {
            tvEmptyTermCondition.setVisibility(View.GONE);
        }


        // Sends the rounded amount, both rate steps, the converted value and the current
        // idempotency key; the outcome comes back through one of the show…Result callbacks.
        presenter.submitRequest(inputAmount, uniStep, ecvStep, convertedEcv, partnerConfig.getIdempotencyKey());
    }

    /**
     * Result type 2 carries the configured threshold; request code 201 makes onActivityResult
     * finish this task on return.
     */
    private void openExceedLimitResult() {
        double ecv = AppConfigHelper.getExchangeRateThreshold(this);
        Intent intent = new Intent(this, UOBResultActivity.class);
        intent.putExtra("EXTRA_PROCESSING_RESULT", 2);
        intent.putExtra("EXTRA_EXCEED_LIMIT_VALUE", ecv);
        startActivityForResult(intent, 201);
    }

    /**
     * Result type 1 is stamped with the current idempotency key. Request code 200 leads
     * onActivityResult to save a new key and refetch the configuration.
     */
    private void openSuccessResult(TransactionResult model) {
        Intent intent = new Intent(this, UOBResultActivity.class);
        intent.putExtra("EXTRA_PROCESSING_RESULT", 1);
        model.setIdempotencyKey(partnerConfig.getIdempotencyKey());
        intent.putExtra("EXTRA_DATA_SUCCESS", model);
        startActivityForResult(intent, 200);
    }

    private void openPendingResult() {
        Intent intent = new Intent(this, UOBResultActivity.class);
        intent.putExtra("EXTRA_PROCESSING_RESULT", 3);
        startActivityForResult(intent, 201);
    }

    private void openFailureResult() {
        Intent intent = new Intent(this, UOBResultActivity.class);
        intent.putExtra("EXTRA_PROCESSING_RESULT", 4);
        startActivityForResult(intent, 201);
    }

    /**
     * Rounds down to a whole multiple of uniStep. For example, with uniStep 100 a typed 250 gives
     * 250 % 100 = 50, then (int) 2.5 × 100 = 200. Empty, zero or unparsable text sets the amount
     * to 0.
     */
    private void roundAmountInput() {
        String text = edtAmountInput.getText().toString();
        if (TextUtils.isEmpty(text) || isZeroOrInvalid(text)) {
            inputAmount = 0;
            return;
        }

        inputAmount = AmountParser.parseAmount(text);
        if (inputAmount % uniStep != 0) {
            inputAmount = (int) (inputAmount / uniStep) * uniStep;
            // Writing the rounded text triggers afterTextChanged, which hides the round-down
            // notice and recomputes convertedEcv for 200. That is why the notice is made visible
            // only after this call.
            setAmountText(DisplayFormatter.formatAmount(String.valueOf(inputAmount), '.'));

            tvAutoRoundDownInfo.setVisibility(View.VISIBLE);
            tvAutoRoundDownInfo.setText(getString(R.string.uob_auto_round_down_info,
                    DisplayFormatter.formatAmountWithoutCents(uniStep)));
        }
    }

    /**
     * Rounding happens only when the field loses focus, not on each keystroke.
     */
    private void onAmountFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            roundAmountInput();
        }
    }

    /**
     * On Done the keyboard is hidden and focus moves away, which rounds the amount. It returns
     * false so the default editor handling still runs.
     */
    private boolean onAmountEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dismissKeyboard(edtAmountInput);

            return false;
        }

        return false;
    }

    private void showAmountKeyboardLater() {
        if (edtAmountInput != null) {
            AppUtils.showKeyboard(edtAmountInput, this);
        }
    }

    /**
     * Opens the link in an outside handler as a new task; request code 201 makes onActivityResult
     * finish this task.
     */
    private void openDeepLink(String deeplink) {
        Uri uri = Uri.parse(deeplink);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        startActivityForResult(intent, 201);
    }

    /**
     * The label shows the base rate (uniStep to ecvStep) unless the typed amount is non-zero, a
     * multiple of uniStep and within the limits. For example, with uniStep 100 and ecvStep 5,
     * typing 300 sets convertedEcv to 5 × 300 / 100 = 15 and shows 300 to 15.
     */
    private void updateConvertInfo() {
        String amount = edtAmountInput.getText().toString();
        double parsedUniAmount = AmountParser.parseAmount(amount);
        if (parsedUniAmount == 0) {
            tvConvertInfo.setText(getString(R.string.uob_conversion_uni_to_ecv,
                    DisplayFormatter.formatAmountWithoutCents(uniStep),
                    DisplayFormatter.formatAmount(String.valueOf(ecvStep), '.')));
        } else if (parsedUniAmount % uniStep != 0) {
            tvConvertInfo.setText(getString(R.string.uob_conversion_uni_to_ecv,
                    DisplayFormatter.formatAmountWithoutCents(uniStep),
                    DisplayFormatter.formatAmount(String.valueOf(ecvStep), '.')));
        } else {
            if (minAmount <= parsedUniAmount && parsedUniAmount <= maxAmount) {
                convertedEcv = ecvStep * parsedUniAmount / uniStep;
                tvConvertInfo.setText(getString(R.string.uob_conversion_uni_to_ecv,
                        DisplayFormatter.formatAmountWithoutCents(parsedUniAmount),
                        DisplayFormatter.formatAmount(String.valueOf(convertedEcv), '.')));
            } else {
                tvConvertInfo.setText(getString(R.string.uob_conversion_uni_to_ecv,
                        DisplayFormatter.formatAmountWithoutCents(uniStep),
                        DisplayFormatter.formatAmount(String.valueOf(ecvStep), '.')));
            }
        }
    }

    /**
     * Gives the configuration a fresh random idempotency key and persists it, so the next request
     * is not treated as a repeat of the finished one.
     */
    private void saveConfig() {
        Gson gson = new Gson();
        String idempotencyKey = UUID.randomUUID().toString();
        partnerConfig.setIdempotencyKey(idempotencyKey);
        SharePreferenceUtils.saveString(UOBConversionActivity.this,
                "KEY_UOB_CONFIG_PARTNER", GsonInstrumentation.toJson(gson, partnerConfig, PartnerConversionModel.class));
    }

    /**
     * Posting defers the scroll until after the pending layout pass, so the newly shown error is
     * in place before scrolling.
     */
    private void scheduleScrollToBottom() {
        scrollView.post(this::scrollToBottom);
    }

    /**
     * Drops everything from the first '.' onward, so a formatted "200.00" is shown as "200"; the
     * cursor is then moved to the end.
     */
    private void setAmountText(String text) {
        if (edtAmountInput != null) {
            String amountLabel = text;
            if (text.contains(".")) {
                amountLabel = text.substring(0, text.indexOf("."));
            }
            edtAmountInput.setText(amountLabel);
            edtAmountInput.setSelection(edtAmountInput.getText().length());
        }
    }

    private void showError(String message) {
        tvErrorInfo.setText(message);
        tvErrorInfo.setVisibility(View.VISIBLE);

        scheduleScrollToBottom();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        boolean finishNow = false;

        // Code 200 comes only from the success screen: the key is rotated and the configuration
        // reloaded while the screen stays open.
        if (requestCode == 200) {
            saveConfig();
            fetchPartnerConfig();
        }

        // Every request code 201 finishes the task, whatever the result code.
        finishNow |= (requestCode == 201) && (resultCode != Activity.RESULT_OK);
        finishNow |= (requestCode == 201);

        if (finishNow) {
            finishTask();
        }
    }

    @Override
    public void showEcvBalance(double ecv) {
        totalBalance = ecv;
        tvTotalBalance.setText(getString(R.string.uob_you_have_uni_label,
                DisplayFormatter.formatAmountWithoutCents(totalBalance)));

        edtAmountInput.setText("");
        edtAmountInput.requestFocus();
        edtAmountInput.post(() -> {
            showAmountKeyboard();
        });
        trackUniBalance();
    }

    @Override
    public void showExceedLimitResult() {
        // Held until onResume when the session is locked; see runOrDefer.
        runOrDefer(() -> {
            openExceedLimitResult();
        });
    }

    @Override
    public void showUniBalance(double uni) {
        // Also fills the min/max label, converting each limit at the configured rate. For example,
        // with minAmount 1000, uniStep 100 and ecvStep 5, the minimum reads 1000 and 50.
        totalBalance = uni;
        tvTotalBalance.setText(getString(R.string.uob_you_have_uni_label,
                DisplayFormatter.formatAmountWithoutCents(totalBalance)));

        //right first index is minAmount
        tvMinMaxInfo.setText(getString(R.string.uob_rate_min_max_info_label,
                DisplayFormatter.formatAmountWithoutCents(minAmount),
                getString(R.string.label_format_ecv, DisplayFormatter.formatAmount(String.valueOf(ecvStep * minAmount / uniStep), '.')),
                DisplayFormatter.formatAmountWithoutCents(maxAmount),
                getString(R.string.label_format_ecv, DisplayFormatter.formatAmount(String.valueOf(ecvStep * maxAmount / uniStep), '.'))));

        // The hint uses the field's own text colour at 30% alpha.
        int textColor = edtAmountInput.getTextColors().getDefaultColor();
        String hintColor = ViewColorUtils.toAlphaHex(textColor, 0.3f);
        edtAmountInput.setHintTextColor(ViewColorUtils.parseColor(hintColor));

        // The separator watcher is added before the hint and info watcher, so it runs first on
        // each change.
        edtAmountInput.addTextChangedListener(new ThousandsSeparatorWatcher(edtAmountInput));
        edtAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A hint of "0" is shown only while the field is empty.
                if (TextUtils.isEmpty(edtAmountInput.getText().toString())) {
                    edtAmountInput.setHint("0");
                } else if (edtAmountInput.getHint() != null) {
                    edtAmountInput.setHint(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the amount error and the round-down notice, then refreshes the
                // conversion label.
                tvErrorInfo.setVisibility(View.GONE);
                tvAutoRoundDownInfo.setVisibility(View.GONE);
                updateConvertInfo();
            }
        });
        edtAmountInput.setOnFocusChangeListener(this::onAmountFocusChanged);
        edtAmountInput.setOnEditorActionListener(this::onAmountEditorAction);

        edtAmountInput.requestFocus();
        // The keyboard request is posted so it runs after the field is attached and focused.
        edtAmountInput.post(() -> {
            showAmountKeyboardLater();
        });
        updateConvertInfo();
        trackUniBalance();
    }

    @Override
    public void showConversionResult(TransactionResult model) {
        runOrDefer(() -> {
            openSuccessResult(model);
        });
    }

    @Override
    public void hideLoading() {
        mProcessingView.setVisibility(View.GONE);
        // The swipe lock state is the opposite of showLoading's; the overlay visibility is what
        // the back handling checks.
        setSwipeLocked(true);
    }

    @Override
    public void showLoading() {
        mProcessingView.setVisibility(View.VISIBLE);
        setSwipeLocked(false);
    }

    @Override
    public void showSuspendedDialog() {
        CommonDialogs.showSuspendDialog(this);
    }

    /**
     * Order matters here: the presenter is injected and given this view before handleDeepLink can
     * call it, and the configuration is loaded before setupViews reads the terms page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uob_conversion);
        WindowUtils.setTransparentStatusBar(this);
        WindowUtils.makeTranslucent(this);

        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);

        if (pendingAction != null) {
            AppLogger.error("Processing existing from background");
            return;
        }

        // A "deeplink" extra is opened externally; otherwise DEEPLINK_DATA is handled as a token
        // callback. Both paths still load the config and set up views.
        if (getIntent() == null) {
        } else if (getIntent().hasExtra("deeplink")) {
            openDeepLink(getIntent().getStringExtra("deeplink"));
        } else if (getIntent() != null) {
            deepLinkData = getIntent().getStringExtra("DEEPLINK_DATA");
            AppLogger.debug("UOBConversionActivity");
            handleDeepLink(deepLinkData);
        }

        loadSavedConfig();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Calls the presenter's onRetry before the activity is torn down.
        presenter.onRetry();
        super.onDestroy();
    }

    @Override
    public void showPendingResult() {
        runOrDefer(() -> {
            openPendingResult();
        });
    }

    @Override
    public void showFailureResult() {
        runOrDefer(() -> {
            openFailureResult();
        });
    }

    /**
     * On each touch down outside the toolbar's left button, if an EditText has focus and the touch
     * falls outside it, the keyboard is hidden and focus moves. The event is always passed on to
     * the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touches on the back button are left alone so they do not first shift focus.
            View[] buttons = {mToolbarView.getContainerButtonLeft()};
            boolean eventInside = false;
            for (View button : buttons) {
                if (button != null) {
                    Rect r = new Rect();
                    button.getGlobalVisibleRect(r);
                    if (r.contains((int) event.getRawX(), (int) event.getRawY())) {
                        eventInside = true;
                        break;
                    }
                }
            }

            if (!eventInside) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    Rect r = new Rect();
                    v.getGlobalVisibleRect(r);
                    if (!r.contains((int) event.getRawX(), (int) event.getRawY())) {
                        dismissKeyboard(v);
                    }
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onPause() {
        // Hiding here also moves focus off the amount field, so its rounding runs.
        dismissKeyboard(edtAmountInput);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs the outcome screen held back while the session was locked, then clears it so it
        // runs only once.
        if (pendingAction != null) {
            AppLogger.error("Processing existing from background and continue process");
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * A new intent reuses the DEEPLINK_DATA path only, replacing deepLinkData for later retries.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            deepLinkData = intent.getStringExtra("DEEPLINK_DATA");
            AppLogger.debug("UOBConversionActivity");
            handleDeepLink(deepLinkData);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the processing overlay is up.
        if (isProcessingVisible()) {
            return;
        }

        finishTask();
    }

    private void scrollToBottom() {
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * Every exit goes through finishAndRemoveTask, which also removes the task from recents.
     */
    private void finishTask() {
        finishAndRemoveTask();
    }

    @Override
    public boolean isHomeRedirectEnabled() {
        return false;
    }
}
