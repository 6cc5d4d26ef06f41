/*
 * Runs the landing screen: an auto-advancing carousel of welcome images with a login overlay that
 * takes either a mobile number (country code +65 or +60) or, in tourist mode, an email address. A
 * global layout listener detects the soft keyboard by how far the visible window bottom sits above
 * the root view's height, and switches the overlay between its collapsed landing state and its
 * expanded entry state, using emailMode to choose which input container to show. Submitting
 * validates the input and asks for confirmation, and only the confirm button calls the injected
 * presenter. The presenter answers through the LandingPageView methods, which show dialogs or
 * launch OTCLoginActivity through two result launchers whose results go to the host's
 * LogInCallback. The presenter is injected and bound in onActivityCreated, before the carousel,
 * login links and auto-scroll are set up; auto-scroll is one Handler chain that onStop removes and
 * onStart starts again.
 */
package com.zalverio.app.capitastar.module.nativelogin.landingpage.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsTracker;

import app.ui.base.BackHandlingFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.module.moresetting.view.ContactUsActivity;
import com.zalverio.app.capitastar.module.nativelogin.login.view.LogInFragment;
import com.zalverio.app.capitastar.module.nativelogin.model.AppConfigModel;
import com.zalverio.app.capitastar.module.nativelogin.model.AppStoreReviewConfig;
import com.zalverio.app.capitastar.module.nativelogin.model.UserResponseModel;
import com.zalverio.app.capitastar.module.nativelogin.model.WelcomeScreenConfig;
import com.zalverio.app.capitastar.module.otcscreen.view.OTCLoginActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomSpinner;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import util.common.ComponentProvider;

import app.config.AppConfig;

import app.deeplink.DeepLinkParams;

import javax.inject.Inject;

import app.landing.LandingPageAdapter;

import app.nativelogin.presenter.NativeLoginPresenter;

import app.region.RegionEntry;

/**
 * Serves as the presenter's LandingPageView and as the carousel's page listener, which keeps the
 * dot indicator on the current page.
 */
public class LandingPageFragment extends BackHandlingFragment implements LandingPageView, ViewPager.OnPageChangeListener {


    /**
     * The view fields are bound from the inflated layout, and several handlers check them for null
     * before use.
     */
    @BindView(R.id.error_mobile_number)
    TextView mErrorMobileNumber;
    @BindView(R.id.tv_hint_enter_mobile)
    TextView mHintInputMobile;
    @BindView(R.id.logo_capita_star)
    ImageView mLogoCapita;
    @BindView(R.id.login_container)
    View containerMobile;
    @BindView(R.id.container_email)
    View containerEmail;
    @BindView(R.id.tilEmail)
    CustomTextInputLayoutV2 tilEmail;
    @BindView(R.id.edtEmail)
    EditText edtEmail;

    @BindView(R.id.info_verify_mobile)
    RelativeLayout mContainerInfoVerify;
    @BindView(R.id.edit_text_phone)
    EditText mEdtPhone;
    @BindView(R.id.btn_proceed_login)
    ImageView mBtnProceedLogin;
    @BindView(R.id.message)
    TextView tvMessage;
    @BindView(R.id.spinner_country)
    CustomSpinner mSpCountries;
    @BindView(R.id.fragment_login_container)
    RelativeLayout mContainerLogin;
    @BindView(R.id.landing_page_button_login)
    LinearLayout btnLogin;
    @BindView(R.id.landing_page_viewpager)
    CustomViewPager mViewPager;
    @BindView(R.id.landing_page_dot_indicator_container)
    CarouselIndicatorView mDotIndicator;
    @BindView(R.id.buttonViewAsMember)
    TextView mTVBrowseAsGuest;
    @BindView(R.id.buttonLoginTourist)
    TextView buttonLoginTourist;
    @BindView(R.id.buttonLoginWithEmail)
    TextView mTVLoginInWithEmail;
    @BindView(R.id.btn_close_overlay)
    ImageView mButtonCloseOverlay;

    /**
     * Injected in onActivityCreated, so it is still null during onCreateView.
     */
    @Inject
    NativeLoginPresenter presenter;

    /**
     * Set in onAttach only when the host activity implements LogInCallback, so most callers check
     * it for null first.
     */
    private LogInFragment.LogInCallback loginListener;
    /**
     * Built once in setupEnvironmentDialog and shown again on each fifth logo tap.
     */
    private AlertDialog.Builder envDialog;
    private LandingPageAdapter pagerAdapter;
    /**
     * Bottom edge of the visible window at the last layout change that was handled; it starts at
     * 0, so the first real measurement counts as a change.
     */
    private int lastVisibleBottom;
    /**
     * Becomes true after the first handled layout change, and from then on onViewDidAppear reports
     * the screen view.
     */
    private boolean layoutAdjusted;
    /**
     * Counts logo taps toward the five that open the environment picker; it goes back to 0 when
     * the picker opens.
     */
    private int envTapCount = 0;
    /**
     * Starts true so the first country selection, made by the spinner itself, neither clears the
     * phone field nor opens the keyboard; later selections do both.
     */
    private boolean skipNextPhoneReset = true;
    /**
     * Set by onGlobalLayoutChanged; it picks which screen name tracking uses and which event a tap
     * on the country spinner sends.
     */
    private boolean keyboardVisible = false;
    /**
     * False while the keyboard is up; the runnable keeps scheduling itself but leaves the page
     * where it is.
     */
    private boolean autoScrollEnabled = true;
    /**
     * Created without an explicit looper, so it uses the looper of the thread that builds the
     * fragment, and the carousel runnable runs there.
     */
    private Handler handler = new Handler();
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the chain if the view or the adapter is gone, because it returns before
            // rescheduling.
            if (mViewPager == null || mViewPager.getAdapter() == null) {
                return;
            }

