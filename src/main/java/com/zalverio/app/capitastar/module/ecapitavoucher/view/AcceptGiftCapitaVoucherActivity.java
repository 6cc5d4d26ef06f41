/*
 * Lets the user accept a gifted voucher by typing a 16-character code, shown as groups of four, or
 * by scanning a QR code that carries a card number and PIN. The field is validated as the user
 * types, and the kind of code decides the flow. An all-digit code needs a PIN and goes to
 * presenter.acceptVoucher, sometimes after the terms screen (request 115). Any other valid code
 * goes through an AcceptGiftPresenter helper, whose onContinue opens the terms screen (request
 * 116) and then calls acceptGiftByVoucher. The presenter answers through the view callbacks. The
 * voucherNumber, voucherPin, inputSource and isFromDeeplink fields carry state across activity
 * results and tag analytics and result screens.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.managers.AcceptGiftPresenter;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvMessage;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.scanecvgiftcode.view.MilaRelCodeActivity;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.valnonia.VoucherAcceptContract;
import app.network.errors.NetworkErrorUtils;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;

import javax.inject.Inject;

public class AcceptGiftCapitaVoucherActivity extends FragmentHostActivity implements CustomToolbarView.ToolbarListener, BuyECapitaVoucherView {
    @Inject
    VoucherAcceptContract presenter;
    /**
     * Flips on every afterTextChanged call. The formatting pass runs only on the call that sets it
     * true, so the nested call caused by its own setText sees false and does not format again.
     */
    private boolean isFormattingText;
    /**
     * Set by the key listener when delete is pressed and cleared by the next formatting pass,
     * which then keeps the cursor in place instead of stepping over an inserted space.
     */
    private boolean isDeleteKeyPressed;
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.btn_accept_gift_confirm)
    LinearLayout mBtnAcceptGift;
    @BindView(R.id.til_accept_gift_voucher_serial_number)
    CustomTextInputLayoutV2 mTilSerialNumber;
    @BindView(R.id.til_accept_gift_voucher_pin_number)
    CustomTextInputLayoutV2 mTilPinNumber;
    @BindView(R.id.edt_accept_gift_voucher_serial_number)
    CustomEditText mEdtVoucherNumber;
    @BindView(R.id.edt_accept_gift_voucher_pin_number)
    CustomEditText mEdtPin;
    @BindView(R.id.layout_parent_accept_gift)
    RelativeLayout mParentLayout;
    @BindView(R.id.container_loading_home)
    RelativeLayout mLoadingContainer;
    /**
     * Set to 1 when the confirm button is tapped and to 2 after a successful QR scan; showMessage
     * reads it to choose its second button label and action.
     */
    private int inputSource;
    @BindView(R.id.tv_error_message)
    TextView mTvErrorMessage;
    @BindView(R.id.accept_gift_icon_tooltip)
    ImageView mIcTooltip;
    @BindView(R.id.container_icon_tooltip)
    RelativeLayout mContainerTooltip;
    @BindView(R.id.container_scan_qrcode_button)
    LinearLayout mContainerScanQRCode;
    @BindView(R.id.scroll)
    ScrollView mScroll;
    private PopupWindow tooltipPopup;
    /**
     * Holds the submitted card number across the terms-screen round trip, so the request 115
     * result can resubmit it; set by confirmClick or by a QR scan result.
     */
    private String voucherNumber;
    private String voucherPin;
    private boolean isFromDeeplink = false;
    /**
     * Created lazily by acceptWithActivationCode and reused on later taps; the request 116 result
     * relies on it already existing.
     */
    private AcceptGiftPresenter giftAcceptHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_gift_capita_voucher);
        // Views must be bound before any listener below is attached, and the session injection
        // must run before presenter.onResult uses the injected presenter.
        ButterKnife.bind(this);
        ComponentProvider.provideSessionComponent().inject(this);
        WindowUtils.setTransparentStatusBar(this);
        mToolbarView.setTitle("Accept Gift");
        mToolbarView.setCallbackAction(this);
        presenter.onResult(this);
        setSwipeLocked(true);

        //Edit text number format: groups of 4 characters separated by a space
        mEdtVoucherNumber.setOnKeyListener((view, keyCode, event) -> onVoucherNumberKey(view, keyCode, event));
        // Each user edit produces two afterTextChanged calls: the outer one reformats and calls
        // setText, which re-enters synchronously with the flag now false. For example, typing 16
        // characters gives "1234 5678 9012 3456", which is 19 characters long.
        mEdtVoucherNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                isFormattingText = !isFormattingText;
                if (isFormattingText) {
                    // Strips every space first, so the grouping below always starts from the raw
                    // characters no matter where the user typed or deleted.
                    StringBuilder builder = new StringBuilder(mEdtVoucherNumber.getText().toString());
                    for (int i = 0; i < builder.length(); i++) {
                        if (builder.charAt(i) == ' ') {
                            builder.replace(i, i + 1, "");
                        }
                    }
                    // The cursor position is read from the text as it was before the reformatted
                    // setText, so it may need to be clamped or shifted below.
                    int cursorPostion = mEdtVoucherNumber.getSelectionStart();
                    int addedSpaceCount = 0;
                    // A space goes after each fourth raw character, offset by the spaces already
                    // added, and never at the very end. For "12345678", a space goes in at index
                    // 4; at i=8 the check 8+1<9 fails, so no trailing space is added. The loop
                    // bound grows as spaces are inserted.
                    for (int i = 1; i <= builder.length(); i++) {
                        if (i % 4 == 0) {
                            if (i + addedSpaceCount < builder.length()) {
                                builder.insert(i + addedSpaceCount, ' ');
                                addedSpaceCount++;
                            }
                        }
                    }
                    mEdtVoucherNumber.setText(builder.toString().trim());
                    // After a delete the cursor stays where it was, clamped to the new length, so
                    // it does not jump past a space.
                    if (isDeleteKeyPressed) {
                        if (cursorPostion >= mEdtVoucherNumber.getText().toString().length()) {
                            cursorPostion = mEdtVoucherNumber.getText().toString().length();
                        }
                        mEdtVoucherNumber.setSelection(cursorPostion);
                        isDeleteKeyPressed = false;
                    } else {
                        // The cursor at or past the end goes to the new end. The early return
                        // skips the length check at the bottom of this outer call, but the nested
                        // call from setText has already run it.
                        if (cursorPostion >= mEdtVoucherNumber.getText().toString().length()) {
                            cursorPostion = mEdtVoucherNumber.getText().toString().length();
                            mEdtVoucherNumber.setSelection(cursorPostion);
                            return;
                        }
                        // Lengths 6, 11 and 16 mean a space was just inserted before the last
                        // character. A cursor short of the end then moves one place right, so
                        // typing "5" after "1234" leaves it after "1234 5" rather than before the
                        // space.
                        if ((((mEdtVoucherNumber.getText().length() - 1) % 5) == 0) &&
                                (mEdtVoucherNumber.getText().length() > 4) && cursorPostion < mEdtVoucherNumber.getText().length()) {
                            cursorPostion = cursorPostion + 1;
                        }
                        mEdtVoucherNumber.setSelection(cursorPostion);
                    }
                }
                String numberString = mEdtVoucherNumber.getText().toString();
                // Validation runs only when the field holds a full formatted code (19 characters)
                // or is empty; shorter partial input leaves the button state unchanged.
                if (numberString.length() == 19||TextUtils.isEmpty(numberString)) {
                    validateVoucherNumber();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // Losing focus on either field triggers validateVoucherNumber. The PIN field has no text
        // watcher, so the confirm button only reflects a newly typed PIN once focus leaves a
        // field.
        mEdtVoucherNumber.setOnFocusChangeListener((view, hasFocus) -> onVoucherNumberFocusChanged(view, hasFocus));
        mEdtVoucherNumber.setOnEditorActionListener((v, actionId, event) -> onVoucherNumberEditorAction(v, actionId, event));

        // PIN
        mEdtPin.setOnFocusChangeListener((view, hasFocus) -> onPinFocusChanged(view, hasFocus));
        mEdtPin.setOnEditorActionListener((v, actionId, event) -> onPinEditorAction(v, actionId, event));

        //default button
        mBtnAcceptGift.setEnabled(false);
        //center align for tooltip icon
        ViewTextUtils.centerViewVertically(mEdtVoucherNumber, mContainerTooltip);
        //read intent extras
        readIntentExtras();
    }

    private boolean onVoucherNumberKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            isDeleteKeyPressed = true;
        }
        // Returning false leaves the key event unconsumed, so the delete still edits the text;
        // only the flag is recorded.
        return false;
    }

    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            String voucherNumber = getIntent().getExtras().getString("key sharing voucher number");
            String voucherPin = getIntent().getExtras().getString("key sharing voucher pin");
            String activationCode = getIntent().getExtras().getString("key sharing activation code");
            // When both are present, the activation code wins over the voucher number. The cursor
            // is then put at the end of the formatted text.
            if (!TextUtils.isEmpty(voucherNumber) || !TextUtils.isEmpty(activationCode)) {
                String input = voucherNumber;
                if (!TextUtils.isEmpty(activationCode)) {
                    input = activationCode;
                }
                mEdtVoucherNumber.requestFocus();
                mEdtVoucherNumber.setText(input);
                mEdtVoucherNumber.setSelection(mEdtVoucherNumber.getText().toString().length());
            }
            if (!TextUtils.isEmpty(voucherPin)) {
                mEdtPin.setText(voucherPin);
            }
            // Defaults to false when the extra is absent. It picks "Deeplink" or "Gifting" for
            // analytics and is forwarded to the result screens and the helper.
            isFromDeeplink = getIntent().getExtras().getBoolean("key from deeplink", false);
        }
    }
    private JsonObject buildEcvTypeProperties() {
        JsonObject props = new JsonObject();
        // Shared by the screen-view, back-button and scan-button events, so all of them report the
        // same eCVType value.
        props.addProperty("eCVType", isFromDeeplink ? "Deeplink" : "Gifting");
        return props;
    }
    private PopupWindow createTooltipPopup() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_tooltip_accept_gift, null);

        TextView tooltipTitleTv = popupView.findViewById(R.id.tooltip_msg_title);
       ViewTextUtils.setHtmlTextWithLinks(this, tooltipTitleTv, this.getResources().getString(R.string.accept_gift_text_tooltip), null);
        // Creating the PopupWindow
        PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        return popup;
    }
    private void onVoucherNumberFocusChanged(View view, boolean b) {
        // Guards against the listener firing when the layout view is not bound.
        if (mTilSerialNumber != null) {
            mTilSerialNumber.onFocusChanged(b);
            if (!b) {
                validateVoucherNumber();
            }
        }
    }
    @Override
    public void onViewDidAppear() {
        super.onViewDidAppear();
        //Analytics for screennview
        trackScreenView();

    }
    private void trackScreenView() {
        AnalyticsTracker.trackScreenViewWithData(this, "ECVAcceptGiftScreen","ECV Accept Gift", buildEcvTypeProperties());
        BrazeLogger.logScreenView(this, "AcceptECVScreen", "acceptEcvScreen", "Accept eCV Screen");
    }
    private void onPinFocusChanged(View view, boolean b) {
        if (mTilPinNumber != null) {
            mTilPinNumber.onFocusChanged(b);
            if (!b) {
                validateVoucherNumber();
            }
        }
    }
    private boolean onVoucherNumberEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action id 0 is EditorInfo.IME_ACTION_UNSPECIFIED. Clearing focus fires the focus
        // listener, which runs validation; returning false keeps the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == 0) {
            mEdtVoucherNumber.clearFocus();
        }
        return false;
    }

    private boolean onPinEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == 0) {
            mEdtPin.clearFocus();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super.onDestroy so it is not left attached to a window
        // being torn down.
        if (tooltipPopup != null && tooltipPopup.isShowing()) {
            tooltipPopup.dismiss();
        }
        super.onDestroy();
        // After destruction the presenter is notified through onRetry and any in-flight helper
        // requests are cancelled, so callbacks from either do not reach a finished screen.
        if (presenter != null) {
            presenter.onRetry();
        }
        if(giftAcceptHelper!=null){
            giftAcceptHelper.cancelRequests();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onLeftClick() {
        AnalyticsTracker.trackButtonTapWithData(this, "ECVAcceptGiftScreen", "BackButton", "ECV Accept Gift", "Tap on Back Button", buildEcvTypeProperties());
        finish();
    }

    @Override
    public void showGiftEnvelope(final EcvMessage voucher, Bitmap bodyBitmap, Bitmap flapBitmap, Bitmap backFlapBitmap) {
        // Marks the voucher with its entry origin and the card-and-PIN accept method before the
        // envelope dialog shows it; closing the dialog sends the user home.
        voucher.setFromDeepLink(this.isFromDeeplink);
        voucher.setEcvAcceptBy("cardPinAndcardNumber");
        GiftEnvelopDialog dlg = new GiftEnvelopDialog();
        dlg.setVoucher(voucher);
        dlg.setCloseButtonText(this.getResources().getString(R.string.ecv_gift_envelop_button_close_text));
        dlg.setWidthPercent(0.85f);
        dlg.setEnvelopeBitmaps(bodyBitmap, flapBitmap, backFlapBitmap);
        dlg.setDismissCallback(() -> {
            dismissEnvelopeAndGoHome(dlg);
        });
        CommonDialogs.showDialogFragmentDefault(this.getSupportFragmentManager(), dlg);
        // Same call as in openAcceptGiftSuccess, made after the success UI is started.
        VoucherBalanceUtils.acceptTermsAndConditions(getContext(), "AccepteCV");
    }
    private void dismissEnvelopeAndGoHome(GiftEnvelopDialog envelopeDlg) {
        envelopeDlg.dismissAllowingStateLoss();
        navigateToHome();
    }
    @Override
    public void openAcceptGiftSuccess(double amount, String cardNumber) {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);

        final Bundle bundle = new Bundle();
        // The result screen reads these keys; "processing result" selects its mode, and the same
        // deeplink and flow keys are also sent by openAcceptLimitReached.
        bundle.putDouble("payment amount", amount);
        bundle.putInt("processing result", 13);
        bundle.putString("ecv card number", cardNumber);
        bundle.putBoolean("KEY_ACCEPT_GIFT_FROM_DEEP_LINK", this.isFromDeeplink);
        bundle.putString("KEY_ACCEPT_GIFT_IN_FLOW", "cardPinAndcardNumber");
        intent.putExtras(bundle);
        startActivity(intent);
        VoucherBalanceUtils.acceptTermsAndConditions(getContext(), "AccepteCV");
    }

    @Override
    public void showSuspendDialog() {
        CommonDialogs.showSuspendDialog(this);
    }

    @Override
    public void showQcDownDialog() {
        // When the dialog's listener fires, deeplink entries just close this screen, and in-app
        // entries go to the home screen.
        CommonDialogs.showQcDownDialogWithListener(this, () -> finishOrGoHome(), "Accept Gift");
    }
    private void finishOrGoHome() {
        if (this.isFromDeeplink) {
            finish();
        }else{
            navigateToHome();
        }
    }
    @Override
    public void showTimeoutDialog() {
        // The only way out of the timeout dialog here is to the home screen, whatever the entry
        // origin.
        CommonDialogs.showGenericPopUp(this, () -> navigateToHome(),
                getResources().getString(R.string.dialog_timeout_title),
                getResources().getString(R.string.description_dialog_timeout_v2),
                getResources().getString(R.string.action_go_back), R.drawable.ic_phone_fail, R.style.Heading_3_Black);
    }

    @Override
    public void openAcceptWalletBlocked() {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);
        intent.putExtra("processing result", 24);
        startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        Resources resources = this.getResources();
        // For sources other than 2, the second button runs no code here.
        CommonDialogTwoButtonFragmentV2.TwoButtonClickListener listener = new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onSecondButtonClick() {
                // input source 2 means the voucher came from a QR scan
                if (inputSource == 2) {
                    openScanQrCode();
                }
            }

            @Override
            public void onFirstButtonClick() {
                navigateToHome();
            }
        };
        CommonDialogs.showTwoButtonDialogWithIcon(this,
                listener,
                resources.getString(R.string.title_dialog_accept_ecv_fail),
                message,
                resources.getString(R.string.action_go_back),
                resources.getString(2 == inputSource ? R.string.action_scan_again : R.string.action_try_again),
                R.drawable.ic_phone_fail);
    }

    /**
     * Shown when a scan succeeds but lacks a number or PIN; its second button reopens the scanner.
     */
    public void showInvalidQrDialog() {
        Resources resource = getResources();
        CommonDialogTwoButtonFragmentV2.TwoButtonClickListener listener = new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onSecondButtonClick() {
                openScanQrCode();
            }

            @Override
            public void onFirstButtonClick() {
                navigateToHome();
            }
        };
        CommonDialogs.showTwoButtonDialogWithIcon(this,
                listener,
                resource.getString(R.string.title_dialog_accept_ecv_fail),
                resource.getString(R.string.dialog_title_popup_scan_fail_invalid_qr_code_accept_gift),
                resource.getString(R.string.action_go_back),
                resource.getString(R.string.action_scan_again),
                R.drawable.ic_phone_fail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 115: terms and conditions accepted
        if (requestCode == 115
                && resultCode == Activity.RESULT_OK && hasBothInputs(voucherNumber, voucherPin)) {
            submitVoucher(voucherNumber, voucherPin);
        }
        // 112: QR code scan result
        if (requestCode == 112 && data != null) {
            // A scan result with no data intent is ignored entirely; a cancel flag in the data
            // also skips processing.
            boolean isScanCancelled = data.getBooleanExtra("SCAN_QRCODE_CANCEL", false);
            if (resultCode == Activity.RESULT_OK && !isScanCancelled) {
                // Scanned values are submitted straight from these fields and are not copied into
                // the visible edit fields.
                voucherNumber = data.getStringExtra("key sharing voucher number");
                voucherPin = data.getStringExtra("key sharing voucher pin");
                inputSource = 2;
                if (!TextUtils.isEmpty(voucherNumber) && !TextUtils.isEmpty(voucherPin)) {
                    // A false result from shouldShowTermsAndConditions sends the user to the terms
                    // screen first, and the resubmit happens in the 115 branch. A true result
                    // submits at once.
                    if (!VoucherBalanceUtils.shouldShowTermsAndConditions(getContext())) {
                        Intent intent = new Intent(this, TermsAndConditionsCapitaVoucherActivity.class);
                        startActivityForResult(intent, 115);
                    } else {
                        submitVoucher(voucherNumber, voucherPin);
                    }
                } else {
                    showInvalidQrDialog();
                }
            }
        }
        // 116: terms and conditions accepted for the activation code flow
        if (requestCode == 116
                && resultCode == Activity.RESULT_OK) {
            // Only reached after the helper's onContinue opened the terms screen, so
            // giftAcceptHelper is already set.
            giftAcceptHelper.acceptGiftByVoucher();
        }

    }
    private boolean hasBothInputs(String voucherNumber, String pin) {
        return !TextUtils.isEmpty(voucherNumber.trim()) && !TextUtils.isEmpty(pin.trim());
    }
    private void submitVoucher(String voucherNumber, String pin) {
        // All whitespace is removed before sending, so "1234 5678 9012 3456" is sent as
        // "1234567890123456"; the PIN is sent as entered.
        presenter.acceptVoucher(voucherNumber.replaceAll("\\s", ""), pin);
    }
    private void navigateToHome() {
        Intent i = new Intent(this, HomeActivity.class);
        // With CLEAR_TOP, an existing HomeActivity in the task has the activities above it, this
        // one included, finished; this method does not call finish itself.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("GO_TO_E_CAPITAR_VOUCHER", true);
        i.putExtra("KEY_REFRESH_SCREEN", true);
        startActivity(i);
    }

    @OnClick(R.id.btn_accept_gift_confirm)
    public void confirmClick(View view) {

        // Temporarily disables the button so rapid double taps do not submit twice.
        ViewTextUtils.disableViewTemporarily(view);

        voucherNumber = this.mEdtVoucherNumber.getText().toString();

        inputSource = 1;

        // An all-digit code takes the card-number-and-PIN path. Anything else reaches the
        // activation-code path, since the button is enabled only for a valid 16-character
        // alphanumeric code.
        if (isNumericVoucherNumber()) {
            // When AppConfigHelper reports this condition, nothing is submitted and only the
            // dialog from showQcDownDialog is shown.
            if (!AppConfigHelper.isQcTimeoutUnavailable(getContext())) {
                voucherPin = this.mEdtPin.getText().toString();
                //track analytic event
                trackAcceptGiftClick(voucherNumber, voucherPin);

                if (!NetworkErrorUtils.isNetworkAvailable()) {
                    CommonDialogs.showNoNetworkDialog(getContext());
                } else {
                    // Same terms-screen rule as the scan result: on a false result the terms
                    // screen opens with request 115, and the submit happens on its return.
                    if (!VoucherBalanceUtils.shouldShowTermsAndConditions(getContext())) {
                        Intent intent = new Intent(this, TermsAndConditionsCapitaVoucherActivity.class);
                        startActivityForResult(intent, 115);
                    } else {
                        submitVoucher(voucherNumber, voucherPin);
                    }
                }
            } else {
                showQcDownDialog();
            }
        } else {
            if (!NetworkErrorUtils.isNetworkAvailable()) {
                CommonDialogs.showNoNetworkDialog(getContext());
            } else {
                acceptWithActivationCode();
            }
        }
    }
    /**
     * Track Analytic when user tap on accept gift button
     *
     */
    private void trackAcceptGiftClick(String voucherNumber, String voucherPin) {
        JsonObject props = new JsonObject();
        props.addProperty("valueId", voucherNumber);
        props.addProperty("eCVType", isFromDeeplink ? "Deeplink" : "Gifting");
        AnalyticsTracker.trackButtonTapWithData(this,
                "ECVAcceptGiftScreen",
                "AcceptGiftButton",
                "ECV Accept Gift",
                "Tap on Accept Gift Button", props);
    }

    private void acceptWithActivationCode() {
        // The callback ties the helper to this screen: onStarted and onFinished drive the loading
        // overlay, and onContinue opens the terms screen with request 116.
        if (giftAcceptHelper == null) {
            giftAcceptHelper = new AcceptGiftPresenter(this, new AcceptGiftPresenter.AcceptGiftCallback() {
                @Override
                public void onFinished() {
                    hideLoading();
                }

                @Override
                public void onStarted() {
                    showLoading();
                }

                @Override
                public void onContinue() {
                    openTermsAndConditions();
                }
            });
            giftAcceptHelper.setFromInApp(!isFromDeeplink);
        }
        // The helper receives the code with spaces removed, taken from the field value stored by
        // confirmClick.
        giftAcceptHelper.acceptGiftByActivationCode(voucherNumber.replaceAll("\\s", ""));
    }

    public void openTermsAndConditions() {
        Intent intent = new Intent(this, TermsAndConditionsCapitaVoucherActivity.class);
        startActivityForResult(intent, 116);
    }

    /**
     * Runs on focus loss of either field and when the code field is empty or holds 19 characters.
     * It switches between three states: card number with PIN, activation code, and invalid. The
     * error is shown only for non-empty input in the wrong format.
     */
    public void validateVoucherNumber() {
        if (!TextUtils.isEmpty(this.mEdtVoucherNumber.getText())) {
            if (isValidVoucherFormat()) {
                if (isNumericVoucherNumber()) {
                    // For a 16-digit card number, the PIN field and scan button are shown, and the
                    // button is enabled only when a PIN is already typed.
                    mBtnAcceptGift.setEnabled(false);
                    mTilPinNumber.setVisibility(View.VISIBLE);
                    mContainerScanQRCode.setVisibility(View.VISIBLE);
                    // if the PIN is already entered, the button is enabled
                    mBtnAcceptGift.setEnabled(!TextUtils.isEmpty(mEdtPin.getText().toString()));

                } else {
                    // An alphanumeric activation code needs no PIN, so the PIN is cleared and
                    // hidden and the button is enabled at once.
                    mBtnAcceptGift.setEnabled(true);
                    mEdtPin.setText("");
                    mTilPinNumber.setVisibility(View.GONE);
                    mContainerScanQRCode.setVisibility(View.GONE);
                }
                mTilSerialNumber.clearError();
                mTvErrorMessage.setVisibility(View.GONE);
            } else {
                resetInputFields();
                mTilSerialNumber.showError("");
                mTvErrorMessage.setText(this.getResources().getString(R.string.accept_gift_text_error_serial_or_activation_code_invalid));
                mTvErrorMessage.setVisibility(View.VISIBLE);
                mBtnAcceptGift.setEnabled(false);
            }

        } else {
            resetInputFields();
        }

    }

    /**
     * The state for empty or invalid input: PIN hidden, error text hidden, button disabled, scan
     * button visible.
     */
    private void resetInputFields() {
        mTilSerialNumber.clearError();
        mTilPinNumber.setVisibility(View.GONE);
        mTvErrorMessage.setVisibility(View.GONE);
        mBtnAcceptGift.setEnabled(false);
        mContainerScanQRCode.setVisibility(View.VISIBLE);
    }

    public boolean isValidVoucherFormat() {
        //must be 16 chars alphanumeric
        return mEdtVoucherNumber.getText().toString().replaceAll("\\s", "").matches("^[a-zA-Z0-9]{16}$");
    }

    private boolean isNumericVoucherNumber() {
        //digits only
        return mEdtVoucherNumber.getText().toString().replaceAll("\\s", "").matches("^[0-9]+$");
    }

    @OnClick(R.id.container_scan_qrcode_button)
    public void scanQrCodeClick(View view) {
        AnalyticsTracker.trackButtonTapWithData(this, "ECVAcceptGiftScreen", "ScanQRCodeButton", "ECV Accept Gift", "Tap on Scan QR Code Button", buildEcvTypeProperties());

        ViewTextUtils.disableViewTemporarily(view);
        openScanQrCode();

    }

    //open scan screen
    private void openScanQrCode() {
        Intent intent = new Intent(this, MilaRelCodeActivity.class);
        Bundle bundle = new Bundle();
        // The scan screen is told which scan type to run, and its result comes back through
        // onActivityResult with request 112.
        bundle.putString("scan_type_capita_scan_qr_code", "type_capita_scan_gift_code");
        intent.putExtras(bundle);
        startActivityForResult(intent, 112);
    }

    @Override
    public void showLoginPrompt() {
        CommonDialogs.showLoginPrompt(this);
    }

    @Override
    public void openAcceptLimitReached() {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);
        intent.putExtra("processing result", 27);
        intent.putExtra("KEY_ACCEPT_GIFT_FROM_DEEP_LINK", isFromDeeplink);
        intent.putExtra("KEY_ACCEPT_GIFT_IN_FLOW", "cardPinAndcardNumber");
        startActivity(intent);
    }

    @Override
    public void openAcceptError(String title, String message) {
        Intent intent = new Intent(this, ECVProcessingResultActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("processing result", 32);
        bundle.putString("Accept Gift Error Title", title);
        bundle.putString("Accept Gift Error Description", message);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        // Each setter changes visibility only when it differs, so repeated loading calls from the
        // presenter or helper are harmless.
        if (mLoadingContainer.getVisibility() != View.VISIBLE) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingContainer.getVisibility() != View.GONE) {
            mLoadingContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which the utility calls in this class use as their Context.
        return this;
    }

    @OnClick(R.id.container_icon_tooltip)
    public void onTooltipClick(View view) {
        // The popup is built on first tap only. Later taps toggle it, showing it when hidden and
        // dismissing it when showing.
        boolean isHasDiplaying = false;
        if (tooltipPopup == null) {
            tooltipPopup = createTooltipPopup();
        } else {
            isHasDiplaying = tooltipPopup.isShowing();
        }
        if (!isHasDiplaying) {
            // Although named x, the value is passed as the vertical offset, so the popup is drawn
            // up by the dimen_size_8dp dimension relative to the icon.
            final int x = -getResources().getDimensionPixelSize(R.dimen.dimen_size_8dp);
            tooltipPopup.showAsDropDown(mIcTooltip, 0, x, Gravity.END | Gravity.BOTTOM);
        } else {
            tooltipPopup.dismiss();
        }
    }
    /**
     * Hide the keyboard and dismiss the tooltip when user taps outside
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only a focused EditText is checked. A touch outside its on-screen bounds hides the
            // keyboard and clears focus, and that runs the field's focus listener and so
            // validation.
            if (v instanceof EditText) {
                int location[] = new int[2];
                v.getLocationOnScreen(location);
                int l = location[0], t = location[1], w = v.getWidth(), h = v.getHeight();
                int x = (int) ev.getRawX(), y = (int) ev.getRawY();
                if (!new Rect(l, t, l + w, t + h).contains(x, y)) {
                    AppUtils.hideKeyboard(v, this);
                    v.clearFocus();
                }
            }
            Rect tooltipRect = new Rect();
            mIcTooltip.getGlobalVisibleRect(tooltipRect);
            // Touches on the tooltip icon are left alone, so onTooltipClick can toggle the popup
            // instead of it being dismissed and then reopened by the same tap.
            if (!tooltipRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                if (tooltipPopup != null && tooltipPopup.isShowing()) {
                    tooltipPopup.dismiss();
                }
            }
        }

        // The event is always passed on, so the views still receive every touch after the checks
        // above.
        return super.dispatchTouchEvent(ev);
    }

}
