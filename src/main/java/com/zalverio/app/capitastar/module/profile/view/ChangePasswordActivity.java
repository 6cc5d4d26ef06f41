/*
 * Screen where the user changes their password by entering the old one and a new one. Typing
 * clears a field's error, and the new password is checked with ValidationUtils.validatePassword
 * when its field loses focus and again on submit. A tap on the save button runs
 * submitPasswordChange. It checks both fields, checks connectivity, builds a PasswordChangeRequest
 * and passes it to the injected presenter. The ChangePasswordView overrides below toggle the
 * progress overlay, flag a wrong old password, and show success or failure dialogs.
 */
package com.zalverio.app.capitastar.module.profile.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import app.analytics.AnalyticsTracker;
import app.dranoto.ProfileUpdateView;
import app.network.errors.NetworkErrorUtils;
import app.ui.base.FragmentHostActivity;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.profile.model.PasswordChangeRequest;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomStickyButton;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import javax.inject.Inject;
import util.common.ComponentProvider;

public class ChangePasswordActivity extends FragmentHostActivity implements ChangePasswordView, CustomToolbarView.ToolbarListener, View.OnClickListener, View.OnFocusChangeListener {

	@BindView(R.id.toolbar)
	CustomToolbarView mToolbarView;

	/**
	 * Filled by the inject call in onCreate and null before it, so nothing may use it earlier.
	 */
	@Inject
	ProfileUpdateView presenter;

	@BindView(R.id.til_change_pw_old_password)
	CustomTextInputLayoutV2 mTilOldPassword;

	@BindView(R.id.edit_text_change_pw_old_password)
	CustomEditText mEdtOldPassword;

	@BindView(R.id.til_change_pw_new_password)
	CustomTextInputLayoutV2 mTilNewPassword;

	@BindView(R.id.edit_text_change_pw_new_password)
	CustomEditText mEdtNewPassword;

	/**
	 * The only view registered with this activity as its click listener, so onClick acts on it
	 * alone.
	 */
	@BindView(R.id.btn_save)
	CustomStickyButton mBtnResetPassword;

