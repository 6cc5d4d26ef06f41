/*
 * Keeps the stored access token usable before an SsoView reloads. checkAccessToken refreshes the
 * token when UserManager reports it expired and otherwise goes straight to onAccessTokenReady. A
 * refresh saves the new token, its expiry and the update time in the credentials before taking
 * that same step. onAccessTokenReady checks the app version and asks the view, if one is still
 * attached, to schedule a reload.
 */
package app.nativelogin.presenter2;

import app.config.AppConfig;
import app.logging.AppLog;
import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;

import com.zalverio.app.capitastar.module.nativelogin.model.AccessTokenModel;
import com.zalverio.app.capitastar.module.nativelogin.sso.view.SsoView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.AppUtils;

import java.util.Calendar;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class NativeLoginPresenter implements NativeLoginContract {

  /**
   * The pending token request; each refresh cancels it first, and so does onRetry.
   */
  private Subscription subscription;
  private SsoView view;

  public NativeLoginPresenter() {

  }

  /**
   * Drops the view so later callbacks find none. Any pending subscription gets unsubscribe() first.
   */
  @Override
  public void onRetry() {
    if (subscription != null) {
      subscription.unsubscribe();
    }
    this.view = null;
  }

  @Override
  public void onResult(Object object) {
    setView((SsoView) object);
  }

  @Override
  public void refreshAccessToken() {
    if (subscription != null) {
      subscription.unsubscribe();
    }

    // No refresh starts without a view, though a previous subscription has still had unsubscribe()
    // called.
    if (view == null) {
      return;
    }
    subscription = ApiServices.getUserService()
        .requestAccessToken(AppConfig.getClientId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<AccessTokenModel>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onNext(AccessTokenModel accessTokenModel) {
            // The token, its expiry and the local time of this update are written together and
            // saved before the reload is scheduled, so the reloaded view sees them.
            UserManager.getInstance().getCredentials().accessToken = accessTokenModel.getAccessToken();
            UserManager.getInstance().getCredentials().accessTokenExpiredDate = accessTokenModel.getExpiryDate();
            UserManager.getInstance().getCredentials().accessTokenUpdatedDate = Calendar.getInstance().getTimeInMillis();
            UserManager.getInstance().saveCredentials();

            onAccessTokenReady();
          }

          @Override
          public void onError(Throwable e) {
            // A no-network error calls retryOnNetwork on the view; any other error shows the load
            // error.
            AppLog.info(e.getMessage());
            if (NetworkErrorUtils.isNoNetworkError(e)) {
              getView(NativeLoginPresenter.this).retryOnNetwork();
            } else {
              getView(NativeLoginPresenter.this).showLoadError();
            }
          }
        });
  }

  public void setView(SsoView view) {
    this.view = view;
  }


  /**
   * The version check runs even when no view is attached; only the reload needs a view.
   */
  public void onAccessTokenReady() {
    AppUtils.checkAppVersion();
    if (view != null) {
      view.scheduleReload();
    }
  }

  @Override
  public void checkAccessToken() {
    AppLogger.debug("compareAccessTokenExpireDate");
    if (UserManager.getInstance().isAccessTokenExpired()) {
      refreshAccessToken();
    } else {
      onAccessTokenReady();
    }
  }

  static SsoView getView(NativeLoginPresenter presenter) {
    return presenter.view;
  }
}
