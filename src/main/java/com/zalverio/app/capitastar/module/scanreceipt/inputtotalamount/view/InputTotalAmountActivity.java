/*
 * Lets the user review a captured receipt photo, enter its total purchase amount and upload the
 * receipt. onCreate reads the image path from the "BitmapImage" extra, decodes the bitmap and
 * attaches the amount field's listeners. The text watcher and focus listener switch between the
 * add-value button and the formatted amount with its submit button, and keep submitEnabled true
 * only while the parsed amount is above zero. On submit, the amount is parsed into totalAmount, a
 * processing dialog opens and the injected presenter uploads the file. The overridden view
 * callbacks close that dialog or open the result screen.
 */
package com.zalverio.app.capitastar.module.scanreceipt.inputtotalamount.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.SnapReceiptRuleConfiguration;
import com.zalverio.app.capitastar.module.scanreceipt.capturereceipt.dialog.ReceiptSubmissionTutorialPopup;
import com.zalverio.app.capitastar.module.scanreceipt.dialog.ReceiptSubmissionResultActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.dialog.ProcessingDialog;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarViewV2;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import homesection.HomeSectionView;
import uk.co.senab.photoview.PhotoViewAttacher;
import util.common.ComponentProvider;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import app.receipt.presenter.ReceiptUploadPresenter;

import java.io.File;

import javax.inject.Inject;

@Instrumented
public class InputTotalAmountActivity extends FragmentHostActivity implements HomeSectionView, CustomToolbarViewV2.ToolbarCallback {
    @BindView(R.id.toolbar)
    CustomToolbarViewV2 mToolbarView;
    @BindView(R.id.input_total_iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.input_total_input_purchase_value_container)
    RelativeLayout mInputValueContainer;
    @BindView(R.id.input_total_edt_total_amount)
    EditText mEdtTotalAmount;
    @BindView(R.id.input_total_tv_total_amount_container)
    LinearLayout mTvTotalAmountContainer;
    @BindView(R.id.input_total_tv_total_amount)
    TextView mTvTotalAmount;
    @BindView(R.id.input_total_btn_add_purchase_value)
    RelativeLayout mButtonAddPurchaseValue;
    @BindView(R.id.input_total_btn_submit)
    RelativeLayout mButtonSubmit;
    @BindView(R.id.input_total_btn_submit_text_view)
    TextView mTvButtonSubmit;

    /**
     * Kept so hideLoading can dismiss the upload dialog; it stays null until a submit reaches
     * showUploadingDialog.
     */
    private ProcessingDialog processingDialog;
    /**
     * Decoded once in onCreate and left null when no file exists at imagePath; setupPicture
     * receives it either way.
     */
    private Bitmap pictureBitmap;
    /**
     * Read from the intent in onCreate and used again at submit time to build the file that is
     * uploaded.
     */
    private String imagePath;
    /**
     * Set only when a submit passes the network check, not while typing, so getTotalAmount returns
     * 0 until then.
     */
    private double totalAmount;
    /**
     * Gates onButtonSubmitClicked; it changes only through enableSubmit and disableSubmit,
     * together with the submit label's alpha.
     */
    private boolean submitEnabled = false;

    /**
     * Filled by the session component in onCreate, which must happen before
     * presenter.onResult(this) runs there.
     */
    @Inject
    public ReceiptUploadPresenter presenter;

    @Override
    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * requestFocus fires onAmountFocusChanged, which hides this button and shows the amount
     * display and submit button before the keyboard opens.
     */
    @OnClick(R.id.input_total_btn_add_purchase_value)
    public void onButtonAddPurchaseValueClicked(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        if (null != mEdtTotalAmount) {
            mEdtTotalAmount.requestFocus();
            AppUtils.showKeyboard(mEdtTotalAmount, this);
        }
    }