            if (autoScrollEnabled) {
                // Wraps from the last page to the first: with 3 pages, index 2 goes to 0 and index
                // 0 goes to 1.
                if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
            }

            // Reschedules even while scrolling is paused, so the carousel moves again as soon as
            // autoScrollEnabled turns true.
            scheduleNextAutoScroll();
        }
    };
    /**
     * True in tourist email mode. It picks the branch in submitLogin and the container the overlay
     * shows, and it is cleared each time the keyboard closes.
     */
    private boolean emailMode;
    @BindView(R.id.login_progressbar)
    RelativeLayout progressBar;

    /**
     * Both launchers are registered as field initialisers, which meets the rule that registration
     * happen before the fragment is created.
     */
    ActivityResultLauncher<Intent> userResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleUserResult(result)
    );

    /**
     * Receives the result of the phone-number OTC screen launched by showMobileVerification.
     */
    ActivityResultLauncher<Intent> otpResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handlePhoneResult(result)
    );

    /**
     * The visible display frame shrinks while the soft keyboard covers part of the window, so its
     * bottom edge is what detects the keyboard.
     */
    private int getVisibleBottom() {
        Rect r = new Rect();
        final View view = mContainerLogin;
        view.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    /**
     * Validates whichever input is active, and each attempt sends one Continue tap event whose
     * validationStatus is "success" or "failed".
     */
    private void submitLogin() {
        DataTrackingManager.getInstance(getContext()).enableEventForwarding();
        if (emailMode) {
            String email = edtEmail.getText().toString();
            String status = "success";
            JsonObject jsonObject = new JsonObject();
            // Empty and malformed emails get different messages, and both are copied into the
            // event's "value"; a valid email sends no "value" and goes straight to
            // presenter.checkAccount.
            if (TextUtils.isEmpty(email)) {
                jsonObject.addProperty("value", "Please enter your email address");
                tilEmail.setError("Please enter your email address");
                status = "failed";
            } else if (ValidationUtils.isEmail(email)) {
                tilEmail.clearError();
                // Hiding the keyboard makes the layout listener collapse the overlay, which also
                // clears emailMode.
                AppUtils.hideKeyboard(getActivity());
                presenter.checkAccount(email);
            } else {
                jsonObject.addProperty("value", "Please enter a valid email address");
                tilEmail.setError("Please enter a valid email address");
                status = "failed";
            }
            jsonObject.addProperty("validationStatus", status);
            AnalyticsTracker.trackButtonTapWithData(getContext(), "EnterEmailScreen", "ContinueButton", "Enter Email", "Tap on Continue Button", jsonObject);
            return;

        }
        String status = "success";
        // A valid number only opens the confirmation dialog; the presenter is called from that
        // dialog's confirm button.
        if (isPhoneValid()) {
            AppUtils.hideKeyboard(getActivity());
            showMobileConfirmDialog();

        } else {
            // Picks between the empty-field message and the invalid-number message.
            if (TextUtils.isEmpty(mEdtPhone.getText().toString())) {
                showPhoneError(getString(R.string.landing_page_otc_empty_phone_number));
            } else {
                showPhoneError(getString(R.string.landing_page_otc_invalid_phone_number));
            }
            status = "failed";
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("validationStatus", status);
        AnalyticsTracker.trackButtonTapWithData(getContext(), "EnterMobileNoScreen", "ContinueButton", "Enter Mobile No", "Tap on Continue Button", jsonObject);
    }

    /**
     * Undoes showPhoneError: hides the message and puts back the grey field border and the
     * spinner's normal background.
     */
    private void clearPhoneError() {
        if (mErrorMobileNumber == null) {
            return;
        }
        mErrorMobileNumber.setVisibility(View.GONE);
        mEdtPhone.setBackgroundResource(R.drawable.bg_white_border_grey_radius_4dp);
        mSpCountries.resetBackground();

    }

    /**
     * Returns true only if the config has at least one welcome screen entry and every entry has a
     * non-empty image; one missing image rejects the whole list and the pager falls back to its
     * default of three pages.
     */
    private boolean isPhoneListValid(AppConfigModel model) {
        if (model == null || model.getWelcomeScreenConfigurations() == null || model.getWelcomeScreenConfigurations().isEmpty()) {
            return false;
        }

        for (WelcomeScreenConfig welcomeScreenConfig : model.getWelcomeScreenConfigurations()) {
            if (TextUtils.isEmpty(welcomeScreenConfig.getScreenImage())) {
                return false;
            }
        }

        return true;
    }


    /**
     * The email login link is shown only while app-store review mode is on and the app version
     * matches the configured target version.
     */
    private boolean shouldShowEmailLogin() {
        final AppConfigModel representConfig = SharePreferenceUtils.getAppConfig(getContext());
        if (representConfig == null || representConfig.getAppStoreReviewConfiguration() == null) {
            return false;
        }
        AppStoreReviewConfig reviewConfig = representConfig.getAppStoreReviewConfiguration();
        // Cuts the version name at the first dot followed by non-digits: "3.2.1.debug" gives
        // "3.2.1", and that is compared with the target ignoring case.
        final String[] splits = AppUtils.getVersionName(getContext()).split("(\\.\\D+)");
        String appVersion = splits[0];

        return reviewConfig.isAppStoreReviewMode() && appVersion.equalsIgnoreCase(reviewConfig.getTargetVersionForLoginWithEmail());
    }

    /**
     * Leaves the email step to the host by passing empty strings and mode 2 to onOtpRequested; the
     * link text is not used.
     */
    private void onLoginWithEmailClicked(final String text) {
        AnalyticsTracker.trackButtonTap(getContext(), "LandingScreen", "LoginWithEmailButton", "Landing", "Tap on Log In with Email Button");
        if(loginListener != null){
            loginListener.onOtpRequested("", "", "", 2);
        }

    }

    /**
     * The link text reads either browse or continue as guest, depending on hasPendingLogin in
     * setupLoginOptions.
     */
    private void onBrowseAsGuestClicked(String text) {
        AnalyticsTracker.trackButtonTap(getContext(), "LandingScreen", "BrowseAsGuestButton", "Landing", "Tap on Browse as Guest Button");
        if (loginListener != null) {
            loginListener.onContinueAsGuest();
        }
    }

    private void showEmailKeyboard() {
        if (edtEmail != null) {
            AppUtils.showKeyboard(edtEmail, getActivity());
        }
    }

    /**
     * Sets emailMode before the focus request, so the layout pass triggered when the keyboard
     * opens shows the email container. The keyboard is opened in a post that runs after the focus
     * change.
     */
    private void onLoginAsTouristClicked(String text) {
        AnalyticsTracker.trackButtonTap(getContext(), "LandingScreen", "LoginasTouristButton", "Landing", "Tap on Log in as Tourist Button");
        emailMode = true;
        edtEmail.setText("");
        edtEmail.requestFocus();
        edtEmail.post(() -> {
            showEmailKeyboard();
        });
    }

    private void handleUserResult(ActivityResult result) {
        // This result counts only when it is RESULT_OK and carries a user model. Unlike the phone
        // flow, it passes true to onLoginResult.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().hasExtra("KEY_USER_MODEL")) {
            final UserResponseModel userResponseModel = (UserResponseModel) result.getData().getParcelableExtra("KEY_USER_MODEL");
            if (loginListener != null) {
                loginListener.onLoginResult(userResponseModel, true);
            }
        }
    }

    /**
     * Has three outcomes on RESULT_OK: a cancel extra clears the number, a user model is passed on
     * with false, and anything else becomes a sign-up request for the number currently entered.
     */
    private void handlePhoneResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            if (result.getData().hasExtra("KEY_CANCEL")) {
                mEdtPhone.setText("");
                setProceedButtonVisible(false);
                return;
            }
            // The country code and number come from the current inputs, not from the result; for
            // example "+65" becomes "65".
            final String countryCode = mSpCountries.getCountryCode().replace("+", "");
            final String mobileNumber = mEdtPhone.getText().toString().trim();
            if (result.getData().hasExtra("KEY_USER_MODEL")) {
                final UserResponseModel userResponseModel = (UserResponseModel) result.getData().getParcelableExtra("KEY_USER_MODEL");
                if (loginListener != null) {
                    loginListener.onLoginResult(userResponseModel, false);
                }
                return;
            }
            if (loginListener != null) {
                loginListener.onSignUpRequested(mobileNumber, countryCode);
            }
        }
    }

    /**
     * Attached only in debug builds, and it returns false so the long press is reported as not
     * consumed.
     */
    private boolean onLogoLongClicked(View view) {
        if (loginListener != null) {
            loginListener.onLoginRequested();
        }
        return false;
    }

    /**
     * Handles btnLogin; like the proceed image handler, it briefly disables the tapped view and
     * then goes through submitLogin.
     */
    private void onProceedLoginClicked(View view) {
        ViewTextUtils.disableViewTemporarily(view);

        submitLogin();
    }

    /**
     * Gaining focus clears any error. Losing focus checks the number: an empty field gets the
     * empty-number error, a valid one is cleared and anything else gets the invalid-number error.
     */
    private void onPhoneFocusChanged(View view, boolean hasFocus) {
        if (mEdtPhone == null) {
            return;
        }
        if (hasFocus) {
            clearPhoneError();
            mSpCountries.applyNormalBackground(false);
            return;
        } else if (TextUtils.isEmpty(mEdtPhone.getText().toString())) {
            showPhoneError(getString(R.string.landing_page_otc_empty_phone_number));
            return;
        } else if (isPhoneValid()) {
            clearPhoneError();
            mSpCountries.applyNormalBackground(false);
            return;
        }
        showPhoneError(getString(R.string.landing_page_otc_invalid_phone_number));
    }

    /**
     * Done on the keyboard submits; returning false lets the TextView apply its own handling of
     * the action as well.
     */
    private boolean onPhoneEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitLogin();
        }
        return false;
    }

    /**
     * Same as the phone field: Done submits and the action is not consumed.
     */
    private boolean onEmailEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitLogin();
        }
        return false;
    }

    /**
     * Lets the custom input layout update its own look for focus.
     */
    private void onEmailFocusChanged(View view, boolean hasFocus) {
        if (edtEmail == null) {
            return;
        }
        tilEmail.onFocusChanged(hasFocus);
    }

    /**
     * Reports the tap on ACTION_DOWN only. With the keyboard up, code "65" is labelled "Singapore"
     * and any other code "Malaysia"; returning false lets the spinner still open.
     */
    private boolean onCountryTouched(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (keyboardVisible) {
                JsonObject jsonObject = new JsonObject();
                String selectedCountry = "65".equalsIgnoreCase(mSpCountries.getCountryCode().replace("+", "")) ? "Singapore" : "Malaysia";
                jsonObject.addProperty("value", selectedCountry);
                AnalyticsTracker.trackButtonTapWithData(getContext(), "EnterMobileNoScreen", "CountryButton", "Enter Mobile No", "Tap on Country Button", jsonObject);
            } else {
                AnalyticsTracker.trackButtonTap(getContext(), "LandingScreen", "CountryButton", "Landing", "Tap on Country Button");
            }
        }
        return false;
    }

    /**
     * Positions follow the adapter order in setupEnvironmentDialog (0 DEV, 1 UAT, 2 PRODUCTION, 3
     * QA); any other position changes no environment but is still saved.
     */
    private void onEnvironmentSelected(int position, DialogInterface dialogInterface, int dialogPosition) {
        dialogInterface.dismiss();
        if (position == 0) AppConfig.setEnvironment(AppConfig.Environment.DEV);
        if (position == 1) AppConfig.setEnvironment(AppConfig.Environment.UAT);
        if (position == 2) AppConfig.setEnvironment(AppConfig.Environment.PROD);
        if (position == 3) AppConfig.setEnvironment(AppConfig.Environment.QA);

        saveEnvironment(position);

        // Drops the cached ApiServices instance and empties the access token before asking the
        // host to restart.
        ApiServices.clearInstance();
        UserManager.getInstance().getCredentials().setAccessToken("");
        loginListener.onRestartRequested();
    }

    /**
     * Shows the chosen label as a second step; only its Ok button applies the change.
     */
    private void showEnvironmentConfirm(ArrayAdapter adapter, DialogInterface dialog, int position) {
        String envTitle = (String) adapter.getItem(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(envTitle);
        builder.setTitle("Your environment is");
        builder.setPositiveButton("Ok", (dialog1, which) -> onEnvironmentSelected(position, dialog1, which));
        builder.show();
    }

    /**
     * Runs on every layout pass but acts only when the visible bottom has moved. If more than a
     * tenth of the root height is hidden, the keyboard counts as open: with root 2000 and visible
     * bottom 1200, diff 800 > 200, so the overlay expands to height 1200; with bottom 1900, diff
     * 100 ≤ 200, so it stays collapsed at 2000.
     */
    private void onGlobalLayoutChanged() {
        if (mContainerLogin == null) {
            return;
        }
        int diff = 0;
        int destSize = 0;
        View rootView = null;
        int newVisibleBottom = getVisibleBottom();
        if (newVisibleBottom == lastVisibleBottom) {
            return;
        }
        rootView = mContainerLogin.getRootView();
        destSize = rootView.getHeight();
        // A height of 0 or 1 means the root is not measured yet; lastVisibleBottom is left as it
        // was, so the next pass tries again.
        if (destSize <= 1) {
            return;
        }
        diff = destSize - newVisibleBottom;

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContainerLogin.getLayoutParams();

        if (diff > destSize / 10) {
            // Equal to newVisibleBottom, so the overlay ends exactly at the top of the keyboard.
            layoutParams.height = destSize - diff;
            if (emailMode) {
                containerMobile.setVisibility(View.GONE);
                containerEmail.setVisibility(View.VISIBLE);
                tvMessage.setText(getResources().getString(R.string.landing_page_hint_login_with_email));
            } else {
                containerMobile.setVisibility(View.VISIBLE);
                containerEmail.setVisibility(View.GONE);
                tvMessage.setText(getResources().getString(R.string.landing_page_hint_login_with_mobile));
            }
            mContainerInfoVerify.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.VISIBLE);
            // While typing, btnLogin replaces the proceed image as the submit control.
            setProceedButtonVisible(false);
            //show close button
            mButtonCloseOverlay.setVisibility(View.VISIBLE);
            mTVBrowseAsGuest.setVisibility(View.GONE);
            buttonLoginTourist.setVisibility(View.GONE);
            mTVLoginInWithEmail.setVisibility(View.GONE);
            mContainerLogin.setBackgroundColor(getResources().getColor(R.color.transparent80));
            keyboardVisible = true;
            mHintInputMobile.setVisibility(View.GONE);
            autoScrollEnabled = false;
        } else {
            layoutParams.height = destSize;
            mContainerInfoVerify.setVisibility(View.GONE);
            btnLogin.setVisibility(View.GONE);
            // After the keyboard closes, the proceed image shows only if the number entered is
            // already valid.
            setProceedButtonVisible(isPhoneValid());
            mTVBrowseAsGuest.setVisibility(View.VISIBLE);
            buttonLoginTourist.setVisibility(View.VISIBLE);
            mTVLoginInWithEmail.setVisibility(shouldShowEmailLogin() ? View.VISIBLE : View.GONE);
            mButtonCloseOverlay.setVisibility(View.GONE);
            mContainerLogin.setBackgroundColor(getResources().getColor(R.color.transparent00));
            keyboardVisible = false;
            mHintInputMobile.setVisibility(View.VISIBLE);
            containerEmail.setVisibility(View.GONE);
            containerMobile.setVisibility(View.VISIBLE);
            autoScrollEnabled = true;
            // Closing the keyboard always returns to mobile entry, so tourist mode has to be
            // chosen again.
            emailMode = false;
        }
        // Tracks after the state flags are updated, so the screen name matches what is now shown.
        trackScreenView();
        layoutAdjusted = true;
        mContainerLogin.requestLayout();
        lastVisibleBottom = newVisibleBottom;
    }

    /**
     * Every global layout of this view tree goes through onGlobalLayoutChanged, which is where all
     * keyboard state changes start.
     */
    private void registerLayoutListener() {
        mContainerLogin.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> onGlobalLayoutChanged()
        );
    }

    /**
     * Skips only the first call. Later calls clear the number, focus the field and open the
     * keyboard, which in turn expands the overlay through the layout listener.
     */
    private void resetPhoneInput() {
        if (skipNextPhoneReset) {
            skipNextPhoneReset = false;
            return;
        }
        mEdtPhone.getText().clear();
        mEdtPhone.requestFocus();
        clearPhoneError();
        AppUtils.showKeyboard(mEdtPhone, getActivity());
        mSpCountries.applyNormalBackground(mEdtPhone.isFocused());
    }

    //region Tracking
    private void trackScreenView() {
        if (keyboardVisible) {
            if (emailMode) {
                AnalyticsTracker.trackScreenView(getContext(), "EnterEmailScreen", "Enter Email");
                return;
            }
            AnalyticsTracker.trackScreenView(getContext(), "EnterMobileNoScreen", "Enter Mobile No");
        } else {
            DataTrackingManager.getInstance(getContext()).enableEventForwarding();
            AnalyticsTracker.trackScreenView(getContext(), "LandingScreen", "Landing");
        }
    }
    //endregion

    private void saveEnvironment(int environment) {
        // Stores the list position, not the enum, so the stored value depends on the adapter
        // order.
        SharePreferenceUtils.saveInt(getContext(), "KEY_ENV_NEW", environment);
    }

    /**
     * The title shows version name and code; the order of the four labels added below sets the
     * positions that onEnvironmentSelected maps.
     */
    private void setupEnvironmentDialog() {
        String title = "Ver. " + AppUtils.getVersionName(getContext()) + " (" + AppUtils.getVersionCode(getContext()) + ") - Select Environment:";
        envDialog = new AlertDialog.Builder(getContext());
        envDialog.setTitle(title);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("DEV");
        arrayAdapter.add("UAT");
        arrayAdapter.add("PRODUCTION");
        arrayAdapter.add("QA");
        envDialog.setAdapter(arrayAdapter, (dialog, which) -> showEnvironmentConfirm(arrayAdapter, dialog, which));
    }

    /**
     * The adapter is kept in a field and built with the application context, so a recreated view
     * reuses it. A valid config keeps every page loaded off-screen and shows dots only for more
     * than one page; otherwise three pages and three dots are assumed without setting data.
     */
    private void setupViewPager() {
        AppConfigModel model = SharePreferenceUtils.getAppConfig(getContext());
        if (pagerAdapter == null) {
            pagerAdapter = new LandingPageAdapter(getActivity().getApplicationContext());
        }
        mViewPager.setAdapter(pagerAdapter);
        if (isPhoneListValid(model)) {
            pagerAdapter.setData(model);
            mViewPager.setOffscreenPageLimit(model.getWelcomeScreenConfigurations().size());
            if (model.getWelcomeScreenConfigurations().size() > 1) {
                mDotIndicator.setVisibility(View.VISIBLE);
                mDotIndicator.setUpDotIndicator(model.getWelcomeScreenConfigurations().size());
            } else {
                mDotIndicator.setVisibility(View.GONE);
            }
        } else {
            mViewPager.setOffscreenPageLimit(3);
            mDotIndicator.setUpDotIndicator(3);
        }
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * "+60" formats the masked number as MY and any other code as SG. Confirm reads the number and
     * code again when tapped, drops the "+", trims, and calls loginWithCredentials.
     */
    private void showMobileConfirmDialog() {
        AnalyticsTracker.trackScreenViewTitled(getContext(), "LogInSignUpConfirmationPopUp", "Log In/Sign Up", "Confirmation Pop Up");
        final String phone = "+60".equalsIgnoreCase(mSpCountries.getCountryCode())
                ? DisplayFormatter.formatMaskedPhone("MY", mEdtPhone.getText().toString())
                : DisplayFormatter.formatMaskedPhone("SG", mEdtPhone.getText().toString());
        CommonDialogs.showTwoButtonDialogWithIcon(
                getActivity(),
                new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onSecondButtonClick() {
                        AnalyticsTracker.trackButtonTap(getContext(), "LogInSignUpConfirmationPopUp", "ConfirmButton", "Log In/Sign Up", "Tap on Confirm Button");
                        final String countryCode = mSpCountries.getCountryCode().replace("+", "");
                        final String mobileNumber = mEdtPhone.getText().toString().trim();
                        presenter.loginWithCredentials(mobileNumber, countryCode);
                    }

                    @Override
                    public void onFirstButtonClick() {
                        AnalyticsTracker.trackButtonTap(getContext(), "LogInSignUpConfirmationPopUp", "EditButton", "Log In/Sign Up", "Tap on Edit Button");
                        // Edit puts the cursor at the end of the number and opens the keyboard 100
                        // ms after the focus request.
                        mEdtPhone.requestFocus();
                        mEdtPhone.setSelection(mEdtPhone.getText().toString().length());
                        mEdtPhone.postDelayed(() -> refocusField(), 100);
                    }

                    private void refocusField() {
                        if (mEdtPhone != null) {
                            AppUtils.showKeyboard(mEdtPhone, getActivity());
                        }
                    }
                },
                getString(R.string.landing_page_update_and_verify_dialog_title, phone),
                getString(R.string.landing_page_update_and_verify_dialog_description),
                getString(R.string.text_action_edit),
                getString(R.string.text_action_confirm),
                R.drawable.ic_phone
        );
    }

    /**
     * Confirm passes the email to presenter.loginWithMobile. Edit sets emailMode again, because
     * hiding the keyboard in submitLogin cleared it; without that, reopening the keyboard would
     * show the mobile container.
     */
    private void showEmailConfirmDialog(final String email) {
        AnalyticsTracker.trackScreenViewTitled(getContext(), "LogInSignUpConfirmationPopUp", "Login as Tourist", "Confirmation Pop Up");
        CommonDialogs.showTwoButtonDialogWithIcon(
                getActivity(),
                new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onSecondButtonClick() {
                        AnalyticsTracker.trackButtonTap(getContext(), "LogInSignUpConfirmationPopUp", "ConfirmButton", "Login as Tourist", "Tap on Confirm Button");
                        presenter.loginWithMobile(email);
                    }

                    @Override
                    public void onFirstButtonClick() {
                        AnalyticsTracker.trackButtonTap(getContext(), "LogInSignUpConfirmationPopUp", "EditButton", "Login as Tourist", "Tap on Edit Button");
                        emailMode = true;
                        edtEmail.requestFocus();
                        edtEmail.setSelection(edtEmail.getText().toString().length());
                        edtEmail.postDelayed(() -> refocusField(), 100);
                    }

                    private void refocusField() {
                        if (edtEmail != null) {
                            AppUtils.showKeyboard(edtEmail, getActivity());
                        }
                    }
                },
                getString(R.string.landing_page_update_and_verify_dialog_title, email),
                getString(R.string.landing_page_update_and_verify_email_dialog_description),
                getString(R.string.text_action_edit),
                getString(R.string.text_action_confirm),
                R.drawable.ic_phone
        );
    }

    /**
     * Does nothing without a host callback, leaving the three links without their text and
     * handlers.
     */
    private void setupLoginOptions() {
        if (loginListener == null) {
            return;
        }
        ViewTextUtils.setHtmlLinks(
                mTVBrowseAsGuest,
                !loginListener.hasPendingLogin() ? getResources().getString(R.string.landing_page_browse_as_guest) :
                        getResources().getString(R.string.landing_page_continue_as_guest),
                this::onBrowseAsGuestClicked
        );
        ViewTextUtils.setHtmlLinks(
                buttonLoginTourist,
                getResources().getString(R.string.landing_page_login_tourist),
                this::onLoginAsTouristClicked
        );
        ViewTextUtils.setHtmlLinks(
                mTVLoginInWithEmail,
                getResources().getString(R.string.landing_page_login_with_email),
                this::onLoginWithEmailClicked
        );
    }

    /**
     * Each error shown is also sent as a tracking event with its message, and it turns both the
     * field border and the spinner red.
     */
    private void showPhoneError(String errorMessage) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("value", errorMessage);
        AnalyticsTracker.trackEvent(getContext(), "EnterMobileNoScreen", "MobileNoErrorMsg", "Enter Mobile No", "Error Message", jsonObject);
        mErrorMobileNumber.setText(errorMessage);
        mErrorMobileNumber.setVisibility(View.VISIBLE);
        mEdtPhone.setBackgroundResource(R.drawable.bg_white_border_red_radius_4dp);
        mSpCountries.applyErrorBackground();
    }

    /**
     * Needs setupEnvironmentDialog to have run first, because envDialog is null until then.
     */
    private void showEnvironmentDialog() {
        envDialog.show();
    }

    /**
     * Reads the config on every cycle, so a new interval applies from the next page: 8 gives 8000
     * ms, while a missing config or a value of 0 or below gives 5000 ms.
     */
    private void scheduleNextAutoScroll() {
        AppConfigModel model = SharePreferenceUtils.getAppConfig(getContext());
        if (model != null && model.getAutoRotateTime() > 0) {
            handler.postDelayed(autoScrollRunnable, (model.getAutoRotateTime() * 1000));
        } else {
            handler.postDelayed(autoScrollRunnable, (5 * 1000));
        }
    }

    /**
     * Removes every pending post of the runnable, which ends the chain until it is scheduled
     * again.
     */
    private void stopAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable);
    }

    private void setProceedButtonVisible(boolean isVisible) {
        if (mBtnProceedLogin == null) {
            return;
        }
        if (isVisible) {
            mBtnProceedLogin.setVisibility(View.VISIBLE);
        } else {
            mBtnProceedLogin.setVisibility(View.GONE);
        }
    }

    /**
     * "+65" uses the SG rule and any other code the Malaysia rule; the spinner listener caps the
     * length at 8 and 11 digits.
     */
    private boolean isPhoneValid() {
        if (TextUtils.isEmpty(mEdtPhone.getText())) {
            return false;
        }
        String phone = mEdtPhone.getText().toString();
        return "+65".equalsIgnoreCase(mSpCountries.getCountryCode())
                ? ValidationUtils.isSgMobile(phone)
                : ValidationUtils.isMalaysiaMobile(phone);
    }

    @Override
    public void showInvalidMembershipError() {
        CommonDialogs.showErrorDialogWithIcon(
                getActivity(),
                getContext().getString((R.string.generic_dialog_backend_fail_title)),
                getContext().getString(R.string.generic_dialog_fail_invalid_membership),
                getContext().getString(R.string.action_ok),
                R.drawable.ic_phone_fail);
    }

    /**
     * The second button, labelled re-enter email, restores emailMode and reopens the keyboard on
     * the email field; the first, labelled login, is only tracked.
     */
    @Override
    public void showEmailNotFound() {
        AnalyticsTracker.trackScreenViewTitled(getContext(), "EmailDoesNotExistPopup", "Login as Tourist", "Email Not Found Pop Up");
        CommonDialogs.showTwoButtonDialogWithIcon(
                getActivity(),
                new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onSecondButtonClick() {
                        AnalyticsTracker.trackButtonTap(getContext(), "EmailDoesNotExistPopup", "EmailDoesNotExistRe-EnterEmailButton", "Login as Tourist", "Email Not Found Pop Up");
                        emailMode = true;
                        edtEmail.requestFocus();
                        edtEmail.postDelayed(() -> refocusField(), 100);
                    }

                    @Override
                    public void onFirstButtonClick() {
                        AnalyticsTracker.trackButtonTap(getContext(), "EmailDoesNotExistPopup", "EmailDoesNotExistLoginButton", "Login as Tourist", "Email Not Found Pop Up");
                    }

                    private void refocusField() {
                        if (edtEmail != null) {
                            AppUtils.showKeyboard(edtEmail, getActivity());
                        }
                    }
                },
                getString(R.string.landing_page_login_popup_email_not_found_title),
                getString(R.string.landing_page_login_popup_email_not_found_desc),
                getString(R.string.action_login),
                getString(R.string.landing_page_login_popup_email_not_found_button_reenter_email),
                R.drawable.ic_phone_fail
        );
    }

    @Override
    public void showMobileVerification(String email, String sessionId) {
        // Both values are in seconds since the epoch; the count is kept across launches in shared
        // preferences.
        int resendTimes = SharePreferenceUtils.getInt2(getActivity(), "KEY_SHARE_NUM_OF_RESEND", 0);
        long lastTime = SharePreferenceUtils.getLong2(getActivity(), "KEY_SHARE_LAST_TIME_RESEND");
        long currentTime = System.currentTimeMillis() / 1000;

        // the resend counter starts over once an hour has passed since the last resend
        if (lastTime != 0 && (currentTime - lastTime >= 3600L)) {
            resendTimes = 0;
            SharePreferenceUtils.saveLong(getActivity(), "KEY_SHARE_LAST_TIME_RESEND", 0L);
        }
        // Example: a count of 3 with the last resend 4000 s ago resets to 0 and is saved as 1;
        // under an hour, 3 becomes 4. This method only ever writes the last-resend time as 0.
        SharePreferenceUtils.saveInt(getActivity(), "KEY_SHARE_NUM_OF_RESEND", ++resendTimes);

        final String mobileNumber = mEdtPhone.getText().toString();
        final String countryCode = mSpCountries.getCountryCode();

        // The country code is sent with its "+", unlike the sign-up and login paths; the result
        // comes back in handlePhoneResult.
        final Intent intent = new Intent(getActivity(), OTCLoginActivity.class);
        intent.putExtra("OTC screen phone number", mobileNumber);
        intent.putExtra("OTC screen phone country code", countryCode);
        intent.putExtra("OTC screen email", email);
        intent.putExtra("OTC session id", sessionId);
        otpResultLauncher.launch(intent);
    }

    /**
     * Clearing the text already hides any error through the TextWatcher; the error is cleared
     * again 100 ms later.
     */
    public void clearPhoneField() {
        if (mEdtPhone == null) {
            return;
        }
        mEdtPhone.setText("");
        setProceedButtonVisible(false);
        mEdtPhone.postDelayed(() -> clearPhoneError(), 100);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Reports the screen view only after the layout listener has set keyboardVisible at least
     * once.
     */
    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        if (layoutAdjusted) {
            trackScreenView();
        }
    }

    @Override
    public void showErrorDialog() {
        CommonDialogs.showErrorDialogWithIcon(
                getActivity(),
                getResources().getString(R.string.deep_link_error_dialog_title),
                getResources().getString(R.string.login_error_description),
                getResources().getString(R.string.dismiss),
                R.drawable.ic_fail);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void showMobileNoRegisteredMoreThanOnce() {
        final String phone = "+60".equalsIgnoreCase(mSpCountries.getCountryCode())
                ? DisplayFormatter.formatMaskedPhone("MY", mEdtPhone.getText().toString())
                : DisplayFormatter.formatMaskedPhone("SG", mEdtPhone.getText().toString());
        CommonDialogs.showTwoButtonDialogWithDetail(
                getActivity(),
                new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onSecondButtonClick() {
                        if (loginListener != null) {
                            loginListener.onOtpRequested(null, null, null, 1);
                        }
                    }

                    @Override
                    public void onFirstButtonClick() {
                    }
                },
                getString(R.string.landing_page_otc_mobile_no_registered_more_than_one_title, phone),
                getString(R.string.landing_page_otc_mobile_no_registered_more_than_one_description),
                getString(R.string.action_go_back),
                getString(R.string.action_login),
                R.drawable.ic_phone_fail,
                getString(R.string.landing_page_otc_mobile_no_registered_more_than_one_description_2),
                new CommonDialogTwoButtonFragmentV2.TwoButtonMessageListener() {
                    @Override
                    public void onMessageClick() {
                        final Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }

    /**
     * Starts each ready pass with an empty number and no proceed image.
     */
    @Override
    public void onReady() {
        super.onReady();
        if (mEdtPhone != null) {
            mEdtPhone.setText("");

            setProceedButtonVisible(false);
        }
    }

    @Override
    public void dismissOverlay() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The touch listener consumes every touch on the progress view, so taps do not reach the views
     * under it while a request runs.
     */
    @Override
    public void showOverlay() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setOnTouchListener(
                    (v, event) -> true
            );
        }
    }

    /**
     * Only email and session go to the OTC screen here; its result is handled by handleUserResult.
     */
    @Override
    public void showEmailVerification(String email, String sessionId) {
        final Intent intent = new Intent(getActivity(), OTCLoginActivity.class);
        intent.putExtra("OTC screen email", email);
        intent.putExtra("OTC session id", sessionId);
        userResultLauncher.launch(intent);
    }

    /**
     * Also runs for moves made by auto-scroll, so the dots follow both swipes and rotation.
     */
    @Override
    public void onPageSelected(int position) {
        mDotIndicator.selectDot(position);
    }

    /**
     * Does nothing once the fragment has no activity or context.
     */
    @Override
    public void showVerifyLimitError() {
        if (getActivity() == null || getContext() == null) {
            return;
        }
        CommonDialogs.showErrorDialogWithIcon(
                getActivity(),
                getContext().getString(R.string.otp_login_send_to_email_confirm_popup_title),
                getContext().getString(R.string.otp_login_limit_verify),
                getContext().getString(R.string.action_ok),
                R.drawable.ic_phone_fail
        );
    }

    @Override
    public void showEmailNotRegistered() {
        showEmailNotFound();
    }

    @Override
    public void showEmailConfirmation(String email) {
        showEmailConfirmDialog(email);
    }

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Wires all input listeners. Each text change clears the phone error, and choosing +65 or +60
     * sets the maximum length and resets the field; other codes leave both as they are.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflateAndBind(inflater, R.layout.fragment_landing_page, container);
        if (AppUtils.isDebugMode()) {
            mLogoCapita.setOnLongClickListener(this::onLogoLongClicked);
        }

        btnLogin.setOnClickListener(this::onProceedLoginClicked);
        mEdtPhone.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        clearPhoneError();
                    }
                }
        );

        mEdtPhone.setOnFocusChangeListener(this::onPhoneFocusChanged);

        mEdtPhone.setOnEditorActionListener(this::onPhoneEditorAction);

        edtEmail.setOnEditorActionListener(this::onEmailEditorAction);

        edtEmail.setOnFocusChangeListener(this::onEmailFocusChanged);

        mSpCountries.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        RegionEntry selectedRegion = (RegionEntry) parent.getItemAtPosition(position);
                        if ("+65".equalsIgnoreCase(selectedRegion.getRegionCode())) {
                            ViewTextUtils.setMaxLength(mEdtPhone, 8);
                            resetPhoneInput();
                        } else if ("+60".equalsIgnoreCase(selectedRegion.getRegionCode())) {
                            ViewTextUtils.setMaxLength(mEdtPhone, 11);
                            resetPhoneInput();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                }
        );

        mSpCountries.setOnTouchListener(this::onCountryTouched);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the host as the callback only if it implements the interface; otherwise
        // loginListener stays null.
        if (context instanceof LogInFragment.LogInCallback) {
            loginListener = (LogInFragment.LogInCallback) context;
        }
    }

    /**
     * Injection has to come first because the setup steps below use the presenter. After the view
     * setup, a "DEEPLINK_MODEL" extra opens login or forgot password once and is then removed from
     * the intent; any other screen type returns and leaves the extra in place.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ComponentProvider.provideSessionComponent().inject(this);
        WindowUtils.setLightStatusBar(getView());
        presenter.onResult(this);
        setupEnvironmentDialog();
        setupViewPager();
        setupLoginOptions();
        scheduleNextAutoScroll();

        if (mButtonCloseOverlay != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mButtonCloseOverlay.getLayoutParams();
            // Pushes the close button below the status bar by its height.
            params.topMargin = AppUtils.getStatusBarHeight(getContext());
        }
        registerLayoutListener();
        if (getActivity().getIntent().hasExtra("DEEPLINK_MODEL")) {
            DeepLinkParams deepLinkParams = (DeepLinkParams) getActivity().getIntent().getSerializableExtra("DEEPLINK_MODEL");
            if (deepLinkParams != null) {
                final String type = deepLinkParams.screen_type;
                if ("login".equals(type)) {
                    if (loginListener != null) {
                        loginListener.onLoginRequested();
                    }
                } else if ("forgot_password".equals(type)) {
                    if (loginListener != null) {
                        loginListener.onForgotPassword();
                    }
                } else {
                    return;
                }
                getActivity().getIntent().removeExtra("DEEPLINK_MODEL");
            }
        }
    }

    @OnClick(R.id.btn_proceed_login)
    public void onBtnProceedLoginClicked(View view) {
        ViewTextUtils.disableViewTemporarily(view);

        submitLogin();
    }

    /**
     * Ignored in PROD. The fifth tap in a row opens the environment picker and resets the count,
     * so every fifth tap after that opens it again.
     */
    @OnClick(R.id.logo_capita_star)
    public void onChangeEnvironment() {
        if (AppConfig.Environment.PROD == AppUtils.getEnvironment(getContext())) {
            return;
        }
        if (++envTapCount == 5) {
            showEnvironmentDialog();
            envTapCount = 0;
        }
    }

    /**
     * Only hides the keyboard; the layout listener then notices the change and restores the
     * landing state.
     */
    @OnClick(R.id.btn_close_overlay)
    public void onCloseOverlay() {
        if (emailMode) {
            AnalyticsTracker.trackButtonTap(getContext(), "EnterEmailScreen", "CloseButton", "Enter Email", "Tap on Close Button");
        } else {
            AnalyticsTracker.trackButtonTap(getContext(), "EnterMobileNoScreen", "CloseButton", "Enter Mobile No", "Tap on Close Button");
        }
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        // The presenter's onRetry runs before the view is torn down.
        presenter.onRetry();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The launchers are registered once per fragment, so they are released with it and not
        // with its view.
        if (otpResultLauncher != null) {
            otpResultLauncher.unregister();
        }
        if (userResultLauncher != null) {
            userResultLauncher.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Detaching this fragment also finishes its host activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the auto-scroll that onStop removed. The post from onActivityCreated is removed
        // first, so only one chain runs.
        stopAutoScroll();
        scheduleNextAutoScroll();
    }

    @Override
    public void onStop() {
        // Removes pending auto-scroll posts so the pager is not advanced while stopped; onStart
        // schedules them again.
        stopAutoScroll();
        super.onStop();
    }
    //endregion
}
