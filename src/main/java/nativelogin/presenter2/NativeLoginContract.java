/*
 * Extends ViewCallback with the sign-up actions: two opt-in requests carrying a SignUpParamModel,
 * and a phone-number profile update.
 */
package nativelogin.presenter2;

import com.zalverio.app.capitastar.module.nativelogin.model.SignUpParamModel;

import app.ui.base.ViewCallback;

public interface NativeLoginContract extends ViewCallback {
    void optInWithFToken(SignUpParamModel model);

    void optInWithAccessToken(SignUpParamModel model);

    void updateProfile(String countryCode, String phoneNo);
}