    /**
     * hideKeyboard clears focus first, so the lost-focus branch of onAmountFocusChanged runs
     * before submitEnabled is checked. While submitEnabled is false the tap does nothing.
     */
    @OnClick(R.id.input_total_btn_submit)
    public void onButtonSubmitClicked(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        this.hideKeyboard();
        if (submitEnabled) {
            DataTrackingManager.getInstance(this.getContext()).enableEventForwarding();
            DataTrackingManager.getInstance(this).trackEventWithAction("ButtonTap", "ScanReceiptScreen4", "SubmitButton");
            DataTrackingManager.getInstance(this).trackEventWithValue("Scan Receipt 4 - Tap on Submit Button", "ButtonTap", "ScanReceiptScreen4", "SubmitButton");

            if (NetworkErrorUtils.isNetworkAvailable()) {
                // The amount is parsed from the field text as it is at tap time, so the value sent
                // matches what the user sees.
                totalAmount = AmountParser.parseAmount(mEdtTotalAmount.getText().toString());
                File file = new File(imagePath);
                // If the file is gone, no dialog opens and no upload starts, so the tap has no
                // visible result.
                if (file.exists()) {
                    showUploadingDialog();
                    presenter.uploadReceipt(file);
                }
            } else {
                CommonDialogs.showNoNetworkDialog(this.getContext());
            }
        }
    }

    /**
     * The order matters: the layout is set before any bound view is used, and injection runs
     * before onResult registers this view. The bitmap is decoded before initViews, because
     * setupPicture needs it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_total_amount);
        WindowUtils.setTransparentStatusBar(this);
        WindowUtils.setLightStatusBar(getWindow().getDecorView());
        setSwipeLocked(true);

        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);

        mToolbarView.setTitle(this.getResources().getString(R.string.review_receipt_title));
        mToolbarView.setTitleIcon(R.drawable.ic_white_more_info);
        mToolbarView.setCallbackAction(this);
        // Check intent to get picture
        if (null != this.getIntent().getExtras()) {
            imagePath = this.getIntent().getStringExtra("BitmapImage");
        }
        File file = new File(imagePath);
        if (file.exists()) {
            pictureBitmap = BitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
        }
        initViews();
    }

    /**
     * The presenter's onRetry runs before the superclass teardown, while the activity is still
     * intact.
     */
    @Override
    public void onDestroy() {
        presenter.onRetry();
        super.onDestroy();
    }

    /**
     * Tapping the formatted amount display puts focus back on the edit field and opens the
     * keyboard, so editing always goes through that field.
     */
    @OnClick(R.id.input_total_tv_total_amount_container)
    public void onInputAmountAreaTouched(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        if (null != mEdtTotalAmount) {
            mEdtTotalAmount.requestFocus();
            AppUtils.showKeyboard(mEdtTotalAmount, this);
        }
    }

