/*
 * Hosts a chat page in a WebView with a collapsible toolbar, a dropdown menu to restart or end the
 * session, a share button and a bridge for page file uploads. setUrl passes a URL to openUrl,
 * which either loads it in the WebView or hands it to deep-link navigation or another app and then
 * closes the view through onRedirect. HomeWebViewClient reports page events back through the
 * WebViewCallback methods, and setWebLoading decides whether vertical drags may switch the
 * MotionLayout toolbar transitions. Before a page asks for a file, the host must supply a launcher
 * with setFileChooserLauncher, and it returns the picked files through setFileChooserResult.
 */
package com.zalverio.app.capitastar.module.browser.casey;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.motion.widget.MotionLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeWebViewClient;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;
import com.zalverio.app.capitastar.utils.data.UrlUtils;

import app.analytics.AnalyticsTracker;
import app.deeplink.DeepLinkParams;
import app.logging.AppLogger;

import rx.Subscription;

public class CaseyBrowserView extends RelativeLayout implements HomeWebViewClient.WebViewCallback {

    /**
     * Supplied by the host. onShowFileChooser launches the chooser only when this is set.
     */
    private ActivityResultLauncher<Intent> fileChooserLauncher;
    /**
     * Pending upload callback from the page, stored by onShowFileChooser and answered by
     * setFileChooserResult. It is set to null on restart, onUrlLoaded, onRedirect and
     * clearFileChooserCallback.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.container_loading)
    RelativeLayout mLoadingContainer;
    @BindView(R.id.bottom_bar_browser)
    View containerBottom;
    @BindView(R.id.motion_layout)
    MotionLayout mMotionLayout;
    @BindView(R.id.toolbar_btn_left)
    ImageView mToolbarBtnLeft;
    @BindView(R.id.toolbar_btn_right)
    ImageView mToolbarBtnRight;
    @BindView(R.id.browser_title)
    CustomTextView mBrowserTitle;
    @BindView(R.id.ivLockIcon)
    ImageView mLockIcon;

    /**
     * Holds the in-flight deep-link lookup from openUrl so that onDetachedFromWindow can
     * unsubscribe it.
     */
    Subscription subscription;
    /**
     * Created on the first tap of the right toolbar button and reused after that.
     */
    private PopupWindow dropdownMenu;

    private boolean visible;
    /**
     * Starts true so that no toolbar transition runs until the web client calls
     * setWebLoading(false).
     */
    private boolean webLoading = true;
    /**
     * Records which transition ran last, so each direction is applied only once until the opposite
     * gesture comes.
     */
    private boolean toolbarCollapsed = false;


    private Unbinder unbinder;

    /**
     * Y of the last ACTION_DOWN. ACTION_MOVE measures the drag from this point.
     */
    private float touchStartY = 0.f;

    /**
     * Signed drag distance. A positive value means the finger moved down the screen.
     */
    private float touchDeltaY = 0.f;

    /**
     * Receives onShow, onHide and onClose. It may be null, and every call checks for that.
     */
    private VisibilityListener listener;

    public CaseyBrowserView(Context context) {
        this(context, null);
    }

