/*
 * Callbacks through which sign-up logic drives its screen: error messages, the progress overlay,
 * starting OTC verification, and success with the returned user, plus a context through
 * ContextProvider.
 */
package com.zalverio.app.capitastar.module.nativelogin.signup.view;

import com.zalverio.app.capitastar.module.nativelogin.model.UserResponseModel;

import app.ui.base.ContextProvider;

public interface SignUpView extends ContextProvider {

    void showGenericFailure();

    void showSignUpError();

    void hideProgressOverlay();

    void showEmailInUse();

    void showPromoCodeError(String message);

    void openOtcVerification(int duration);

    void showVerifyLimitError();

    void onSignUpSuccess(UserResponseModel userResponseModel);

    void showProgressOverlay();
}