    /**
     * Closing the keyboard here also clears focus, which runs the lost-focus branch of
     * onAmountFocusChanged.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * The toolbar's right action logs a cancel tap and asks for confirmation. The first dialog
     * button only dismisses the dialog; the second dismisses it and calls navigateBackToHome.
     */
    @Override
    public void onRightClick() {
        DataTrackingManager.getInstance(this).trackEventWithAction("ButtonTap", "ScanReceiptScreen4", "CancelButton");
        DataTrackingManager.getInstance(this).trackEventWithValue("Scan Receipt 4 - Tap on Cancel Button", "ButtonTap", "ScanReceiptScreen4", "CancelButton");

        CommonDialogTwoButtonFragmentV2 dialog = new CommonDialogTwoButtonFragmentV2();
        dialog.setButtonStyles(R.style.Heading_5_Purple, R.style.Heading_5_White);
        dialog.setTitle(getString(R.string.dialog_receipt_cancel_submission_title));
        dialog.setIconResId(R.drawable.ic_dialog_receipt_quality_check);
        dialog.setMessage(getString(R.string.dialog_receipt_cancel_submission_message));
        dialog.setButtonTexts(getString(R.string.action_yes_normal), getString(R.string.action_no_normal));
        dialog.setButtonListener(new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
            @Override
            public void onFirstButtonClick() {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onSecondButtonClick() {
                dialog.dismissAllowingStateLoss();
                navigateBackToHome();
            }
        });
        CommonDialogs.showDialogFragmentNoTag(this.getSupportFragmentManager(), dialog);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing HomeActivity in the task,
     * this one included, instead of stacking a new home screen on top.
     */
    public void navigateBackToHome() {
        DataTrackingManager.getInstance(this).trackEventWithAction("ButtonTap", "ProcessReceiptPopUp", "BackToHomeButton");
        DataTrackingManager.getInstance(this).trackEventWithValue("Process Receipt - Tap on Back to Home Button", "ButtonTap", "ProcessReceiptPopUp", "BackToHomeButton");

        Intent intent = new Intent(this.getContext(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Opens the result screen with result value 1. Unlike the success path, it passes no banner
     * and logs no event.
     */
    @Override
    public void showReceiptRejected() {
        final Intent intent = new Intent(this, ReceiptSubmissionResultActivity.class);
        intent.putExtra("receipt_submission_result", 1);
        startActivity(intent);
    }

    /**
     * The null check covers a callback that arrives before any upload dialog was shown.
     * dismissAllowingStateLoss still works after the activity's state has been saved.
     */
    @Override
    public void hideLoading() {
        if (null != processingDialog) {
            processingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Result value 0 marks success. The banner is added only when present, and the cast needs it
     * to be a Parcelable at runtime.
     */
    @Override
    public void showReceiptSubmitted(final SectionImpressionBanner sectionImpressionBanner) {
        DataTrackingManager.getInstance(this.getContext()).enableEventForwarding();
        DataTrackingManager.getInstance(this).trackSimpleEvent("ScreenView", "ProcessReceiptPopUp");
        DataTrackingManager.getInstance(this).trackNamedEvent("Process Receipt - View Pop Up", "ScreenView", "ProcessReceiptPopUp");

        final Intent intent = new Intent(this, ReceiptSubmissionResultActivity.class);
        intent.putExtra("receipt_submission_result", 0);
        if (null != sectionImpressionBanner) {
            intent.putExtra("key_list_ads_campaign_carousel", (Parcelable) sectionImpressionBanner);
        }
        startActivity(intent);
    }

    /**
     * Called once from initViews. A second call would stack another text watcher on the same
     * field.
     */
    public void addAmountWatchers() {
        mEdtTotalAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mEdtTotalAmount.setSelection(s.toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = mEdtTotalAmount.getText().toString();
                double amountValue = 0;
                if (amount.length() > 0) {
                    // A lone "." becomes "0.", so the next digits are read as decimals.
                    if (".".equals(amount)) {
                        mEdtTotalAmount.setText("0.");
                        return;
                    }
                    // Two leading zeros collapse to one: typing 0 into "0" gives "00", which
                    // becomes "0".
                    if (amount.length() > 1 && "0".equals(String.valueOf(amount.charAt(0))) && "0".equals(String.valueOf(amount.charAt(1)))) {
                        mEdtTotalAmount.setText("0");
                        return;
                    }
                    // A leading zero before another digit is dropped: typing 5 into "0" gives
                    // "05", which becomes "5". "0." passes through, so decimals can still be
                    // entered.
                    if (amount.length() > 1 && "0".equals(String.valueOf(amount.charAt(0))) && !"0".equals(String.valueOf(amount.charAt(1))) && !".".equals(String.valueOf(amount.charAt(1)))) {
                        mEdtTotalAmount.setText(String.valueOf(amount.charAt(1)));
                        return;
                    }

                    // A parse failure is logged and leaves amountValue at 0, which disables submit
                    // below. The raw text is still formatted for display.
                    try {
                        amountValue = AmountParser.parseAmount(amount);
                    } catch (Exception e) {
                        AppLogger.errorWithException("Error", e);
                    }
                    // The display uses the raw string, formatted with the signed-in user's country
                    // code.
                    mTvTotalAmount.setText(DisplayFormatter.formatCurrency(amount, UserManager.getInstance().getCredentials().getCountryCode()));

                }else {
                    // An empty field shows a formatted "0." and, with amountValue still 0,
                    // disables submit.
                    mTvTotalAmount.setText(DisplayFormatter.formatCurrency("0.", UserManager.getInstance().getCredentials().getCountryCode()));
                }
                // Only a strictly positive value enables submit, so any text that parses to 0
                // keeps it disabled.
                if (amountValue > 0) {
                    enableSubmit();
                } else {
                    disableSubmit();
                }
            }
        });

        mEdtTotalAmount.setOnKeyListener((v, keyCode, event) -> onKeyPressed(v, keyCode, event));

        mEdtTotalAmount.setOnFocusChangeListener((v, hasFocus) -> onAmountFocusChanged(v, hasFocus));

        mEdtTotalAmount.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    /**
     * Returns false so the default handling of the editor action still runs after the keyboard is
     * hidden.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == 6) {
            hideKeyboard();
        }
        return false;
    }

    /**
     * Checks the event's own key code, not the keyCode argument. Enter arrives as both a down and
     * an up event, so hideKeyboard can run twice per press. Returning false lets the field still
     * receive the key.
     */
    private boolean onKeyPressed(View view, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            hideKeyboard();
        }
        return false;
    }

    /**
     * Decides which controls are visible. A parse failure counts as 0, the same as an empty or
     * zero amount.
     */
    private void onAmountFocusChanged(View v, boolean hasFocus) {
        double amountValue = 0;
        try {
            amountValue = AmountParser.parseAmount(mEdtTotalAmount.getText().toString());
        } catch (Exception e) {
            AppLogger.errorWithException("Error", e);
        }
        if (hasFocus) {
            if (!TextUtils.isEmpty(mEdtTotalAmount.getText().toString())) {
                mEdtTotalAmount.setSelection(mEdtTotalAmount.getText().toString().length());
            }
            mTvTotalAmountContainer.setVisibility(View.VISIBLE);
            mButtonAddPurchaseValue.setVisibility(View.GONE);
            mButtonSubmit.setVisibility(View.VISIBLE);

            // When focus arrives with no positive amount, the tap is logged and the field is reset
            // to "0". That reset runs the text watcher again; disableSubmit is also called
            // directly.
            if (amountValue <= 0) {
                DataTrackingManager.getInstance(this.getContext()).enableEventForwarding();
                DataTrackingManager.getInstance(this).trackEventWithAction("ButtonTap", "ScanReceiptScreen4", "ValueInputButton");
                DataTrackingManager.getInstance(this).trackEventWithValue("Scan Receipt 4 - Tap on Value Input Button", "ButtonTap", "ScanReceiptScreen4", "ValueInputButton");

                mEdtTotalAmount.setText("0");
                disableSubmit();
            } else {
                enableSubmit();
            }
        } else {
            // On losing focus, a non-positive amount brings back the starting layout with only the
            // add-value button. A positive amount keeps the display and submit button visible.
            if (amountValue <= 0) {
                mButtonSubmit.setVisibility(View.GONE);
                mTvTotalAmountContainer.setVisibility(View.GONE);
                mButtonAddPurchaseValue.setVisibility(View.VISIBLE);
            } else {
                mButtonSubmit.setVisibility(View.VISIBLE);
                mTvTotalAmountContainer.setVisibility(View.VISIBLE);
                mButtonAddPurchaseValue.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scales the bitmap to the view's width, then attaches PhotoView for pinch zoom with
     * center-crop scaling. A tap on the picture only closes the keyboard.
     */
    private void setupPicture() {
        ImageUtils.setBitmapFitWidth(mIvPicture, pictureBitmap, this.getContext());

        final PhotoViewAttacher scaleTransformer = new PhotoViewAttacher(mIvPicture);
        scaleTransformer.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mIvPicture.setOnClickListener(v -> onPictureClicked(v));
    }

    private void onPictureClicked(View view) {
        hideKeyboard();
    }

    /**
     * Starts with the amount display and submit button hidden, so only the add-value button shows
     * until the field gets focus.
     */
    private void initViews() {
        mTvTotalAmountContainer.setVisibility(View.GONE);
        mButtonSubmit.setVisibility(View.GONE);
        addAmountWatchers();
        setupPicture();
    }

    /**
     * When the cached configuration has a snap-receipt rule, only its non-empty title, text and
     * button name are applied, and empty ones are left unset. Without that configuration, the
     * popup falls back to the bundled strings.
     */
    private void showTutorialPopup() {
        ReceiptSubmissionTutorialPopup submissionTutorialPopup = new ReceiptSubmissionTutorialPopup();
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        if (null != appConfiguration && null != appConfiguration.getAppSettings() && null != appConfiguration.getAppSettings().getSnapReceiptRuleConfiguration()) {
            final SnapReceiptRuleConfiguration receiptRuleConfiguration = appConfiguration.getAppSettings().getSnapReceiptRuleConfiguration();
            if (!TextUtils.isEmpty(receiptRuleConfiguration.getTitle())) {
                submissionTutorialPopup.setTitle(receiptRuleConfiguration.getTitle());
            }
            if (!TextUtils.isEmpty(receiptRuleConfiguration.getSnapReceiptRule())) {
                submissionTutorialPopup.setDescription(receiptRuleConfiguration.getSnapReceiptRule());
            }
            if (!TextUtils.isEmpty(receiptRuleConfiguration.getButtonName())) {
                submissionTutorialPopup.setButtonText(receiptRuleConfiguration.getButtonName());
            }
        } else {
            submissionTutorialPopup.setTitle(this.getResources().getString(R.string.receipt_submission_tutorial_popup_title));
            submissionTutorialPopup.setDescription(this.getResources().getString(R.string.receipt_submission_tutorial_popup_message));
            submissionTutorialPopup.setButtonText(this.getResources().getString(R.string.receipt_submission_tutorial_popup_button_name));
        }
        CommonDialogs.showDialogFragmentNoTag(this.getSupportFragmentManager(), submissionTutorialPopup);
    }

    /**
     * Clearing focus first runs onAmountFocusChanged, which may swap the visible controls before
     * the keyboard closes.
     */
    private void hideKeyboard() {
        mEdtTotalAmount.clearFocus();
        AppUtils.hideKeyboard(mEdtTotalAmount, this.getContext());
    }

    /**
     * The submit view itself is never disabled. It stays clickable, the alpha only signals the
     * state, and submitEnabled does the actual gating.
     */
    private void enableSubmit() {
        submitEnabled = true;
        mTvButtonSubmit.setAlpha(1f);
    }

    private void disableSubmit() {
        submitEnabled = false;
        mTvButtonSubmit.setAlpha(0.4f);
    }

    /**
     * The toolbar's left action logs the tap and finishes at once, with no confirmation, unlike
     * onRightClick.
     */
    @Override
    public void onLeftClick() {
        DataTrackingManager.getInstance(this).trackEventWithAction("ButtonTap", "ScanReceiptScreen4", "BackButton");
        DataTrackingManager.getInstance(this).trackEventWithValue("Scan Receipt 4 - Tap on Back Button", "ButtonTap", "ScanReceiptScreen4", "BackButton");

        finish();
    }

    /**
     * Each call replaces the stored reference, so hideLoading dismisses only the most recent
     * dialog.
     */
    public void showUploadingDialog() {
        processingDialog = CommonDialogs.showProcessingDialog(this, null, getString(R.string.dialog_uploading_receipt_title_uploading_receipt),
                getString(R.string.dialog_uploading_receipt_description_please_wait_a_moment), R.drawable.ic_dialog_receipt_quality_check, 0L);
    }

    /**
     * The info icon set on the toolbar in onCreate opens the tutorial popup.
     */
    @Override
    public void onTitleIconClick() {
        showTutorialPopup();
    }

    @Override
    public void showGenericFailDialog() {
        CommonDialogs.showGenericFailDialog(this);
    }

    /**
     * On each touch-down outside both the input container and the submit button, a focused
     * EditText that the touch also misses loses focus and its keyboard. Touches inside those two
     * views leave focus alone, so the focus-lost layout change does not run before their click.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean clickedInside = false;
            View[] checkViews = new View[]{mInputValueContainer, mButtonSubmit};

            for (View view : checkViews) {
                if (view != null) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    // Bounds come from getLocationOnScreen to match the screen-based getRawX and
                    // getRawY. For example, a view at (0, 1500) sized 1080x200 covers y from 1500
                    // to 1700.
                    Rect viewRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
                    if (viewRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        clickedInside = true;
                        // Don't clear focus or hide keyboard
                    }
                }
            }

            if (!clickedInside) {
                View currentFocus = getCurrentFocus();
                if (currentFocus instanceof EditText) {
                    int[] location = new int[2];
                    currentFocus.getLocationOnScreen(location);
                    Rect outRect = new Rect(location[0], location[1], location[0] + currentFocus.getWidth(), location[1] + currentFocus.getHeight());
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        AppUtils.hideKeyboard(currentFocus, this);
                        currentFocus.clearFocus();
                    }
                }
            }
        }
        // The event is always passed on, so the touched view still receives its click.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        // Logs the screen view each time the superclass reports that the screen has appeared.
        AnalyticsTracker.logScreenView(this, "ScanReceiptScreen4", "Scan Receipt 4");
    }

    @Override
    public Context getContext() {
        return this;
    }
}