	/**
	 * A FrameLayout shown and hidden as a whole by showProgressBar and hideProgressBar.
	 */
	@BindView(R.id.change_password_progressbar_space)
	FrameLayout mProgressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password_profile);
		// Injection must come before the presenter call on the next line, since the presenter
		// field is empty until then.
		ComponentProvider.provideSessionComponent().inject(this);
		// Hands this activity to the presenter before any request can be submitted, because
		// submitting only happens on a later button tap.
		presenter.onResult(this);
		WindowUtils.setTransparentStatusBar(this);

		// setup toolbar
		mToolbarView.setTitle(R.string.change_pw_profile_toolbar_title);
		mToolbarView.setCallbackAction(this);
		// The bound view fields are used here and just above, so they must already be populated
		// once setContentView returns.
		setupListeners();
		setSwipeLocked(true);
	}

	@Override
	protected void onViewDidAppear() {
		super.onViewDidAppear();
		AnalyticsTracker.trackScreenView(this, "ChangePasswordScreen", "Change Password");
	}

	private void setupListeners() {
		mEdtOldPassword.setOnFocusChangeListener(this);
		mEdtOldPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only clears the error once the field holds any character; it never raises one,
				// so emptying the field shows nothing until the next submit.
				if (!TextUtils.isEmpty(mEdtOldPassword.getText().toString())) {
					mTilOldPassword.clearError();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mEdtNewPassword.setOnFocusChangeListener(this);
		mEdtNewPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Same rule as the old-password field: typing clears the message, and strength
				// errors return only on blur or submit.
				if (!TextUtils.isEmpty(mEdtNewPassword.getText().toString())) {
					mTilNewPassword.clearError();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mBtnResetPassword.setOnClickListener(this);
	}

	/**
	 * Clearing focus fires onFocusChange for a focused field, so the blur validation of the new
	 * password runs before the submit checks.
	 */
	private void clearCurrentFocus() {
		View current = getCurrentFocus();
		if (current != null)
			current.clearFocus();
	}

	private void onErrorDismissed() {
		AnalyticsTracker.trackButtonTap(getContext(), "ChangePasswordErrorMsgPopUp", "ChangePasswordErrorDismissButton", "Change Password", "Tap on Error Message Dismiss Button");
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing HomeActivity in the task,
	 * this one included; this method itself never calls finish.
	 */
	private void goToHome() {
		AnalyticsTracker.trackButtonTap(getContext(), "ChangePasswordSuccessfulMsgPopUp", "ChangePasswordSuccessfulDismissButton", "Change Password", "Tap on Successful Message Dismiss Button");
		Intent intent = new Intent(this, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onLeftClick() {
		// Logs the same analytics event as onBackPressed, so toolbar back and system back are
		// counted together.
		AnalyticsTracker.trackButtonTap(this, "ChangePasswordScreen", "ChangePasswordBackButton", "Change Password", "Tap on Back Button");
		finish();
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.onRetry();
	}

	@Override
	public void onBackPressed() {
		AnalyticsTracker.trackButtonTap(this, "ChangePasswordScreen", "ChangePasswordBackButton", "Change Password", "Tap on Back Button");
		super.onBackPressed();
	}

	/**
	 * Both emptiness checks run without short-circuiting, so both messages can show at once, and
	 * trimming makes a field of only spaces count as empty. The strength check runs only when both
	 * are filled, so it never overwrites an empty-field message. For example, old "abc" with a
	 * blank new field shows only the new-password empty error and sends nothing.
	 */
	private void submitPasswordChange() {
		clearCurrentFocus();
		boolean isAllValid = true;
		if (TextUtils.isEmpty(mEdtOldPassword.getText().toString().trim())) {
			mTilOldPassword.showError("Please enter your old password");
			isAllValid = false;
		}
		if (TextUtils.isEmpty(mEdtNewPassword.getText().toString().trim())) {
			mTilNewPassword.showError("Please enter your new password");
			isAllValid = false;
		}
		if (isAllValid) { //continue to validate then
			String errorPassword = ValidationUtils.validatePassword(mEdtNewPassword.getText().toString(), getContext());
			// validatePassword returns the literal ValidPassword on success and otherwise the
			// message to display.
			if (!"ValidPassword".equals(errorPassword)) {
				mTilNewPassword.showError(errorPassword);
				isAllValid = false;
			} else mTilNewPassword.clearError();
		}
		if (isAllValid) {
			// With no network only a dialog appears; the fields keep their text and no request is
			// built.
			if (!NetworkErrorUtils.isNetworkAvailable()) {
				CommonDialogs.showNoNetworkDialog(getContext());
			} else {
				PasswordChangeRequest request = new PasswordChangeRequest();
				// Requires UserManager to hold credentials, since customerNo is read from them
				// directly.
				request.setCustomerNumber(UserManager.getInstance().getCredentials().customerNo);
				// The passwords are sent as typed, untrimmed, even though emptiness was judged on
				// trimmed text.
				request.setOldPassword(mEdtOldPassword.getText().toString());
				request.setPassword(mEdtNewPassword.getText().toString());
				presenter.submitProfile(request);
			}
		}
	}

	@Override
	public void hideProgressBar() {
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void showProgressBar() {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void showWrongOldPasswordError() {
		mTilOldPassword.showError("Old password is not correct");
	}

	@Override
	public void onPasswordChanged() {
		AnalyticsTracker.trackScreenViewNamed(this, "ChangePasswordSuccessfulMsgPopUp", "Change Password", "Successful Message Pop Up");
		// Dismissing the success dialog runs goToHome.
		CommonDialogs.showGenericErrorDialogWithIcon(this, this::goToHome, getString(R.string.text_description_change_password_popup), "", getString(R.string.action_go_to_home), R.drawable.img_success_password);
	}

	@Override
	public void showError() {
		AnalyticsTracker.trackScreenViewNamed(this, "ChangePasswordErrorMsgPopUp", "Change Password", "Error Message Pop Up");
		// Dismissing this dialog only logs the tap through onErrorDismissed; the form keeps its
		// contents.
		CommonDialogs.showGenericErrorDialogWithIcon(this, this::onErrorDismissed, getString(R.string.change_pw_profile_dialog_fail_title), getString(R.string.change_pw_profile_dialog_fail_des), getString(R.string.dismiss), R.drawable.ic_burn_fail);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(mBtnResetPassword)) {
			AnalyticsTracker.trackButtonTap(this, "ChangePasswordScreen", "ChangePasswordButton", "Change Password", "Tap on Change Password Button");
			submitPasswordChange();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.edit_text_change_pw_old_password:
				mTilOldPassword.onFocusChanged(hasFocus);
				break;
			case R.id.edit_text_change_pw_new_password:
				mTilNewPassword.onFocusChanged(hasFocus);
				// The new password is validated whenever it loses focus, whatever it holds, so
				// leaving it blank shows whatever message validatePassword gives for that input.
				if (!hasFocus) {
					String errorPassword = ValidationUtils.validatePassword(mEdtNewPassword.getText().toString(), getContext());
					if (!"ValidPassword".equals(errorPassword)) {
						mTilNewPassword.showError(errorPassword);
					} else
						mTilNewPassword.clearError();
				}
				break;
		}
	}
}
