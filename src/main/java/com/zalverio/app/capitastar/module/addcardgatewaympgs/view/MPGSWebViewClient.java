/*
 * WebView client that reports each page start to an optional listener, labelling it by URL path. A
 * URL with a hosted-session-v2 path segment is reported as "hosted-session-v2", and any other URL
 * that has a host is reported as "AmexACS".
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MPGSWebViewClient extends WebViewClient {

    public interface PageEventListener {
        void onPaymentPageStarted(String authenticationMethod);
    }

    private PageEventListener listener;

    public void setListener(PageEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        Uri uri = Uri.parse(url);

        // Nothing is reported when no listener is set or the URL has no host; for example,
        // about:blank parses with a null host.
        if (uri != null && uri.getHost() != null && uri.getPathSegments() != null && listener != null) {
            // contains compares whole segments, so /a/hosted-session-v2/b matches but
            // /hosted-session-v2x does not.
            if (uri.getPathSegments().contains("hosted-session-v2")) {
                listener.onPaymentPageStarted("hosted-session-v2");
            } else {
                listener.onPaymentPageStarted("AmexACS");
            }
        }
    }
}
