/*
 * Splash-style login step. On activity creation it injects the presenter and registers itself with
 * it. It then shows a progress overlay and loads a logo and a background named by the stored
 * welcome configuration. Once the images are ready, or there is no configuration, it hides the
 * progress and asks the presenter to check the access token; when offline it shows a no-network
 * dialog instead. The SsoView methods show error or no-network dialogs whose retries ask the
 * presenter to refresh the token, and scheduleReload forwards to the host's ReloadListener after a
 * short delay.
 */
package com.zalverio.app.capitastar.module.nativelogin.sso.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FitXCropYImageView;
import com.zalverio.app.capitastar.managers.WelcomeConfigManager;
import com.zalverio.app.capitastar.module.nativelogin.login.view.LogInFragment;
import com.zalverio.app.capitastar.module.nativelogin.model.AppConfigModel;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.BitmapBatchLoader;

import app.ui.base.BackHandlingFragment;
import app.network.errors.NetworkErrorUtils;
import app.nativelogin.presenter2.NativeLoginContract;
import util.common.ComponentProvider;

import java.util.HashMap;

import javax.inject.Inject;

public class SsoFragment extends BackHandlingFragment implements  SsoView {

    /**
     * Package-visible so SsoFragment_ViewBinding can assign them; unbind sets them back to null,
     * which is why the view code checks for null.
     */
    @BindView(R.id.sso_background) FitXCropYImageView mSsoBackground;
    @BindView(R.id.sso_cs_logo) ImageView mSsoCsLogo;
    @BindView(R.id.sso_progressbar) RelativeLayout mProgressBar;

    /**
     * Assigned by SsoFragment_MembersInjector during inject() in onActivityCreated, so it is null
     * before that call.
     */
    @Inject NativeLoginContract presenter;

    /**
     * Taken from the host context in onAttach.
     */
    private ReloadListener reloadListener;

    /**
     * Runs before every token check started from here; the dialog's retry goes straight to
     * checkAccessToken without testing the network again.
     */
    private void checkNetworkThenLoad() {
        if (!NetworkErrorUtils.isNetworkAvailable()) {
            CommonDialogs.showNoNetworkDialogForContext(getContext(), () -> retryLoad());
            return;
        }
        presenter.checkAccessToken();
    }

    private void retryLoad() { //user click retry when device can't connect to internet
        presenter.checkAccessToken();
    }

    private void notifyReloadListener() {
        if (reloadListener != null) reloadListener.scheduleReload();
    }

    /**
     * Keys must match the ones put into the request map in loadSsoImages. A null mSsoBackground
     * means the views were unbound before loading finished, so nothing is touched. If either
     * bitmap is missing, neither is applied, yet both views are still shown and the flow
     * continues, so a failed image never stops login.
     */
    private void onImagesLoaded(HashMap map) {
        if (mSsoBackground == null) return;

        Bitmap logo = (Bitmap) map.get("logo");
        Bitmap background = (Bitmap) map.get("background");

        if (logo != null && background != null) {
            mSsoBackground.setImageBitmap(background);
            mSsoCsLogo.setImageBitmap(logo);
        }

        mSsoCsLogo.setVisibility(View.VISIBLE);
        mSsoBackground.setVisibility(View.VISIBLE);

        finishLoading();
    }

    /**
     * Unlike the retry from checkNetworkThenLoad, both dialog retries ask for a token refresh.
     */
    private void retryAfterError() {
        presenter.refreshAccessToken();
    }

    private void retryAfterNetwork() {
        presenter.refreshAccessToken();
    }

    /**
     * A null view means the fragment's view is gone, so the progress and the token check are
     * skipped.
     */
    private void finishLoading() {
        if (getView() == null)
            return;

        hideProgress();
        checkNetworkThenLoad();
    }

    /**
     * Reads the configuration already stored; the fetch started later in onActivityCreated does
     * not change what this call loads. With no stored configuration, the views are shown with
     * whatever they already hold and the flow moves on at once.
     */
    private void loadSsoImages() {
        AppConfigModel config = SharePreferenceUtils.getWelcomeConfiguration(getContext());

        if (config != null) {
            String background = config.getSplashScreenBackground();
            String logo = config.getCapitaStarLogo();

            BitmapBatchLoader loader = new BitmapBatchLoader(getActivity().getApplicationContext(), this::onImagesLoaded);

            HashMap<String, String> images = new HashMap();
            images.put("logo", logo);
            images.put("background", background);
            loader.load(images);

        } else {
            mSsoCsLogo.setVisibility(View.VISIBLE);
            mSsoBackground.setVisibility(View.VISIBLE);

            finishLoading();
        }
    }

    @Override
    public void showLoadError() {
        CommonDialogs.showGenericErrorDialogWithIcon(getActivity(), () -> retryAfterError(),
                getString(R.string.deal_detail_get_deal_error), getString(R.string.promotion_code_dialog_timeout_des),
                getString(R.string.try_again), R.drawable.ic_burn_fail);
    }

    /**
     * The null checks cover calls made after the views were unbound.
     */
    public void hideProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void showProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Injection must come first: with no stored configuration, loadSsoImages reaches
     * presenter.checkAccessToken synchronously.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);

        showProgress();
        loadSsoImages();
        WelcomeConfigManager.getInstance().fetchWelcomeConfig();
    }

    /**
     * The host must implement LogInFragment.LogInCallback or a RuntimeException is thrown; the
     * context is then cast to ReloadListener, so it must implement that too.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof LogInFragment.LogInCallback)) {
            throw new RuntimeException(context.toString() + "must implement OnLogInCallBackListener");
        }

        reloadListener = (ReloadListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_sso, container);
    }

    @Override
    public void onDestroyView() {
        // The presenter is still null if onActivityCreated never ran.
        if (presenter != null) presenter.onRetry();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void retryOnNetwork() {
        CommonDialogs.showNoNetworkDialogForContext(getContext(), () -> retryAfterNetwork());
    }

    @Override
    public void scheduleReload() {
        // Uses the calling thread's Looper, so the caller must be on a thread that has one; the
        // host is notified 200 ms later.
        new Handler().postDelayed(()-> {
            notifyReloadListener();
        }, 200);
    }

    /**
     * Implemented by the host that the fragment attaches to.
     */
    public interface ReloadListener {
        void scheduleReload();
    }
}
