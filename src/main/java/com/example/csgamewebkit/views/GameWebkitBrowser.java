package com.example.csgamewebkit.views;

import androidx.fragment.app.FragmentActivity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.csgamewebkit.R;
import com.example.csgamewebkit.utils.CSGameWebkit;
import com.example.csgamewebkit.utils.GameCommand;
import com.example.csgamewebkit.utils.GameEvent;
import com.example.csgamewebkit.utils.GameEventMapper;
import com.example.csgamewebkit.utils.GameMessageType;
import com.example.csgamewebkit.utils.WebkitUtils;

import java.util.Locale;

/**
 * Full-screen web game host started by {@link WebkitUtils#startGameActivity}: loads KEY_GAME_URL, hands
 * each "message-from-game" URL (its "data" parameter, a JSON event) to {@link CSGameWebkit}, and obeys
 * the commands sent to it while it is on top: KEY_FINISH_GAME, KEY_RELOAD_GAME, the sounds that the
 * game page plays when told (KEY_PLAY_SOUND_BUTTON_CLICK, KEY_PLAY_SOUND_REWARD_OPEN) and the notice
 * that the game's rewards are out of stock (KEY_SHOW_OUT_OF_STOCK).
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
        } else if (data.containsKey("KEY_PLAY_SOUND_BUTTON_CLICK")) {
            tellGame(GameCommand.PLAY_SOUND_BUTTON_CLICK);
        } else if (data.containsKey("KEY_PLAY_SOUND_REWARD_OPEN")) {
            tellGame(GameCommand.PLAY_SOUND_REWARD_OPEN);
        } else if (data.containsKey("KEY_SHOW_OUT_OF_STOCK")) {
            new AlertDialog.Builder(this).setMessage(R.string.game_out_of_stock).setPositiveButton(android.R.string.ok, null).show();
        } else if (data.getString("KEY_GAME_URL") != null) {
            webView.loadUrl(data.getString("KEY_GAME_URL"));
        }
    }

    /**
     * Hands the game page a command the way its own messages travel the other way: an action
     * ({"type":"action","code":...}) posted to the page's window, whose script acts on it.
     */
    private void tellGame(GameCommand command) {
        String action = GameEventMapper.INSTANCE.toJson(new GameEvent.Action(
                GameMessageType.ACTION.name().toLowerCase(Locale.ROOT), command.getValue(), null, null));
        webView.evaluateJavascript("window.postMessage(" + action + ", '*')", null);
    }

    @Override
    protected void onDestroy() {
        CSGameWebkit.getInstance().stopPlaying();
        super.onDestroy();
    }
}
