/*
 * Hosts a card gateway's hosted form in a WebView for one of two flows, picked by the
 * "KEY_MPGS_ACTION_FLOW" extra: linking a card ("TOKENIZE_CARD") or buying an eCV
 * ("PURCHASE_ECV"). onCreate reads the extras and request model, installs the WebView settings and
 * JavaScript bridge, then initScreen asks the presenter for a gateway session. The session
 * callback stores the session id and loads an HTML template filled with the returned URL and that
 * id. When the page reports loading through JsBridge.setLoading(true), submitPayment asks the
 * presenter to finish the flow, and the presenter answers through the MPGSAddCardView methods,
 * each of which opens a result or error screen. A 60-second timeout window, kept in
 * timeoutStartMillis and a CountDownTimer, is paused in onStop and resumed in onResume.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.GatewayResponse;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.Request;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestCardLinkedResult;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVModel;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestTokenizeCardModel;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.daldedor.view.DaldeDorResultActivity;
import com.zalverio.app.capitastar.module.daldedor.view.PaymentMethodsActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECVProcessingResultActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ECapitaVoucherAmountActivity;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.GiftECVPaymentSummaryActivity;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import addcard.AddCardView;
import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;

import javax.inject.Inject;

public class MPGSAddCardAndPurchaseActivity extends FragmentHostActivity implements MPGSAddCardView, MPGSWebViewClient.PageEventListener
{

    @Inject
    AddCardView presenter;

    /**
     * Checked by showTimeoutError, which shows the purchase amount screen only when this equals 6;
     * it is not assigned anywhere in this class.
     */
    private int resultCode;
    /**
     * Set only in the eCV flow and forwarded to the result screen by showPaymentAmount when not
     * null.
     */
    private RequestECVModel ecvRequest;
    private RequestTokenizeCardModel tokenizeRequest;

    private String sessionId;
    private String paymentMethod;
    private String ecvPurchaseType;

    private double paymentAmount;
    private double denominationAmount;

    private CountDownTimer timeoutTimer;
    /**
     * Wall-clock start of the pending timeout window; 0 means no window is open, and every check
     * of it compares against 0.
     */
    private long timeoutStartMillis;

    @BindView(R.id.container_loading_home)
    RelativeLayout mLoadingContainer;

    /**
     * Written by the JavaScript bridge and read by onBackPressed, so hardware back is ignored
     * while the page reports it is loading.
     */
    private boolean loading;

    @BindView(R.id.add_card_web_view)
    WebView mWebView;

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    /**
     * Becomes true once the eCV page title has been shown; it makes the toolbar back button log
     * the "CompleteYourPurchaseScreen" event instead of the form events.
     */
    private boolean ecvTitleShown;

    /**
     * The one model handed to the presenter for either flow: the eCV model or the tokenize model,
     * whichever onCreate parsed.
     */
    private Request request;
    private boolean mastercardOnly;
    /**
     * Taken from the tokenize model's replace-card flag; when true, a successful link goes back to
     * the payment methods list instead of the success screen.
     */
    private boolean setAsDefault;

    private String cardRefToken;
    private String apiAction;
    private String actionFlow;

    /**
     * Static entry point used by the countdown timer's tick so the anonymous timer reaches the
     * activity through an explicit reference.
     */
    static void triggerNetworkTimeout(MPGSAddCardAndPurchaseActivity activity)
    {
        activity.showTimeoutError();
    }

    /**
     * "FOR_OTHER" opens the gift summary; every other value, null included, opens the amount
     * screen. CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target and closes
     * everything above it, this activity included.
     */
    private void navigateToEcvScreen(String ecvPurchaseType)
    {
        Intent intent;

        // Gift Card
        if ("FOR_OTHER".equalsIgnoreCase(ecvPurchaseType)) {
            intent = new Intent(this, GiftECVPaymentSummaryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        // Self Card
        else {
            intent = new Intent(this, ECapitaVoucherAmountActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        startActivity(intent);
    }

    private void navigateToPaymentMethodsAsDefault(StarPayCardModel cardModel){
        Intent intent = new Intent(this, PaymentMethodsActivity.class);

        // The new card is passed through shared preferences under a fixed key rather than as an
        // intent extra, so the payment methods screen has to read that key.
        SharePreferenceUtils.saveObject(this, "key_add_card_success_as_default", cardModel);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The tab is sent as the enum ordinal, so reordering PaymentTab changes which tab gets
        // refreshed.
        intent.putExtra("KEY_REFRESH_TAB", PaymentMethodsActivity.PaymentTab.ECV_PURCHASE.ordinal());
        startActivity(intent);
    }

    /**
     * Checks connectivity before calling the gateway; the lambda adapts the presenter's two-value
     * result into onSessionReady, where the second value becomes the page URL. With no network it
     * shows the retry dialog instead.
     */
    private void startSessionRequest()
    {
        if (NetworkErrorUtils.isNetworkAvailable()) {
            presenter.submitCardToGateway((sessionId, sessionToken) -> onSessionReady(sessionId, sessionToken), apiAction, actionFlow, cardRefToken, ecvPurchaseType, request, paymentAmount, mastercardOnly);

        } else {
            showRetryDialog();
        }
    }

    private void resumeTimeoutTimer()
    {
        // Does nothing unless a window is open. Example: a window opened 45,000 ms ago restarts
        // the timer with 15,000 ms; one opened 70,000 ms ago gets 0 from getRemainingTimeout and
        // goes straight to showTimeoutError.
        if (timeoutStartMillis > 0) {
            long remaining = getRemainingTimeout();

            if (remaining > 0) {
                AppLogger.debug("Resume timer to set timeout network at " + remaining);
                startTimeoutTimer(remaining);
            } else if (remaining == 0) {
                // Call timeout expired
                showTimeoutError();
            }
        }
    }

    /**
     * Used by the error screens, which need only the tokenize flag and an error message or last
     * four digits, not a card or banner.
     */
    private RequestCardLinkedResult buildEmptyLinkedResult()
    {
        return buildLinkedResult(null, null);
    }

    private RequestCardLinkedResult buildLinkedResult(
        StarPayCardModel model,
        SectionImpressionBanner banner
    )
    {
        RequestCardLinkedResult result = new RequestCardLinkedResult();

        result.setCardModel(model);
        result.setBannerSectionData(banner);
        // The result screen gets true only for the card-link flow; any other or null flow gives
        // false.
        result.setTokenizeCard("TOKENIZE_CARD".equalsIgnoreCase(actionFlow));

        return result;
    }

    /**
     * Caps elapsed time at the 60,000 ms window. Example: start 20,000 ms ago gives 40,000;
     * exactly 60,000 ms gives 0 through the subtraction, and anything beyond is clamped to 0
     * instead of going negative.
     */
    private long getRemainingTimeout()
    {
        long timeOut = System.currentTimeMillis() - timeoutStartMillis;

        if (timeOut > 60000) {
            return 0;
        }

        return 60000 - timeOut;
    }

    /**
     * Retry action for the network dialogs. Card linking returns to payment methods, an eCV
     * "TOP_UP" just closes this screen, other eCV buy modes go back to the eCV entry screens, and
     * any other flow does nothing.
     */
    private void handleFlowContinue()
    {
        if ("TOKENIZE_CARD".equalsIgnoreCase(actionFlow)) {
            navigateToPaymentMethods();
        } else if ("PURCHASE_ECV".equalsIgnoreCase(actionFlow)) {
            if ("TOP_UP".equalsIgnoreCase(ecvPurchaseType)) {
                finish();
            } else {
                navigateToEcvScreen(ecvPurchaseType);
            }
        }
    }

    private void initScreen()
    {
        mToolbarView.setBackIconEnabled(true);
        setupToolbar();

        // Swipe stays locked until the bridge reports a loading change, because
        // updateToolbarLoading unlocks it.
        setSwipeLocked(true);

        loading = false;

        startSessionRequest();
    }

    /**
     * The id must be stored before loading, because loadPurchaseHtml puts sessionId into the
     * template.
     */
    private void onSessionReady(String sessionId, String aChKUrl)
    {
        this.sessionId = sessionId;
        loadPurchaseHtml(aChKUrl);
    }

    private void showTimeoutError()
    {
        AppLogger.debug("End waiting network and show error screen");

        // Cancelling first and zeroing the start time closes the window, so onResume and
        // onHostReady will not act on it again.
        cancelTimeoutTimer();

        timeoutStartMillis = 0;

        if (resultCode == 6) {
            showPurchaseAmount(paymentAmount, resultCode);
        }
    }

    private void setupToolbar()
    {
        mToolbarView.setCallbackAction(
            new CustomToolbarView.ToolbarListener()
            {

                @Override
                public void onLeftClick()
                {
                    // The back-button analytics event depends on state: the eCV confirmation page
                    // once its title was shown, then the eCV form, and otherwise the add-card
                    // form, each tagged with the card scheme form type.
                    if (isEcvTitleShown()){
                        JsonObject jsonObject = new JsonObject();
                        String formType = "AllCardSchemes";

                        if (isMastercard()) {
                            formType = "MASTERCARD";
                        }

                        jsonObject.addProperty("formType", formType);

                        AnalyticsTracker.trackButtonTapWithData(getContext(), "CompleteYourPurchaseScreen", "BackButton", "Complete Your Purchase Screen", "Tap on Back Button", jsonObject);
                    }
                    else if ("PURCHASE_ECV".equalsIgnoreCase(getActionFlow())){
                        AnalyticsTracker.trackButtonTap(getContext(), "VGSFormECVPurchaseScreen", "BackButton", "VGS Form eCV Purchase Screen", "Tap on Back Button");
                    }
                    else {
                        JsonObject jsonObject = new JsonObject();
                        String formType = "AllCardSchemes";

                        if (isMastercard()) {
                            formType = "MASTERCARD";
                        }

                        jsonObject.addProperty("formType", formType);

                        AnalyticsTracker.trackButtonTapWithData(getContext(), "VGSFormAddCardScreen", "BackButton", "VGS Form Add Card Screen", "Tap on Back Button", jsonObject);
                    }

                    // Closes the screen whichever event was logged.
                    finish();
                }

                @Override
                public void onRightClick()
                {
                }

            });

        // Branches on apiAction, not actionFlow. "hosted-session-v2" sets the add or link card
        // title; "AmexACS" sets a title only in the eCV flow, where it also marks ecvTitleShown.
        if ("TOKENIZE_CARD".equalsIgnoreCase(apiAction)){
            onPaymentPageStarted("hosted-session-v2");

            String pageType;
            String pageTitle;

            if (!mastercardOnly){
                pageType = "VGSAllCardSchemes";
                pageTitle = "VGS - All 3 Card Schemes (AMEX, VISA, Mastercard)";
            }
            else {
                pageType = "VGSMastercardSchemeOnly";
                pageTitle = "VGS - Mastercard Scheme Only";
            }

            BrazeLogger.logScreenViewSimple(getContext(), pageType, pageTitle);
        }
        else {
            onPaymentPageStarted("AmexACS");
        }
    }

    @Override
    public void onPaymentPageStarted(String url)
    {
        // Also called by MPGSWebViewClient as pages start. Any URL other than "hosted-session-v2"
        // outside the eCV flow gives an empty title, and the toolbar keeps its current title.
        if (mToolbarView != null) {
            String title = "";
            if ("hosted-session-v2".equalsIgnoreCase(url)) {
                title = getString(mastercardOnly ? R.string.link_card_title : R.string.add_card_title);
            } else if ("PURCHASE_ECV".equalsIgnoreCase(actionFlow)) {
                title = getString(R.string.ecv_otp_title_screen);

                AnalyticsTracker.trackScreenView(this, "CompleteYourPurchaseScreen", "Complete Your Purchase Screen");
                ecvTitleShown = true;
            }
            if (!TextUtils.isEmpty(title)) {
                mToolbarView.setTitle(title);
            }
        }
    }

    public interface SessionCallback
    {
        /**
         * Two-string callback shape: a URL plus a data string.
         */
        void onSessionCreated(String aChKUrl, String aChKData);
    }

    private void setupWebView()
    {
        WebSettings webSettings = mWebView.getSettings();
        // The hosted form needs JavaScript both to run and to reach the "androidBridge" object
        // added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // No-cache mode and clearCache(true) mean each load fetches the gateway page again instead
        // of reusing a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        mWebView.clearCache(true);
        // Blocks any plain-HTTP resources from loading into the page.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        MPGSWebViewClient webViewClient = new MPGSWebViewClient();
        webViewClient.setListener(this);

        mWebView.setWebViewClient(webViewClient);

        // Page scripts call window.androidBridge.receiveVgsFormEvent and setLoading; the bridge
        // keeps an implicit reference to this activity.
        mWebView.addJavascriptInterface(new JsBridge(this), "androidBridge");
    }

    private void startTimeoutTimer(long millis)
    {
        // Only one timer runs at a time; starting a new one cancels the previous one.
        cancelTimeoutTimer();

        timeoutTimer = new CountDownTimer(millis, 500)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {

                AppLogger.debug("Timer stick at " + millisUntilFinished);

                // Integer division floors, so the timeout fires on the first tick with under one
                // second left. Example: 800 ms gives 0 seconds and triggers it; 1,200 ms gives 1
                // and waits. showTimeoutError cancels the timer, so it fires only once.
                int seconds = (int) (millisUntilFinished / 1000);

                if (seconds == 0) {

                    triggerNetworkTimeout(MPGSAddCardAndPurchaseActivity.this);
                }
            }

            @Override
            public void onFinish()
            {
            }

        }.start();
    }

    private void cancelTimeoutTimer()
    {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    /**
     * Same reset as initScreen without reinstalling the toolbar listener; used as the action of
     * the session-retry dialog.
     */
    private void retrySession()
    {
        mToolbarView.setBackIconEnabled(true);

        setSwipeLocked(true);

        loading = false;

        startSessionRequest();
    }

    /**
     * Relies on sessionId from onSessionReady. Card linking loads the campaign banner, and eCV
     * purchase loads the voucher balance with buy mode and amount. The presenter then calls
     * showCardAndBanner or an error method.
     */
    public void submitPayment()
    {
        if ("TOKENIZE_CARD".equalsIgnoreCase(actionFlow)) {
            presenter.loadCampaignBanner(sessionId);
        } else if ("PURCHASE_ECV".equalsIgnoreCase(actionFlow)) {
            presenter.loadVoucherBalance(sessionId, ecvPurchaseType, paymentAmount);
        }
    }

    public void navigateToPaymentMethods()
    {
        Intent intent = new Intent(this, PaymentMethodsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void showCardDuplicateSameAccount(String message)
    {
        Intent intent = new Intent(this, DaldeDorResultActivity.class);

        intent.putExtra("key_result_type", DaldeDorResultActivity.DaldeDorResultType.CARD_DUPLICATE_SAME_ACCOUNT_ERROR);
        // Passes an empty linked result so the error screen receives the message alongside the
        // tokenize flag.
        RequestCardLinkedResult result = buildEmptyLinkedResult();
        result.setErrorMessage(message);
        intent.putExtra("key_data", result);

        startActivity(intent);
    }

    @Override
    public void showAddCardError()
    {
        Intent intent = new Intent(this, DaldeDorResultActivity.class);

        intent.putExtra("key_result_type", DaldeDorResultActivity.DaldeDorResultType.ADD_CARD_ERROR);
        startActivity(intent);
    }

    @Override
    public void showMpgsAddCardError()
    {
        Intent intent = new Intent(this, DaldeDorResultActivity.class);

        // The error type depends on whether the form was limited to Mastercard.
        intent.putExtra("key_result_type", (mastercardOnly ? DaldeDorResultActivity.DaldeDorResultType.ADD_CARD_MPGS_MC_ERROR : DaldeDorResultActivity.DaldeDorResultType.ADD_CARD_MPGS_NON_MC_ERROR));
        startActivity(intent);
    }

    public void loadPurchaseHtml(String aChKUrl)
    {
        // With an empty URL nothing is loaded and the WebView stays as it was.
        if (TextUtils.isEmpty(aChKUrl)) {
            return;
        }

        // The page is a string resource formatted with the URL and session id as arguments, then
        // loaded inline as UTF-8 HTML rather than fetched by URL.
        String baseUrl = this.getResources().getString(R.string.purchase_html, aChKUrl, sessionId);
        mWebView.loadData(baseUrl, "text/html; charset=utf-8", "UTF-8");
    }

    @Override
    public void showBackendError()
    {

        Intent intent = new Intent(this, DaldeDorResultActivity.class);

        intent.putExtra("key_result_type", DaldeDorResultActivity.DaldeDorResultType.BACKEND_ERROR);
        startActivity(intent);
    }

    @Override
    public void showPurchaseFailure()
    {

    }

    public void showRetryDialog()
    {
        // The dialog's action runs handleFlowContinue, so the user leaves this screen instead of
        // starting a new session.
        CommonDialogs.showNoNetworkDialogForContext(this, () -> handleFlowContinue());
    }

    @Override
    public void showPurchaseNetworkError()
    {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);

        // These result-screen intents use FLAG_ACTIVITY_NEW_TASK, unlike showPurchaseAmount and
        // showUnsupportedRegion.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("processing result", 37);
        startActivity(intent);
    }

    @Override
    public void showServerError(int resultCode, String message)
    {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_error_message", message);
        intent.putExtra("processing result", resultCode);
        startActivity(intent);
    }

    @Override
    public void showUnableToLinkMcCls()
    {
        Intent intent = new Intent(this, DaldeDorResultActivity.class);

        intent.putExtra("key_result_type", DaldeDorResultActivity.DaldeDorResultType.UNABLE_LINK_MC_CLS_ERROR);
        startActivity(intent);
    }

    @Override
    public void showPaymentAmount(double amount, int resultCode)
    {
        // Differs from showPurchaseAmount: it uses NEW_TASK and also adds the card type and, when
        // present, the eCV request model.
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle extras = new Bundle();
        extras.putDouble("payment amount", amount);
        extras.putDouble("mDenomination amount", denominationAmount);
        extras.putString("card type", paymentMethod);

        if (ecvRequest != null) {
            extras.putParcelable("request ecv model", ecvRequest);
        }

        extras.putInt("processing result", resultCode);
        intent.putExtras(extras);

        startActivity(intent);
    }

    @Override
    protected void onDestroy()
    {
        // Tells the presenter the screen is going away before the timer is stopped and the base
        // class tears down.
        presenter.onRetry();

        // The timer holds a reference to this activity and would otherwise keep ticking after
        // destruction.
        cancelTimeoutTimer();

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Re-runs the session request with the fields already parsed in onCreate; extras on the
        // new intent are not read here.
        initScreen();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Restarts the timer from the stored start time, so time spent stopped still counts toward
        // the 60 seconds.
        resumeTimeoutTimer();
    }

    @Override
    public void onBackPressed()
    {
        if (!loading) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isBackAllowed()
    {
        return false;
    }

    @Override
    public void onHostReady()
    {
        super.onHostReady();

        AppLogger.debug("Network connected");

        // Acts only while a timeout window is open: it closes the window and resubmits the payment
        // step instead of showing the timeout error.
        if (timeoutStartMillis > 0) {
            cancelTimeoutTimer();
            timeoutStartMillis = 0;
            submitPayment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_card_and_purchase);
        setSwipeLocked(true);
        WindowUtils.makeTranslucent(this);

        // Injection has to happen before presenter.onResult, because the presenter field is null
        // until then.
        ComponentProvider.provideSessionComponent().inject(this);

        presenter.onResult(this);

        Intent intent = getIntent();

        if (savedInstanceState != null) {
            Bundle extras = savedInstanceState.getBundle("KEY_BUNDLE_EXTRAS_SAVED");

            if (extras != null) {
                // After the activity is recreated, the extras saved in onSaveInstanceState are
                // merged back into the intent, so the parsing below sees the same values as the
                // first launch.
                intent.putExtras(extras);
            }
        }

        if (intent.getExtras() != null) {
            cardRefToken = getIntent().getExtras().getString("KEY_CARD_REF_TOKEN");
            apiAction = getIntent().getExtras().getString("KEY_MPGS_API_ACTION");
            actionFlow = getIntent().getExtras().getString("KEY_MPGS_ACTION_FLOW");
        }

        // ECV Purchase
        if ("PURCHASE_ECV".equalsIgnoreCase(actionFlow)) {
            AnalyticsTracker.trackScreenView(this, "VGSFormECVPurchaseScreen", "VGS Form eCV Purchase Screen");

            // Explicitly load the Bundle class loader
            intent.setExtrasClassLoader(RequestECVModel.class.getClassLoader());

            if (intent.getExtras() != null) {
                ecvRequest = intent.getExtras().getParcelable("KEY_MPGS_PURCHASE_MODEL");

                if (ecvRequest != null) {
                    paymentMethod = ecvRequest.getCardType();
                    ecvPurchaseType = ecvRequest.getBuyMode();
                    // The final amount is what is charged and sent to the presenter; the
                    // denomination is only forwarded to the result screens.
                    paymentAmount = ecvRequest.getFinalAmount();
                    denominationAmount = ecvRequest.getDenomination();

                    request = ecvRequest;

                    JsonObject properties = new JsonObject();
                    properties.addProperty("paymentMethod", paymentMethod);
                    // Analytics records "Gift" only for "FOR_OTHER"; any other buy mode is
                    // recorded as "Self".
                    properties.addProperty("ecvPurchaseType", "FOR_OTHER".equalsIgnoreCase(ecvPurchaseType) ? "Gift" : "Self");

                    DataTrackingManager.getInstance(this).trackAdobeState("Authenticate Payment \u2013 View Screen", properties);
                }
            }
        }

        // TOKENIZE_CARD
        else if ("TOKENIZE_CARD".equalsIgnoreCase(actionFlow)) {
            // Explicitly load the Bundle class loader
            intent.setExtrasClassLoader(RequestTokenizeCardModel.class.getClassLoader());

            if (intent.getExtras() != null) {
                tokenizeRequest = intent.getExtras().getParcelable("KEY_MPGS_PURCHASE_MODEL");
                // Assigned even when the model is missing, in which case mastercardOnly and
                // setAsDefault stay false and the form type below is "AllCardSchemes".
                request = tokenizeRequest;

                if (tokenizeRequest != null) {
                    mastercardOnly = tokenizeRequest.isMasterCardOnly();
                    setAsDefault = tokenizeRequest.isReplaceCard();
                }

                JsonObject jsonObject = new JsonObject();
                String formType = "AllCardSchemes";

                if (mastercardOnly) {
                    formType = "MASTERCARD";
                }

                jsonObject.addProperty("formType", formType);

                AnalyticsTracker.trackScreenViewWithData(this, "VGSFormAddCardScreen", "VGS Form Add Card Screen", jsonObject);
            }
        }

        // The WebView has to be configured, with the bridge attached, before initScreen starts the
        // session whose callback loads the page.
        setupWebView();

        initScreen();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)
    {
        super.onSaveInstanceState(outState, outPersistentState);

        // Save Intent extras
        outState.putBundle("KEY_BUNDLE_EXTRAS_SAVED", getIntent().getExtras());
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Pairs with onResume: the timer stops while the screen is hidden, and the start time is
        // kept so the window can resume.
        cancelTimeoutTimer();
    }

    @Override
    public void hideLoading()
    {
        // Visibility is set only when it would change, so repeated calls are cheap.
        if (mLoadingContainer.getVisibility() != View.GONE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading()
    {
        if (mLoadingContainer.getVisibility() != View.VISIBLE) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    // WebView interface Javascript Bridge
    public class JsBridge
    {
        /**
         * Stored but not read by the bridge methods, which use the outer activity directly.
         */
        Context context;

        JsBridge(Context context)
        {
            this.context = context;
        }

        private void updateToolbarLoading(boolean isLoading)
        {
            if(mToolbarView != null)
            {
                // The back icon is disabled while loading. Swipe is unlocked on every change, and
                // only the change to true logs the processing screen and submits the payment.
                mToolbarView.setBackIconEnabled(!isLoading);

                setSwipeLocked(false);

                if(isLoading)
                {
                    AnalyticsTracker.trackScreenView(MPGSAddCardAndPurchaseActivity.this, "ProcessingYourPurchaseScreen", "Processing Your Purchase");

                    submitPayment();
                }
            }
        }

        @JavascriptInterface
        public void receiveVgsFormEvent(String payloadJson) {
            // The page sends a JSON string that is parsed into GatewayResponse. Only the
            // "CONTINUE_BUTTON" code is acted on, and it only logs analytics: "ADD_CARD" events
            // log with the form type and card type, which is empty when no data is sent, and any
            // other type counts as the eCV form.
            GatewayResponse response = GsonInstrumentation.fromJson(new Gson(), payloadJson, GatewayResponse.class);
            String flow = response.getType();

            if ("ADD_CARD".equalsIgnoreCase(flow)){
                if ("CONTINUE_BUTTON".equalsIgnoreCase(response.getCode())) {
                    String cardType = "";
                    if (response.getData() != null)
                    {
                        cardType = response.getData().cardType;
                    }

                    JsonObject jsonObject = new JsonObject();

                    String formType = "AllCardSchemes";

                    if (isMastercard()) {
                        formType = "MASTERCARD";
                    }

                    jsonObject.addProperty("formType", formType);

                    jsonObject.addProperty("cardType", cardType);

                    AnalyticsTracker.trackButtonTapWithData(getContext(), "VGSFormAddCardScreen", "ContinueButton", "VGS Form Add Card Screen", "Tap on Continue Button", jsonObject);
                }
            }
            else if ("CONTINUE_BUTTON".equalsIgnoreCase(response.getCode())) {
                AnalyticsTracker.trackButtonTap(getContext(), "VGSFormECVPurchaseScreen", "ContinueButton", "VGS Form eCV Purchase Screen", "Tap on Continue Button");
            }
        }

        @JavascriptInterface
        public void setLoading(boolean isLoading)
        {
            // Bridge calls arrive on a WebView thread, not the main thread, so the flag is set
            // here and toolbar work is posted with runOnUiThread.
            loading = isLoading;

            if(mToolbarView != null)
            {
                runOnUiThread(() -> updateToolbarLoading(isLoading));
            }
        }
    }

    @Override
    public void showNoNetwork()
    {
        // Like showRetryDialog, the dialog's action leaves through handleFlowContinue.
        CommonDialogs.showGenericFailDialogWithListener(this, () -> handleFlowContinue());
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    public void showAccountSuspended()
    {
        CommonDialogs.showSuspendDialog(this);
    }

    @Override
    public void showUnsupportedRegion()
    {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);

        Bundle extras = new Bundle();
        extras.putInt("processing result", 36);
        intent.putExtras(extras);

        startActivity(intent);
        // The only error path here that also finishes this activity after opening the result
        // screen.
        finish();
    }

    @Override
    public void showReplaceCardTooSoon(String last4Digits)
    {
        Intent intent = new Intent(this, DaldeDorResultActivity.class);

        intent.putExtra("key_result_type", DaldeDorResultActivity.DaldeDorResultType.UNABLE_REPLACE_CARD_WITHIN_48_HOURS_ERROR);
        // The last four digits go on an empty linked result for the replace-card error screen.
        RequestCardLinkedResult result = buildEmptyLinkedResult();
        result.setLast4Digits(last4Digits);
        intent.putExtra("key_data", result);

        startActivity(intent);
    }

    @Override
    public void showPurchaseLimitReached()
    {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("payment amount", paymentAmount);
        intent.putExtra("processing result", 11);
        startActivity(intent);
    }

    @Override
    public void showCardLimitReached()
    {
        Intent intent = new Intent(this, DaldeDorResultActivity.class);

        intent.putExtra("key_result_type", DaldeDorResultActivity.DaldeDorResultType.CARD_REACH_LIMIT_ERROR);
        intent.putExtra("key_data", buildEmptyLinkedResult());
        startActivity(intent);
    }

    @Override
    public void showRetrySessionDialog()
    {
        // Unlike the network dialogs, this retry stays on the screen and requests a new session.
        CommonDialogs.showGenericFailDialogWithListener(this, () -> retrySession());
    }

    @Override
    public void showCardDuplicated()
    {
        Intent intent = new Intent(this, DaldeDorResultActivity.class);

        intent.putExtra("key_result_type", DaldeDorResultActivity.DaldeDorResultType.CARD_DUPLICATED_ERROR);
        startActivity(intent);
    }

    @Override
    public void showPurchaseAmount(double amount, int resultCode)
    {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);

        Bundle extras = new Bundle();
        extras.putDouble("payment amount", amount);
        extras.putDouble("mDenomination amount", denominationAmount);
        extras.putInt("processing result", resultCode);

        intent.putExtras(extras);

        startActivity(intent);
    }

    @Override
    public void showCardAndBanner(StarPayCardModel starPayCardModel, SectionImpressionBanner bannerSectionData)
    {

        // For a replacement card the new card is stored and the user returns to payment methods.
        // Otherwise the success screen gets the card, the banner and the tokenize flag.
        if(setAsDefault){
            navigateToPaymentMethodsAsDefault(starPayCardModel);
        }
        else {
            Intent intent = new Intent(this, DaldeDorResultActivity.class);

            intent.putExtra("key_result_type", DaldeDorResultActivity.DaldeDorResultType.SUCCESS);
            intent.putExtra("key_data", buildLinkedResult(starPayCardModel, bannerSectionData));
            startActivity(intent);
        }
    }

    private boolean isEcvTitleShown()
    {
        return ecvTitleShown;
    }

    private boolean isMastercard()
    {
        return mastercardOnly;
    }

    private String getActionFlow()
    {
        return actionFlow;
    }
}