    public CaseyBrowserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the layout and the WebView are always set up before the view
     * is used.
     */
    public CaseyBrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Builds the popup as not focusable. Restart shows the progress bar, reloads the current page
     * and drops any pending upload callback. End goes through onRedirect, which closes the view.
     */
    private PopupWindow createDropdownMenu() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.layout_casey_dropdown_action, null);

        CustomTextView restartItem = contentView.findViewById(R.id.tv_restart_chat_session);
        CustomTextView endItem = contentView.findViewById(R.id.tv_end_chat_session);

        restartItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationStart();
                mWebView.reload();
                if (dropdownMenu != null) {
                    dropdownMenu.dismiss();
                }
                fileChooserCallback = null;
                AnalyticsTracker.trackButtonTap(getContext(),"CaseyChatScreen","RefreshChatSessionButton","Casey Chat","Tap on Refresh Chat Session Button");
            }
        });
        endItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackButtonTap(getContext(),"CaseyChatScreen","EndChatSessionButton","Casey Chat","Tap on End Chat Session Button");
                onRedirect();
            }
        });
        return new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
    }

    /**
     * Routes a URL after filling its template. A URL that is not a web scheme closes the view,
     * then opens as an in-app screen or through another app. A web universal link closes the view
     * and opens its screen. A deep-link path is resolved asynchronously. A PDF opens through
     * UrlUtils.openUrl. Anything else loads here. For example, a plain https page URL falls
     * through to mWebView.loadUrl.
     */
    private void openUrl(String url) {
        String filledUrl = UrlUtils.fillTemplate(url);
        if (!UrlUtils.isWebScheme(filledUrl)) {
            onRedirect();
            if (UrlUtils.isUniversalLinkWithScreenType(getContext(), filledUrl)) {
                NavigationHelper.openDeepLinkScreen(filledUrl, getContext());
            } else {
                UrlUtils.openUri(getContext(), filledUrl);
            }
        } else if (UrlUtils.isUniversalLinkWithScreenType(getContext(), filledUrl)) {
            onRedirect();
            NavigationHelper.openDeepLinkScreen(filledUrl, getContext());
        } else if (UrlUtils.isDeepLinkPath(getContext(), filledUrl)) {
            // The lookup drives the loading overlay through the callback and closes the view
            // before it routes the result.
            subscription = UrlUtils.fetchLink(filledUrl, new UrlUtils.LinkDataCallback() {
                @Override
                public void onOpenInBrowser() {
                    onRedirect();
                }

                @Override
                public void onShowLoading() {
                    showLoading();
                }

                @Override
                public void onHideLoading() {
                    hideLoading();
                }

                @Override
                public void onResponse(DeepLinkParams response) {
                    onRedirect();
                    // A null response or a null field makes this throw NullPointerException, which
                    // is caught and logged. An empty screen_type routes nowhere.
                    try {
                        if (!TextUtils.isEmpty(response.screen_type)) {
                            NavigationHelper.routeDeepLink(response, getContext());
                        }
                    } catch (NullPointerException npe) {
                        AppLogger.debug(npe.toString());
                    }

                }
            });
        } else if (url.toLowerCase().endsWith(".pdf")) {
            UrlUtils.openUrl(getContext(), false, filledUrl);
        } else {
            mWebView.loadUrl(filledUrl);
        }
    }

    private void shareUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share link");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        getContext().startActivity(Intent.createChooser(intent, "Share link!"));
    }

    /**
     * Collapses only after loading has finished and when the page can still scroll up, so the
     * toolbar stays expanded at the top of the content.
     */
    private void collapseToolbar() {
        if (!toolbarCollapsed && !webLoading && mWebView.canScrollVertically(-1)) {
            AppLogger.error("ScrollY: transitionCollapsed");
            mMotionLayout.setTransition(R.id.transition_collapsed);
            mMotionLayout.transitionToEnd();
            toolbarCollapsed = true;
        }
    }

    /**
     * Expands whenever it is collapsed and no page is loading. There is no scroll-position check.
     */
    private void expandToolbar() {
        if (toolbarCollapsed && !webLoading) {
            AppLogger.error("ScrollY: transitionExpanded");
            mMotionLayout.setTransition(R.id.transition_expanded);
            mMotionLayout.transitionToEnd();
            toolbarCollapsed = false;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Shows the lock only for https URLs and resets the title. setUrl also calls it before a load
     * starts.
     */
    @Override
    public void onUrlLoaded(String url) {
        // Check if URL is secure (https)
        try {
            boolean secure = URLUtil.isHttpsUrl(url);
            mLockIcon.setVisibility(secure ? View.VISIBLE : View.GONE);
            mBrowserTitle.setText(R.string.casey_title);
        } catch (Exception e) {
            AppLogger.errorWithException("Error", e);
        }
        fileChooserCallback = null;
    }

    @Override
    public void onPageLoaded(WebView view) {
    }

    /**
     * The null check matters because unbind sets the bound views to null when the view is
     * detached.
     */
    @Override
    public void hideLoading() {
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

    /**
     * Watches the gesture without consuming it. For example, a drag from y=500 to y=480 gives a
     * delta of -20 and collapses the toolbar, while a drag to y=520 gives +20 and expands it.
     * Moves of 1 pixel or less are ignored until the finger lifts.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (touchDeltaY > 0) {
                    expandToolbar();
                } else {
                    collapseToolbar();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchDeltaY = ev.getY() - touchStartY;
                if (Math.abs(touchDeltaY) > 1) {
                    if (touchDeltaY > 0) {
                        // scrolling up, expand toolbar
                        expandToolbar();
                    } else {
                        // scrolling down, collapse toolbar
                        collapseToolbar();
                    }
                }
                break;
        }
        // Always passes the event on, so the WebView still scrolls and receives taps.
        return super.dispatchTouchEvent(ev);
    }

    protected void initView(Context context) {
        View view = View.inflate(context, R.layout.activity_casey_browser, this);
        // Keeps the Unbinder so that onDetachedFromWindow can release the bound views.
        unbinder = ButterKnife.bind(this, view);


        // WebView Client
        HomeWebViewClient mWebViewClient = new HomeWebViewClient(getContext());

        // Link the WebView
        mWebViewClient.setCallback(this);
        mWebView.setWebViewClient(mWebViewClient);

        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setJavaScriptEnabled(true);

        // Lets https pages load some http subresources instead of blocking all of them.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Pages opening new windows are handled in onCreateWindow
        mWebView.getSettings().setSupportMultipleWindows(true);

        // Update User Agent
        String userAgentString = String.format("%s %s/%s",
                mWebView.getSettings().getUserAgentString(),
                "RewardsApp", "11.6.1");
        // Appends an app token to the default user agent so pages can tell they run inside the
        // app.
        mWebView.getSettings().setUserAgentString(userAgentString);

        mWebView.setWebChromeClient(new WebChromeClient() {
            // The popup WebView is never added to the layout. It only catches the new window's
            // first navigation and sends that URL to UrlUtils.openInBrowser.
            @Override
            public boolean onCreateWindow(WebView view,
                                          boolean dialog, boolean userGesture, Message resultMsg) {
                try {
                    final WebView popupWebView = new WebView(view.getContext());
                    final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;

                    popupWebView.getSettings().setJavaScriptEnabled(true);

                    popupWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            UrlUtils.openInBrowser(getContext(),url);
                            return true;
                        }
                    });

                    transport.setWebView(popupWebView);
                    // Hands the popup back to the WebView that asked for the new window. The
                    // request does not complete without this step.
                    resultMsg.sendToTarget();

                    return true;
                } catch (Exception e) {
                    AppLogger.errorWithException("error",e);
                }

                // Returns true even after an exception, so the window request still counts as
                // handled.
                return true;
            }

            // Hides the bar at 100 percent. onNavigationStart shows it again.
            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }

            // Asks the system for any openable file of any MIME type. Returning true tells the
            // WebView that the app owns the callback. The result arrives through the host's
            // launcher and comes back here through setFileChooserResult.
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                fileChooserCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                if (fileChooserLauncher != null) {
                    fileChooserLauncher.launch(Intent.createChooser(intent, "Select File"));
                }
                return true;
            }

        });

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * Records a screen view, then marks the view hidden and notifies the listener.
     */
    public void hide() {
        AnalyticsTracker.trackScreenView(getContext(),"CaseyChatScreen","Casey Chat");
        visible = false;
        if (listener != null) {
            listener.onHide();
        }
    }

    public void show() {
        visible = true;
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Lets the host drop the pending upload callback without answering it.
     */
    public void clearFileChooserCallback() {
        fileChooserCallback = null;
    }

    /**
     * Common exit path. It tells the listener to close, dismisses the menu and drops any pending
     * upload callback.
     */
    @Override
    public void onRedirect() {
        if (listener != null) {
            listener.onClose();
        }
        if (dropdownMenu != null) {
            dropdownMenu.dismiss();
        }
        fileChooserCallback = null;
    }

    @OnClick(R.id.ll_btn_share)
    public void onClickShare() {
        shareUrl(mWebView.getUrl());
        AnalyticsTracker.trackButtonTap(getContext(),"CaseyChatScreen","ShareButton","Casey Chat","Tap on Share Button");
    }

    /**
     * Stops the page, cancels any deep-link lookup and unbinds the views. After this the bound
     * fields are null.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mWebView != null) {
            mWebView.stopLoading();
        }

        if (subscription != null) {
            subscription.unsubscribe();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Calls show(), which marks the view visible and calls listener.onShow, then dismisses the
     * menu.
     */
    @OnClick(R.id.toolbar_btn_left)
    public void onToolbarButtonLeftClicked() {
        show();
        if (dropdownMenu != null) {
            dropdownMenu.dismiss();
        }
        AnalyticsTracker.trackButtonTap(getContext(),"CaseyChatScreen","MinimiseButton","Casey Chat","Tap on Minimise Button");
    }

    /**
     * Toggles the menu. It is anchored under the right button, aligned bottom-end and lifted by
     * the 12dp dimension.
     */
    @OnClick(R.id.toolbar_btn_right)
    public void onToolbarButtonRightClicked() {
        if (dropdownMenu == null) {
            dropdownMenu = createDropdownMenu();
            dropdownMenu.setAnimationStyle(R.style.DialogFaceInOutAnimation);
        }
        if (!dropdownMenu.isShowing()) {
            dropdownMenu.showAsDropDown(
                    mToolbarBtnRight,
                    0,
                    -getResources().getDimensionPixelSize(R.dimen.dimen_size_12dp),
                    Gravity.BOTTOM | Gravity.END
            );
            AnalyticsTracker.trackButtonTap(getContext(),"CaseyChatScreen","MenuButton","Casey Chat","Tap on Menu Button");
        } else {
            dropdownMenu.dismiss();
        }
    }

    public void setCallback(VisibilityListener callback) {
        listener = callback;
    }

    public void setFileChooserLauncher(ActivityResultLauncher<Intent> launcher) {
        fileChooserLauncher = launcher;
    }

    /**
     * Passes the picked URIs to the waiting page. Nothing happens when no callback is pending.
     */
    public void setFileChooserResult(Uri[] result) {
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(result);
        }
    }

    /**
     * An empty or null URL calls onRedirect first. Execution still continues into onUrlLoaded and
     * openUrl.
     */
    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            onRedirect();
        }
        onUrlLoaded(url);
        openUrl(url);
    }

    /**
     * Called by the web client. It gates both toolbar transitions.
     */
    @Override
    public void setWebLoading(boolean webLoading) {
        this.webLoading = webLoading;
    }

    /**
     * Shows the progress bar again for each new navigation, because onProgressChanged hides it at
     * 100.
     */
    @Override
    public void onNavigationStart() {
        if (mProgressBar != null && !mProgressBar.isShown()) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onShow comes from show(), onHide comes from hide(), and onClose comes from onRedirect.
     */
    public interface VisibilityListener {
        void onHide();

        void onClose();

        void onShow();
    }
}
