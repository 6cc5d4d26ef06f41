/*
 * Shows a URL from the launching intent inside an in-app WebView, or passes it to deep-link
 * routing or another app and closes. onCreate reads the URL, fills the toolbar from it, sets up
 * the WebView and its clients, then calls openUrl, which picks the path. HomeWebViewClient reports
 * page events back through the WebViewCallback methods here, and these update the toolbar,
 * progress bar, loading overlay and back/forward icons. Vertical drags collapse or expand the
 * header through MotionLayout, gated by the webLoading and isCollapsed flags. File uploads open a
 * chooser, and the pending callback is kept in filePathCallback until onActivityResult answers it.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.motion.widget.MotionLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarBrowserView;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.ui.base.FragmentHostActivity;
import app.deeplink.DeepLinkParams;
import app.logging.AppLogger;
import rx.Subscription;

/**
 * HomeWebViewClient calls back into this activity through the WebViewCallback methods below, once
 * onCreate has registered it with setCallback.
 */
public class BrowserActivity extends FragmentHostActivity implements HomeWebViewClient.WebViewCallback {

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.toolbar)
    CustomToolbarBrowserView mToolbarView;
    @BindView(R.id.btn_go_back)
    ImageView mImageBackButton;
    @BindView(R.id.btn_go_next)
    ImageView mImageNextButton;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.container_loading)
    RelativeLayout mLoadingContainer;
    @BindView(R.id.bottom_bar_browser)
    View containerBottom;
    @BindView(R.id.motion_layout)
    MotionLayout mMotionLayout;
    /**
     * Holds the callback between onShowFileChooser and onActivityResult; it is nulled once
     * answered, so a later result with code 100 is ignored.
     */
    private ValueCallback filePathCallback;
    /**
     * Assigned only on the deep-link fetch path of openUrl and unsubscribed in onDestroy, so fetch
     * callbacks stop after the activity is gone.
     */
    Subscription subscription;
    /**
     * Starts true, so header gestures do nothing until HomeWebViewClient reports through
     * setWebLoading that loading has ended.
     */
    private boolean webLoading = true;
    /**
     * Records which MotionLayout transition ran last, so each collapse or expand runs once per
     * change and not on every move event.
     */
    private boolean isCollapsed = false;
    /**
     * touchStartY is the Y of ACTION_DOWN; touchDeltaY is the current Y minus that, so a positive
     * value means the finger moved down. Example: down at 400, move to 380 gives -20.
     */
    private float touchStartY = 0;
    private float touchDeltaY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL must arrive under the extra "KEY_URL_IN_APP".
        if (getIntent() == null || !getIntent().hasExtra("KEY_URL_IN_APP"))
            finish();

        // The bound view fields used below belong to this layout, so it has to be set before any
        // of them is touched.
        setContentView(R.layout.activity_browser);
        // -- initialize view -- //
        WindowUtils.setTransparentStatusBar(this);
        String url = getIntent().getStringExtra("KEY_URL_IN_APP");

        // Sets the toolbar host title and lock icon from the requested URL before any page has
        // loaded.
        onUrlLoaded(url);
        HomeWebViewClient webViewClient = new HomeWebViewClient(this);
        webViewClient.setCallback(this);
        mWebView.setWebViewClient(webViewClient);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Mixed content is never allowed, so an HTTPS page cannot load HTTP subresources.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // With multiple windows on, target=_blank links and window.open requests go to
        // onCreateWindow instead of loading in place.
        mWebView.getSettings().setSupportMultipleWindows(true);
        // Appends an app name and version to the WebView's default user agent, so servers can tell
        // requests come from the app.
        String userAgent = String.format("%s %s/%s", mWebView.getSettings().getUserAgentString(), "CapitaStar", "11.6.1");
        mWebView.getSettings().setUserAgentString(userAgent);
        mWebView.setWebChromeClient(new WebChromeClient() {

            // Each new-window request gets a fresh WebView handed back through the
            // WebViewTransport. That view's shouldOverrideUrlLoading sends every URL to an outside
            // browser and returns true, so popups never render in the app. true is returned even
            // after a logged exception.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                try {
                    WebView webView = new WebView(view.getContext());
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            UrlUtils.openInBrowser(BrowserActivity.this, url);
                            return true;
                        }
                    });
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(webView);
                    // Sending the message back gives the parent WebView the new view, and the
                    // parent then starts the popup navigation in it.
                    resultMsg.sendToTarget();
                } catch (Exception e) {
                    AppLogger.errorWithException("error", e);
                }
                return true;
            }

            // Progress runs from 0 to 100. The bar hides at 100 and is shown again by
            // onNavigationStart on the next navigation.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }

            // Stores the callback, then opens a chooser for any openable file type under request
            // code 100. Returning true commits to answering the callback, which onActivityResult
            // does.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                setFilePathCallback(filePathCallback);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "Select File"), 100);
                return true;
            }

        });
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // openUrl may finish the activity rather than load a page, so the toolbar setup below can
        // run on an activity that is closing.
        openUrl(url);

        mToolbarView.setImageActionLeft(R.drawable.ic_dismiss);
        mToolbarView.setImageActionRight(R.drawable.ic_refresh_browser_enable);

        // Close finishes through onRedirect; the right action shows the progress bar first, then
        // reloads the current page.
        mToolbarView.setCallbackAction(new CustomToolbarBrowserView.BrowserToolbarListener() {
            @Override
            public void onCloseClick() {
                BrowserActivity.this.onRedirect();
            }

            @Override
            public void onRightClick() {
                onNavigationStart();
                mWebView.reload();
            }
        });
    }

    private void setFilePathCallback(ValueCallback filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    /**
     * Stops page loading and drops the deep-link subscription before teardown, so neither calls
     * back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null)
            mWebView.stopLoading();
        if (subscription != null)
            subscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Fills the URL template, then routes it. A non-web scheme always closes this screen and goes
     * to a deep-link screen or openUri. A web URL that is a universal link with a screen type also
     * closes and routes. A deep-link path is fetched asynchronously behind the loading overlay.
     * Anything else opens externally if it ends in ".pdf", or else loads in the WebView.
     */
    private void openUrl(String url) {
        String filledUrl = UrlUtils.fillTemplate(url);
        if (!UrlUtils.isWebScheme(filledUrl)) {
            // onRedirect only finishes the activity, so the screen or app started right after it
            // still opens.
            onRedirect();
            if (UrlUtils.isUniversalLinkWithScreenType(this, filledUrl))
                NavigationHelper.openDeepLinkScreen(filledUrl, this);
            else
                UrlUtils.openUri(this, filledUrl);
        } else {
            if (UrlUtils.isUniversalLinkWithScreenType(this, filledUrl)) {
                onRedirect();
                NavigationHelper.openDeepLinkScreen(filledUrl, this);
            } else if (UrlUtils.isDeepLinkPath(this, filledUrl)) {
                subscription = UrlUtils.fetchLink(filledUrl, new UrlUtils.LinkDataCallback() {
                    @Override
                    public void onOpenInBrowser() {
                        onRedirect();
                    }

                    @Override
                    public void onShowLoading() {
                        BrowserActivity.this.showLoading();
                    }

                    @Override
                    public void onHideLoading() {
                        BrowserActivity.this.hideLoading();
                    }

                    @Override
                    public void onResponse(DeepLinkParams deeplinkParams) {
                        onRedirect();
                        // The activity has already finished here; a NullPointerException from the
                        // params or the routing is only logged at debug level.
                        try {
                            // Routing happens only when a screen type is present; without one the
                            // activity just closes.
                            if (!TextUtils.isEmpty(deeplinkParams.screen_type)) {
                                NavigationHelper.routeDeepLink(deeplinkParams, BrowserActivity.this);
                            }
                        } catch (NullPointerException e) {
                            AppLogger.debug(e.toString());
                        }
                    }
                });
            } else {
                // The PDF test uses the raw url lowercased, so "a/B.PDF" matches, while the filled
                // URL is the one actually opened.
                if (url.toLowerCase().endsWith(".pdf")) {
                    UrlUtils.openUrl(this, false, filledUrl);
                } else {
                    mWebView.loadUrl(filledUrl);
                }
            }
        }
    }

    /**
     * System back walks the WebView history first and leaves the activity only when no history is
     * left.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Unlike system back, this button does nothing when there is no history, and it shows the
     * progress bar before navigating.
     */
    @OnClick(R.id.ll_btn_go_back)
    public void onClickGoBack() {
        if (mWebView.canGoBack()) {
            onNavigationStart();
            mWebView.goBack();
        }
    }

    @OnClick(R.id.ll_btn_go_next)
    public void onClickGoNext() {
        if (mWebView.canGoForward()) {
            onNavigationStart();
            mWebView.goForward();
        }

    }

    @OnClick(R.id.ll_btn_share)
    public void onClickShare() {
        // Shares the page currently shown, not the URL the activity was opened with.
        shareLink(mWebView.getUrl());
    }

    private void shareLink(String url) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share link");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(sharingIntent, "Share link!"));
    }

    @Override
    public void onUrlLoaded(String url) {
        try {
            Uri uri = Uri.parse(url);
            boolean isHttps = URLUtil.isHttpsUrl(url);
            if (uri.getHost() != null) {
                mToolbarView.setTitle(uri.getHost().replace("www.", ""));
            }

            mToolbarView.setLockUrl(isHttps);
        } catch (Exception e) {
            AppLogger.errorWithException("Error", e);
        }

    }

    @Override
    public void onNavigationStart() {
        // isShown also looks at ancestor visibility, so the bar is forced visible whenever it is
        // not actually on screen.
        if (mProgressBar != null && !mProgressBar.isShown()) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After each page load, each arrow shows the active icon if that direction has history and the
     * gray one otherwise.
     */
    @Override
    public void onPageLoaded(WebView webView) {
        if (webView.canGoBack()) {
            mImageBackButton.setImageResource(R.drawable.ic_navigation_browser);
        } else {
            mImageBackButton.setImageResource(R.drawable.ic_navigation_browser_gray);
        }
        if (webView.canGoForward()) {
            mImageNextButton.setImageResource(R.drawable.ic_navigation_browser);
        } else {
            mImageNextButton.setImageResource(R.drawable.ic_navigation_browser_gray);
        }
    }

    @Override
    public void hideLoading() {
        // The null checks cover calls made before binding or after unbind.
        if (mLoadingContainer != null && mLoadingContainer.getVisibility() != View.GONE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if (mLoadingContainer != null && mLoadingContainer.getVisibility() != View.VISIBLE) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setWebLoading(boolean webLoading) {
        this.webLoading = webLoading;
    }

    /**
     * Collapses only if the header is expanded, no page is loading, and the page can scroll up,
     * meaning it is not at the top. At the top the header stays expanded.
     */
    private void collapseHeader() {
        if (!isCollapsed && !webLoading) {
            if (mWebView.canScrollVertically(-1)) {
                AppLogger.error("ScrollY: transitionCollapsed");
                mMotionLayout.setTransition(R.id.transition_collapsed);
                mMotionLayout.transitionToEnd();
                isCollapsed = true;
            }
        }
    }

    /**
     * Expanding has no scroll check, so any downward drag brings the header back once loading has
     * finished.
     */
    private void expandHeader() {
        if (isCollapsed && !webLoading) {
            AppLogger.error("ScrollY: transitionExpanded");
            mMotionLayout.setTransition(R.id.transition_expanded);
            mMotionLayout.transitionToEnd();
            isCollapsed = false;
        }
    }

    /**
     * Sees every touch before child views and always passes it on. A move of more than 1px picks
     * expand when dragging down and collapse when dragging up. On up or cancel the last stored
     * delta decides again, and a delta of 0 takes the collapse path. Example: down at 500, move to
     * 520 gives +20, so the header expands.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchDeltaY > 0)
                    expandHeader();
                else
                    collapseHeader();

                break;

            case MotionEvent.ACTION_MOVE:
                touchDeltaY = ev.getY() - touchStartY;
                if (Math.abs(touchDeltaY) > 1) {
                    if (touchDeltaY > 0) {
                        expandHeader();
                    } else {
                        collapseHeader();
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Closing is all a redirect does here; openUrl also calls it before handing the URL to another
     * screen or app.
     */
    @Override
    public void onRedirect() {
        finish();
    }

    /**
     * Answers the pending chooser callback with a single URI when the result is OK and carries
     * data, and with null otherwise, which the WebView takes as a cancel. Nulling the callback
     * afterwards makes sure it is answered only once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //this code snippets is for uploading files from browser
        if (requestCode == 100 && filePathCallback != null) {
            Uri[] dataUri = null;
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        dataUri = new Uri[]{uri};
                    }
                }
            }
            filePathCallback.onReceiveValue(dataUri);
            filePathCallback = null;
        }
        // super runs for every request code, so other results still reach the base class.
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
