/*
 * In-app browser panel. It inflates a layout holding an app bar with a title, close, back, forward
 * and refresh controls, a progress bar and a NestedWebView, wires them together and receives
 * page-state callbacks from an SslAwareWebViewClient. The arrows turn gray when history can't go
 * that way, and the progress bar reappears on navigation and hides at 100. When a drag settles at
 * the page bottom, the app bar is expanded, the web container's bottom padding is animated up to
 * twice the app bar height and the page is scrolled to its end. A later upward scroll shrinks that
 * padding once.
 */
package com.zalverio.app.capitastar.module.nomadx.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.capitamallsasia.capitastar.R;
import com.google.android.material.appbar.AppBarLayout;

public class NomadxContentView extends FrameLayout implements SslAwareWebViewClient.WebViewCallbacks {

    @Override
    public void setBackEnabled(boolean enabled) {
        // findViewById returns null if the layout lacks the id, hence the check.
        if (leftArrow != null) {
            if (enabled) {
                leftArrow.setImageResource(R.drawable.ic_navigation_browser);
            } else {
                leftArrow.setImageResource(R.drawable.ic_navigation_browser_gray);
            }
        }
    }

    @Override
    public void setForwardEnabled(boolean enabled) {
        if (rightArrow != null) {
            if (enabled) {
                rightArrow.setImageResource(R.drawable.ic_navigation_browser);
            } else {
                rightArrow.setImageResource(R.drawable.ic_navigation_browser_gray);
            }
        }
    }

    public interface ContentListener {

    }

    private NestedWebView webView;
    View goBackButton, goForwardButton, refreshButton;
    ImageView leftArrow, rightArrow;
    TextView titleView;
    /**
     * Set through setWebLoading; while true, both scroll callbacks do nothing.
     */
    private boolean webLoading;
    private ProgressBar progressBar;
    private AppBarLayout appBar;
    /**
     * Kept current by the offset listener; it is true only at offset 0, the fully expanded state.
     */
    private boolean appBarExpanded = true;
    /**
     * Held in a field so onScroll can cancel a running animation.
     */
    private ValueAnimator paddingAnimator;

