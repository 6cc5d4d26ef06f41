/*
 * Presenter contract that adds a login call to the view callbacks.
 */
package app.login.presenter;

import com.zalverio.app.capitastar.module.nativelogin.model.LoginParam;

import app.ui.base.ViewCallback;

public interface LoginPresenter extends ViewCallback {
    void login(LoginParam param);
}
