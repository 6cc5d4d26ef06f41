/*
 * Lets the user review or edit an IU number and confirm it for a car park voucher whose title,
 * description and number arrive as intent extras. Input and confirmation go to the injected
 * CarParkPresenter, and its answers come back through the CarParkView callbacks this activity
 * implements. On open it shows the loading overlay and asks the presenter to verify; showIuNumber
 * later fills the field and hides the overlay. Confirming shows loading again and ends in one of
 * two popups, both of which open CarParkResultActivity. A failed burn is started with request code
 * 901, so returning from it closes this screen as well.
 */
package com.zalverio.app.capitastar.module.carpark.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomStickyButton;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.analytics.AnalyticsTracker;
import carpark.CarParkPresenter;
import util.common.ComponentProvider;
import app.ui.base.FragmentHostActivity;

import javax.inject.Inject;

public class CarParkActivity extends FragmentHostActivity implements CarParkView, CustomToolbarView.ToolbarListener {

    @Inject
    CarParkPresenter presenter;
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.edit_text_iu_number)
    CustomEditText mEditTextIUNumber;
    @BindView(R.id.text_view_iu_number_result)
    TextView mVerificationResult;
    @BindView(R.id.text_view_car_park_voucher_des)
    TextView mVoucherDescriptionTextView;
    @BindView(R.id.button_confirm_iu_number)
    CustomStickyButton mButtonConfirm;
    @BindView(R.id.container_loading_home)
    RelativeLayout mLoadingContainer;

    /**
     * Holds the last non-empty value delivered by showIuNumber and is sent on confirm as the
     * earlier number next to the edited text; it stays null until the presenter delivers one.
     */
    private String iuNumber;
    /**
     * Forwarded only to the success popup, where it fills the description text.
     */
    private String voucherTitle;
    /**
     * Rendered as HTML with clickable links when non-empty.
     */
    private String voucherDescription;
    /**
     * Passed through unchanged to the presenter on confirm.
     */
    private String voucherNumber;
    /**
     * Mirrors the last value given to setConfirmButtonEnabled; the button itself stays clickable,
     * so onButtonConfirmClick checks this flag instead.
     */
    private boolean confirmEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_park);
        setSwipeLocked(true);
        WindowUtils.setTransparentStatusBar(this);
        WindowUtils.setLightStatusBar(getWindow().getDecorView());
        // Must run before attachView on the next line, because presenter is null until the
        // component assigns it.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.attachView(this);
        mToolbarView.setTitle(getResources().getString(R.string.car_park_toolbar_title));
        mToolbarView.setCallbackAction(this);

        // Extras are read only when the intent carries a bundle; otherwise all three voucher
        // fields stay null and the description step below is skipped.
        if(this.getIntent().getExtras() != null){
            voucherTitle = getIntent().getStringExtra("voucher title");
            voucherDescription = getIntent().getStringExtra("voucher description");
            voucherNumber = getIntent().getStringExtra("voucher number");
        }

        if (!TextUtils.isEmpty(voucherDescription)) {
            showVoucherDescription(voucherDescription);
        }

        // confirmEnabled starts false, so the button opens dimmed at 0.4 alpha.
        setConfirmButtonEnabled(confirmEnabled);
        mEditTextIUNumber.setHintTextAppearance(R.style.Body_2_Grey_2);
        // The watcher is attached before verification is requested, so text later set by
        // showIuNumber already passes through it to the presenter.
        setupIuNumberWatcher();
        requestVerification();
    }

    /**
     * The overlay shown here stays up until hideLoading runs, which showIuNumber does when the
     * presenter answers.
     */
    private void requestVerification() {
        showLoading();
        presenter.verify();
    }

    /**
     * Null or empty text leaves the view untouched; links inside the HTML are routed to openLink,
     * which opens them in the in-app browser.
     */
    public void showVoucherDescription(String voucherDescription) {
        if (!TextUtils.isEmpty(voucherDescription)) {
            ViewTextUtils.setHtmlTextWithLinks(getContext(), mVoucherDescriptionTextView, voucherDescription,
                    this::openLink
            );
        }
    }

    private void openLink(String url) {
        UrlUtils.openInAppBrowser(getContext(), url);
    }

    private void setupIuNumberWatcher() {
        mEditTextIUNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end of the text, e.g. after "AB1234" is set the
                // selection moves to index 6.
                if (!TextUtils.isEmpty(s.toString())) {
                    mEditTextIUNumber.setSelection(s.toString().length());
                }
                // Clearing the field restores the grey border, dims confirm and hides any error;
                // any non-empty text is handed to the presenter, whose replies arrive through the
                // CarParkView callbacks.
                if (TextUtils.isEmpty(s.toString())) {
                    updateInputBorder(true);
                    setConfirmButtonEnabled(false);
                    mVerificationResult.setVisibility(View.GONE);
                } else {
                    presenter.onIuNumberChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onLeftClick() {
        // The tap is tracked before finish so the event is recorded while the activity is still
        // live.
        trackInputScreenBackButton();
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void showBurnSuccessPopup() {
        trackBurnSuccessScreen();
        Intent burnResultPopup = new Intent(this, CarParkResultActivity.class);
        // 0 marks a successful burn
        burnResultPopup.putExtra("burn result", 0);
        burnResultPopup.putExtra("voucher title", voucherTitle);
        startActivity(burnResultPopup);
    }

    @Override
    public void showBurnFailedPopup() {
        trackBurnFailedScreen();
        Intent burnResultPopup = new Intent(this, CarParkResultActivity.class);
        // 1 marks a failed burn
        burnResultPopup.putExtra("burn result", 1);
        // 901 is the code onActivityResult matches to close this screen once the failure popup
        // returns.
        startActivityForResult(burnResultPopup, 901);
    }

    @Override
    public void showVerificationResult(String result) {
        // Matching ignores case; any other string, including null, changes nothing. For "correct"
        // the result is non-empty, so updateInputBorder receives false and the field gets the
        // denim border; "incorrect" shows the error text and a red border.
        if ("correct".equalsIgnoreCase(result)) {
            mVerificationResult.setVisibility(View.GONE);
            updateInputBorder(TextUtils.isEmpty(result));
        } else if ("incorrect".equalsIgnoreCase(result)) {
            mVerificationResult.setVisibility(View.VISIBLE);
            mVerificationResult.setText(R.string.car_park_invalid_result);
            mEditTextIUNumber.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_red_border_radius_4dp));
        }
    }

    @Override
    public void setConfirmButtonEnabled(boolean isEnabled) {
        // Only the stored flag and the alpha change (1.0 enabled, 0.4 disabled); the click
        // listener stays active.
        confirmEnabled = isEnabled;
        if (isEnabled) {
            mButtonConfirm.setAlpha(1.0f);
        } else {
            mButtonConfirm.setAlpha(0.4f);
        }
    }

    @Override
    public void hideLoading() {
        // The visibility check skips the call when the overlay is already hidden; showLoading
        // mirrors this for the visible state.
        if (mLoadingContainer.getVisibility() != View.GONE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (mLoadingContainer.getVisibility() != View.VISIBLE) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAccountSuspended() {
        CommonDialogs.showSuspendDialog(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean isTappedViewListener = false;
            View[] viewsTouchOutsideListeners = new View[]{
                    mToolbarView.getContainerButtonLeft(),
                    mButtonConfirm
            };
            for (View view : viewsTouchOutsideListeners) {
                // The toolbar may return no left container; a null entry is simply skipped.
                if (view != null) {
                    Rect rect = new Rect();
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    // Screen coordinates from getLocationOnScreen are compared with the raw touch
                    // point; e.g. a view at (40, 100) sized 200x48 gives the rect
                    // (40,100,240,148), which contains a touch at (120, 130).
                    rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
                    if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        isTappedViewListener = true;
                        break;
                    }
                }

            }
            // a tap outside the focused text field hides the keyboard and clears focus
            if (!isTappedViewListener) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    Rect oRect = new Rect();
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    oRect.set(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
                    if (!oRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        AppUtils.hideKeyboard(v, this);
                        v.clearFocus();
                    }
                }
            }

        }
        return super.dispatchTouchEvent(event);
    }

    @OnClick(R.id.button_confirm_iu_number)
    public void onButtonConfirmClick() {
        // The flag, not the view's enabled state, decides whether a tap does anything.
        if (confirmEnabled) {
            trackInputScreenConfirmButton();
            showLoading();
            String iuNumberNew = mEditTextIUNumber.getText().toString();
            if (!iuNumberNew.equals("")) {
                // Sends the earlier number from showIuNumber, the current text and the voucher
                // number; the presenter then answers through the burn popup callbacks.
                presenter.confirmIuNumber(iuNumber, iuNumberNew, voucherNumber);
            }
        }
    }

    @Override
    public void showIuNumber(String carParkIuNumber) {
        hideLoading();
        if (!TextUtils.isEmpty(carParkIuNumber)) {
            mEditTextIUNumber.setText(carParkIuNumber);
            this.iuNumber = carParkIuNumber;
        }
    }

    /**
     * true gives the grey default border and false the denim one; nothing happens while the field
     * is unbound.
     */
    public void updateInputBorder(boolean isDefault) {
        if (this.mEditTextIUNumber != null) {
            if (isDefault) {
                mEditTextIUNumber.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_grey_border_radius_4dp));
            } else {
                mEditTextIUNumber.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_denim_border_radius_4dp));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the screen closes whatever the result code,
        // including a back press from the failure popup.
        if (requestCode == 901) {
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenViewTitled(this,
                "CarParkIUNumberConfirmScreen",
                "Car Park",
                "View IU Number Confirm Screen");
    }

    private void trackInputScreenConfirmButton() {
        AnalyticsTracker.trackButtonTap(this,
                "CarParkIUNumberConfirmScreen",
                "ConfirmIUNumberButton",
                "Car Park",
                "Tap on IU Number Confirm Button");
    }

    private void trackInputScreenBackButton() {
        AnalyticsTracker.trackButtonTap(this,
                "CarParkIUNumberConfirmScreen",
                "BackButton",
                "Car Park",
                "Tap on IU Number Confirm Back Button");
    }

    private void trackBurnSuccessScreen() {
        // Each popup records two events, a simple one and a named one, under the same screen name.
        DataTrackingManager.getInstance(this).trackSimpleEvent("ScreenView",
                "CarParkBurnSuccessPopup");
        DataTrackingManager.getInstance(this).trackNamedEvent("Car Park - View Burn Success Pop Up",
                "ScreenView",
                "CarParkBurnSuccessPopup");
    }

    private void trackBurnFailedScreen() {
        DataTrackingManager.getInstance(this).trackSimpleEvent("ScreenView",
                "CarParkBurnFailPopUp");
        DataTrackingManager.getInstance(this).trackNamedEvent("Car Park - View Burn Fail Pop Up",
                "ScreenView",
                "CarParkBurnFailPopUp");
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super so it stops holding this view while the activity
        // is torn down.
        presenter.detachView();
        super.onDestroy();
    }
}
