/*
 * Attaches BrowserActivity's view fields and click handlers to a source view. The constructor
 * looks up each view by id, stores it in the matching activity field, and wires the share, back
 * and forward rows to the activity's click methods. unbind undoes this once: it nulls the fields
 * and detaches the listeners, and a second call throws.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.motion.widget.MotionLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarBrowserView;

public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  /**
   * The three clickable rows are kept only so unbind can remove their listeners.
   */
  private View shareView;

  private View goBackView;

  private View goNextView;

  public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has the wrong type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarBrowserView.class);
    target.mImageBackButton = Utils.findRequiredViewAsType(source, R.id.btn_go_back, "field 'mImageBackButton'", ImageView.class);
    target.mImageNextButton = Utils.findRequiredViewAsType(source, R.id.btn_go_next, "field 'mImageNextButton'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mLoadingContainer'", RelativeLayout.class);
    target.containerBottom = Utils.findRequiredView(source, R.id.bottom_bar_browser, "field 'containerBottom'");
    target.mMotionLayout = Utils.findRequiredViewAsType(source, R.id.motion_layout, "field 'mMotionLayout'", MotionLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_share, "method 'onClickShare'");
    shareView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a double tap cannot trigger the share chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_go_back, "method 'onClickGoBack'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_go_next, "method 'onClickGoNext'");
    goNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoNext();
      }
    });
  }

  /**
   * target is nulled first, so a repeat call hits the IllegalStateException. Nulling the fields
   * keeps the activity from holding views that are gone.
   */
  @Override
  public void unbind() {
    BrowserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolbarView = null;
    target.mImageBackButton = null;
    target.mImageNextButton = null;
    target.mProgressBar = null;
    target.mLoadingContainer = null;
    target.containerBottom = null;
    target.mMotionLayout = null;

    shareView.setOnClickListener(null);
    shareView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
    goNextView.setOnClickListener(null);
    goNextView = null;
  }
}
