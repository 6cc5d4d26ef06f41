package com.example.csgamewebkit.views;

import androidx.fragment.app.FragmentActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.csgamewebkit.utils.CSGameWebkit;
import com.example.csgamewebkit.utils.WebkitUtils;

/**
 * Full-screen web game host started by {@link WebkitUtils#startGameActivity}: loads KEY_GAME_URL, hands
 * each "message-from-game" URL (its "data" parameter, a JSON event) to {@link CSGameWebkit}, and obeys
 * the KEY_FINISH_GAME / KEY_RELOAD_GAME commands sent to it while it is on top.
 */
public class GameWebkitBrowser extends FragmentActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebkitUtils.Companion.hideSystemBars(getWindow());
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if (!"message-from-game".equalsIgnoreCase(uri.getScheme()) && !"message-from-game".equalsIgnoreCase(uri.getHost())) {
                    return false;
                }
                CSGameWebkit.getInstance().handleReceivedEvents(GameWebkitBrowser.this, uri.getQueryParameter("data"));
                return true;
            }
        });
        setContentView(webView);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        Bundle data = intent.getBundleExtra("KEY_GAME_DATA");
        if (data == null) return;
        if (data.containsKey("KEY_FINISH_GAME")) {
            finish();
        } else if (data.containsKey("KEY_RELOAD_GAME")) {
            webView.reload();
        } else if (data.getString("KEY_GAME_URL") != null) {
            webView.loadUrl(data.getString("KEY_GAME_URL"));
        }
    }

    @Override
    protected void onDestroy() {
        CSGameWebkit.getInstance().stopPlaying();
        super.onDestroy();
    }
}
