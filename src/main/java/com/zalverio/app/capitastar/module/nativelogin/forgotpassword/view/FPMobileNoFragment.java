/*
 * Runs the mobile-number step of password recovery. The number entered is checked locally for
 * presence and phone format, then sent to the injected presenter only when the network is
 * available. The presenter answers through onMobileNoChecked, which either passes the number to
 * the host's listener or shows a mismatch error and logs it to analytics. Setup depends on
 * lifecycle order: the host must implement OnFPMobileNoCallBackListener at attach time, and views
 * are bound in onCreateView. The presenter is then injected and given this view in
 * onActivityCreated, before the input listeners are wired.
 */
package com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import app.analytics.AnalyticsTracker;

import app.network.errors.NetworkErrorUtils;

import app.ui.base.BackHandlingFragment;

import nativelogin.presenter.ForgotPasswordMobileContract;

import util.common.ComponentProvider;

public class FPMobileNoFragment extends BackHandlingFragment implements FPMobileNoView {

    @Inject
    ForgotPasswordMobileContract presenter;

    @BindView(R.id.edittext_forgot_password_mobile_number)
    CustomEditText mEdtMobileNumber;
    @BindView(R.id.til_forgot_password_mobile_number)
    CustomTextInputLayoutV2 mTilMobileNumber;
    @BindView(R.id.forgot_password_progressbar)
    RelativeLayout mRlProgressBar;
    @BindView(R.id.toolbar_step)
    CustomStepToolbar mCustomToolbarStep;
    @BindView(R.id.message)
    TextView mMessage;

    /**
     * Host activity, set in onAttach, which throws if the host does not implement the interface.
     */
    private OnFPMobileNoCallBackListener callbackListener;

    /**
     * Called only after an error is shown, so the payload carries that error text, for example
     * "Mobile number does not match with any profile".
     */
    private void trackErrorMessage() {
        JsonObject payload = buildErrorPayload();
        AnalyticsTracker.trackEvent(getContext(), "ForgotPasswordScreen1", "ForgotPasswordErrorMsg", "Forgot Password 1", "Error Message", payload);
    }

    /**
     * Trimmed so a value of only spaces counts as empty in validateInput.
     */
    private String getMobileNumber() {

        return mEdtMobileNumber.getText().toString().trim();
    }

    private JsonObject buildErrorPayload() {
        JsonObject payload = new JsonObject();
        payload.addProperty("value", mTilMobileNumber.getError());

        return payload;
    }


    /**
     * Runs from onActivityCreated, after binding, so the edit text and layout fields are already
     * set.
     */
    private void setupViews(){
        mEdtMobileNumber.setOnFocusChangeListener(this::onFocusChanged);
        mEdtMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text callbacks can arrive after unbind has nulled the fields, so this returns
                // early instead of failing.
                if (mEdtMobileNumber == null) {
                    return;
                }
                // Any edit removes the current error until the next validation.
                mTilMobileNumber.clearError();
            }
        });
        mMessage.setText(getResources().getString(R.string.forgot_password_mobile_no, "mobile number"));
    }
    /**
     * Validation runs when focus leaves the field, so errors appear on exit and not on every
     * keystroke.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        if (mTilMobileNumber != null) {
            mTilMobileNumber.onFocusChanged(hasFocus);
            if (!hasFocus) {
                validateInput();
            }
        }
    }

    /* ===========================
            Handle click event.
     ================================ */
    private void onCloseClicked() {
        DataTrackingManager.getInstance(getContext()).trackEventWithAction("ButtonTap", "ForgotPasswordScreen1", "CloseButton");
        DataTrackingManager.getInstance(getContext()).trackEventWithValue("Forgot Password 1 - Tap on Close Button", "ButtonTap", "ForgotPasswordScreen1", "CloseButton");

        // Guarded because a close tap could arrive before onAttach sets the listener or after the
        // fragment detaches.
        if (callbackListener != null) {
            callbackListener.onBackPressed();
        }
    }

    @OnClick(R.id.forgot_password_btn_submit)
    public void submitOnclick() {
        AnalyticsTracker.trackButtonTap(getContext(),
                     "ForgotPasswordScreen1",
                "ContinueButton",
                "Forgot Password 1",
                "Tap on Continue Button");

        // Submission may stop at validation or at the network check, but the keyboard is still
        // hidden and focus cleared below in every case.
        submitMobileNumber();
        AppUtils.hideKeyboard(getActivity());

        mTilMobileNumber.clearFocus();
    }

    private void submitMobileNumber() {
        // Validation comes first so an invalid number never triggers the offline dialog or a
        // presenter call.
        if (!validateInput()) {
            return;
        }

        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialog(getContext());
            return;
        }

        presenter.checkMobileNumber(getMobileNumber());
    }

    /**
     * Returns true only for a non-empty number accepted by ValidationUtils.isPhoneNumber, and
     * shows the first failing message. For example, "   " trims to "" and shows "Please enter your
     * mobile number", while "abc" fails the format check and shows "Mobile number is invalid".
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(getMobileNumber())) {
            mTilMobileNumber.showError("Please enter your mobile number");
            return false;
        }

        if (!ValidationUtils.isPhoneNumber(getMobileNumber())) {
            mTilMobileNumber.showError("Mobile number is invalid");
            return false;
        }

        mTilMobileNumber.clearError();
        return true;

    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        DataTrackingManager.getInstance(getContext()).trackSimpleEvent("ScreenView", "ForgotPasswordScreen1");
        DataTrackingManager.getInstance(getContext()).trackNamedEvent("Forgot Password 1 - View Screen", "ScreenView", "ForgotPasswordScreen1");
    }


    @Override
    public void onMobileNoChecked(Boolean matched) {
        // On a match the trimmed field text is read again here and passed on, so it must not
        // change between submit and this callback.
        if (matched) {
            callbackListener.onMobileNoConfirmed(getMobileNumber());
        } else {
            mTilMobileNumber.showError("Mobile number does not match with any profile");
            trackErrorMessage();
        }
    }

    @Override
    public void hideProgress() {
        // Null checks cover presenter callbacks that arrive after the views were unbound.
        if (mRlProgressBar != null) {
            mRlProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if (mRlProgressBar != null) {
            mRlProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before the presenter calls below, because the presenter field stays
        // null until then.
        ComponentProvider.provideSessionComponent().inject(this);
        WindowUtils.setLightStatusBar(getView());
        presenter.onResult(this);
        setupViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFPMobileNoCallBackListener) {
            callbackListener = (OnFPMobileNoCallBackListener) context;
        } else {
            throw new RuntimeException(context.toString() + "must implement OnFPMobileNoCallBackListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflateAndBind(inflater, R.layout.fragment_forgot_pwd_validate_mobile_no, container);
        return layout;
    }

    @Override
    public void onDestroyView() {
        // The presenter is called before the superclass tears down the view.
        presenter.onRetry();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewCompat.requestApplyInsets(view);
        // The close button reports through the same callback path as back navigation, with
        // tracking first.
        mCustomToolbarStep.setCloseCallback(this::onCloseClicked);
    }

    /**
     * Must be implemented by the hosting context, which receives the confirmed number or a back
     * request.
     */
    public interface OnFPMobileNoCallBackListener {
        void onMobileNoConfirmed(String mobileNo);
        void onBackPressed();
    }
}
