/*
 * Callbacks through which a login screen learns the outcome of a login: success with a
 * UserResponseModel, plain failure, finishing with no user, errors for invalid membership, expired
 * or incorrect codes, the verify limit and generic failure, and a new session id.
 */
package com.zalverio.app.capitastar.module.otcscreen.view;

import com.zalverio.app.capitastar.module.nativelogin.model.UserResponseModel;

import app.ui.base.ContextProvider;

public interface OtcLoginView extends ContextProvider {
    void showInvalidMembershipError();

    void finishWithoutUser();

    void onLoginSuccess(UserResponseModel userResponseModel);

    void onLoginFailed();

    void showCodeExpired();

    void showCodeIncorrect();

    void showGenericFailure();

    void showVerifyLimitError();

    void updateSessionId(String sessionId);
}
