/*
 * Declares the access token refresh and the expiry check offered to a login view.
 */
package app.nativelogin.presenter2;

import app.ui.base.ViewCallback;

/**
 * The native login contract
 */
public interface NativeLoginContract extends ViewCallback {

  void refreshAccessToken();

  void checkAccessToken();
}
