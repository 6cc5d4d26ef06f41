/*
 * Wraps WebView navigation so a host screen learns when to enable its back and forward controls
 * and when loading starts and stops, through the WebViewCallbacks it registers. A link is first
 * checked in shouldOverrideUrlLoading, which hands non-web schemes to other apps and otherwise
 * marks loading as started. onPageCommitVisible and onPageFinished then refresh back and forward
 * state, and onPageFinished also clears loading. Certificate errors raise a dialog, and the
 * sslDialogShowing flag, shared between the error callback and the dialog's buttons, allows one
 * open prompt at a time.
 */
package com.zalverio.app.capitastar.module.nomadx.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.data.UrlUtils;

import app.logging.AppLogger;

public class SslAwareWebViewClient extends WebViewClient {

    private WebViewCallbacks listener;
    private Context context;
    /**
     * True from the moment a certificate dialog is built until the user presses Continue or Cancel
     * or dismisses it; while it is set, further certificate errors are cancelled without asking.
     */
    private boolean sslDialogShowing;

    public SslAwareWebViewClient(Context context) {
        this.context = context;
    }

    /**
     * Does nothing until setCallbacks has supplied a listener, because the two helpers below call
     * the listener without checking it for null.
     */
    private void updateNavigationState(WebView view) {
        if (listener == null) {
            return;
        }
        updateBackButton(view);
        updateForwardButton(view);
    }

    private void updateBackButton(WebView view) {
        if (view.canGoBack()) {
            listener.setBackEnabled(true);
        } else {
            listener.setBackEnabled(false);
        }
    }

    private void updateForwardButton(WebView view) {
        if (view.canGoForward()) {
            listener.setForwardEnabled(true);
        } else {
            listener.setForwardEnabled(false);
        }
    }


    /**
     * Passing null turns off every callback, since each call site checks the listener first.
     */
    public void setCallbacks(WebViewCallbacks callbacks) {
        this.listener = callbacks;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        // This fires before onPageFinished, so the buttons reflect the new history as soon as the
        // page content is visible.
        updateNavigationState(view);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (listener != null) {
            listener.setWebLoading(false);
        }

        updateNavigationState(view);

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            if (!sslDialogShowing) {
                sslDialogShowing = true;
                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                String message = context.getResources().getString(R.string.notification_error_ssl_cert_invalid);
                alertDialog.setMessage(message);
                // Proceeds only with the load this handler belongs to, then clears the flag so the
                // next error prompts again.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continue", (dialog, which) -> {
                    handler.proceed();
                    sslDialogShowing = false;
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> cancelSslError(handler, dialog, which));
                // Dismissing the dialog without a button, for example with back, is treated like
                // Cancel, so the load is refused and the flag is cleared.
                alertDialog.setOnCancelListener(dialog -> cancelSslError(handler, dialog, DialogInterface.BUTTON_NEGATIVE));
                alertDialog.show();
            } else {
                // An error arriving while the user has not decided is refused instead of trusted silently
                handler.cancel();
            }
        } catch (Exception e) {
            // A failure while building or showing the dialog is only logged.
            AppLogger.errorWithException("error", e);
        }
    }

    /**
     * Shared by the Cancel button and the cancel listener so both paths refuse the load and reset
     * the flag the same way.
     */
    private void cancelSslError(SslErrorHandler handler, DialogInterface dialog, int which) {
        handler.cancel();
        sslDialogShowing = false;
    }

    /**
     * URLs that do not use a web scheme are handed to other applications.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        // A null request skips the scheme check and goes straight to the loading callbacks.
        if (request != null) {
            if (!UrlUtils.isWebScheme(request.getUrl().toString())) {
                // Returning true stops the WebView from loading the link itself.
                UrlUtils.openUri(context, request.getUrl().toString());
                return true;
            }
        }

        if (listener != null) {
            listener.onNavigationStarted();
            listener.setWebLoading(true);
        }

        // The default WebViewClient result is false, so web links load in this WebView.
        return super.shouldOverrideUrlLoading(view, request);
    }


    public interface WebViewCallbacks {
        void setBackEnabled(boolean enable);

        void setForwardEnabled(boolean enable);

        void setWebLoading(boolean status);

        void onNavigationStarted();
    }
}
