/*
 * Decides how each URL requested inside a WebView is handled and reports progress through an
 * optional WebViewCallback set with setCallback. Web URLs that map to app screens or deep-link
 * paths are routed natively, PDFs are opened with UrlUtils, and any other web URL loads in the
 * WebView with the loading state turned on. Non-web schemes are never loaded by the WebView.
 * onPageFinished turns loading off again. The context must be an Activity, because onPageFinished
 * casts it.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.data.UrlUtils;

import app.ui.base.FragmentHostActivity;
import app.deeplink.DeepLinkParams;
import app.logging.AppLogger;

public class HomeWebViewClient extends WebViewClient {
    /**
     * Nothing in this class resets it, so only the first matching redirect is opened for this
     * client's lifetime.
     */
    private boolean redirectHandled; // Flag to prevent repeated redirection
    private WebViewCallback callback;
    private Context context;

    public HomeWebViewClient(Context context) {
        this.context = context;
    }

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Host hooks for loading state, the URL shown, finished pages and redirects.
     */
    public interface WebViewCallback {
        void onUrlLoaded(String url);
        void onPageLoaded(WebView view);
        void hideLoading();
        void showLoading();
        void onRedirect();
        void setWebLoading(boolean isLoading);

        void onNavigationStart();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Loading is cleared before the Activity check, so it still goes off while the screen is
        // closing; only the page callbacks are skipped then.
        if (callback != null) callback.setWebLoading(false);
        if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
            if(callback != null) {
                callback.onUrlLoaded(url);
                callback.onPageLoaded(view);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The load is cancelled first, so an invalid certificate never lets the page load, even
        // when no dialog can be shown.
        handler.cancel();
        try {
            if (context instanceof FragmentHostActivity) {
                Activity activity = (FragmentHostActivity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                    builder.setNegativeButton("Cancel", null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            } else {
                return;
            }
        } catch (Exception e) {
            AppLogger.error("Error in onReceivedSslError: " + e.getMessage());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // A true return keeps the WebView from loading the URL, and false lets it load. Checks run
        // in order, so a URL that is both a universal link and a deep-link path opens directly
        // without fetching.
        if (UrlUtils.isWebScheme(url)) {
            if(UrlUtils.isUniversalLinkWithScreenType(context, url)) {
                NavigationHelper.openDeepLinkScreen(url, context);
                return true;
            } else if (UrlUtils.isDeepLinkPath(context, url)) {
                // The URL is resolved asynchronously, and its loading state is shown through the
                // callback while that happens.
                UrlUtils.fetchLink(url, new UrlUtils.LinkDataCallback() {
                    @Override
                    public void onShowLoading() {
                        if(callback != null) {
                            callback.showLoading();
                        }
                    }
                    @Override
                    public void onHideLoading() {
                        if(callback != null) {
                            callback.hideLoading();
                        }
                    }

                    @Override
                    public void onOpenInBrowser() {
                    }

                    @Override
                    public void onResponse(DeepLinkParams params) {
                        try {
                            // Only a non-empty screen_type is routed. A null params object throws
                            // here and is only logged.
                            if (!TextUtils.isEmpty(params.screen_type)) {
                                NavigationHelper.routeDeepLink(params, context);
                            }
                        } catch (NullPointerException e) {
                            AppLogger.debug(e.toString());
                        }
                    }
                });
                return true;
            } else if (url.toLowerCase().endsWith(".pdf")) {
                UrlUtils.openUrl(context,false, url);
                return true;
            } else {
                // Loading is switched on only for a URL the WebView loads: only its page finishing
                // switches it off again.
                if(callback != null) {
                    callback.onNavigationStart();
                    callback.setWebLoading(true);
                    callback.onUrlLoaded(url);
                }
                return false;
            }
        } else {
            if(UrlUtils.isUniversalLinkWithScreenType(context, url)){
                NavigationHelper.openDeepLinkScreen(url, context);
            } else {
                // Bank redirect callbacks are opened only once; other schemes are handed to the system
                Uri uri = Uri.parse(url);
                // All three parts must match, ignoring case: host and scheme from string
                // resources, and the path exactly "/redirect".
                if (context.getResources().getString(R.string.dbs_deeplink_host).equalsIgnoreCase(uri.getHost())
                        && "/redirect".equalsIgnoreCase(uri.getPath())
                        && context.getResources().getString(R.string.dbs_scheme).equalsIgnoreCase(uri.getScheme())) {
                    // A repeat of the redirect is ignored, but it still returns true, so the
                    // WebView does not load it either.
                    if (!redirectHandled) {
                        redirectHandled = true;
                        callback.onRedirect();
                        UrlUtils.openUri(context, url);
                    }
                } else {
                    // Loading is stopped before the URI is passed out, so the WebView keeps the
                    // current page.
                    view.stopLoading();
                    UrlUtils.openUri(context, url);
                }
            }
            return true;
        }
    }
}