    public NomadxContentView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_nomadx_browser, this);
        bindViews();
    }

    /**
     * Without history this is a no-op and the progress bar stays as it is.
     */
    private void onGoBackClick(View view) {
        if (webView.canGoBack()) {
            onNavigationStarted();
            webView.goBack();
        }
    }

    private void onGoForwardClick(View view) {
        if (webView.canGoForward()) {
            onNavigationStarted();
            webView.goForward();
        }
    }

    private void reload() {
        // The bar is shown before loading because onProgressChanged hides it once progress reaches
        // 100.
        onNavigationStarted();
        webView.reload();
    }

    /**
     * Must run after the layout is inflated, as initView does, since every view comes from
     * findViewById.
     */
    public void bindViews() {
        goBackButton = findViewById(R.id.ll_btn_go_back);
        leftArrow = findViewById(R.id.nomadx_left_arrow);
        goForwardButton = findViewById(R.id.ll_btn_go_next);
        rightArrow = findViewById(R.id.nomadx_right_browser);
        refreshButton = findViewById(R.id.ll_btn_refresh);
        titleView = findViewById(R.id.tvTitle);

        RelativeLayout webviewContainer = findViewById(R.id.container_webview);

        ImageView closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // no content listener is ever registered, so closing does nothing
            }
        });

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        goBackButton.setOnClickListener(v -> onGoBackClick(v));
        goForwardButton.setOnClickListener(v -> onGoForwardClick(v));

        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });

        progressBar = findViewById(R.id.progress_bar_nomadx);
        progressBar.setMax(100);
        progressBar.setProgress(1);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);

                    // Only exactly 100 hides the bar; onNavigationStarted shows it again.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });

        appBar = findViewById(R.id.appbar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Any nonzero offset, whether partly or fully collapsed, counts as collapsed.
                if (verticalOffset == 0) {
                    appBarExpanded = true;
                } else {
                    appBarExpanded = false;
                }
            }
        });

        final Handler animateHandler = new Handler();
        final Runnable showPaddingRunnable = new Runnable() {
            @Override
            public void run() {
                // If the app bar is still collapsed, the runnable re-posts itself every 100 ms
                // until it is expanded, then animates once.
                if (appBarExpanded) {
                    // Example: an app bar 150 px tall animates the bottom padding from 0 to 300.
                    paddingAnimator = ValueAnimator.ofInt(0, appBar.getHeight() * 2);
                    paddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int value = (int) valueAnimator.getAnimatedValue();
                            webviewContainer.setPadding(0, 0, 0, value);
                        }
                    });

                    paddingAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Posted so it runs after the final padding update; it scrolls to the
                            // scaled content height only if the page is no longer at the bottom.
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!webView.isAtBottom()) {
                                        webView.scrollTo(0, (int) (webView.getContentHeight()*webView.getScale()));
                                    }
                                }
                            });

                        }
                    });

                    paddingAnimator.start();

                } else {
                    animateHandler.removeCallbacks(this);
                    animateHandler.postDelayed(this, 100);
                }
            }
        };
        final Handler hideHandler = new Handler();
        final Runnable hidePaddingRunnable = new Runnable() {
            @Override
            public void run() {
                // Removes padding only when the app bar is collapsed and some padding is present.
                if (!appBarExpanded && webviewContainer.getPaddingBottom() != 0) {
                    webviewContainer.setPadding(0, 0, 0, 0);
                }
            }
        };


        webView.setCallback(new NestedWebView.ScrollCallback() {
            @Override
            public void onBottomReached() {
                // Skipped while a page loads or a finger is down, since the check is only meant
                // for settled gestures.
                if (!webLoading && !webView.isTouching())
                    if (webView.isAtBottom()) { //at bottom: expand the app bar and animate the bottom padding
                        if (!appBarExpanded) {
                            appBar.setExpanded(true);
                        }
                        // removeCallbacks before each post keeps at most one padding show or hide
                        // pending.
                        animateHandler.removeCallbacks(showPaddingRunnable);
                        animateHandler.postDelayed(showPaddingRunnable, 100);
                    } else { //not at bottom: reset the bottom padding
                        hideHandler.removeCallbacks(hidePaddingRunnable);
                        hideHandler.postDelayed(hidePaddingRunnable, 150);
                    }
            }

            @Override
            public void onScroll(int dy) {
                if (!webLoading) {
                    webviewContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            // A running padding animation is stopped first so it does not
                            // overwrite the shrink.
                            if (paddingAnimator != null && paddingAnimator.isRunning()) {
                                paddingAnimator.cancel();
                            }

                            // Shrinks only when the padding is at its full height of twice the app
                            // bar. Example: 300 and dy 40 give 260; a later onScroll finds 260,
                            // not 300, and leaves it.
                            if (webviewContainer.getPaddingBottom() == (appBar.getHeight() * 2)) {
                                int pad = webviewContainer.getPaddingBottom() - Math.abs(dy);


                                // Example: 300 and dy 400 give -100, clamped to 0.
                                if (pad < 0) {
                                    pad = 0;
                                }

                                webviewContainer.setPadding(0, 0, 0, pad);
                            }
                        }
                    });

                }
            }
        });


        // The client reports page state back through this view's WebViewCallbacks overrides.
        SslAwareWebViewClient webViewClient = new SslAwareWebViewClient(getContext());
        webViewClient.setCallbacks(this);
        webView.setWebViewClient(webViewClient);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCallback(ContentListener listener) {

    }

    /**
     * Each call, loading or not, re-expands a collapsed app bar with animation.
     */
    @Override
    public void setWebLoading(boolean loading) {
        webLoading = loading;

        if (!appBarExpanded) {
            appBar.setExpanded(true, true);
        }
    }

    @Override
    public void onNavigationStarted() {
        if (progressBar != null) {
            if (!progressBar.isShown()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
