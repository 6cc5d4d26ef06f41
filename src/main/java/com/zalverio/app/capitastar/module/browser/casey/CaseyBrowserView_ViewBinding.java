/*
 * Connects CaseyBrowserView's annotated fields to views looked up by id in the inflated layout,
 * and wires the left and right toolbar buttons and the share button to their click methods. unbind
 * undoes this: it sets the fields to null and removes the three listeners, so calls to unbind
 * after the first fail.
 */
package com.zalverio.app.capitastar.module.browser.casey;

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
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class CaseyBrowserView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind checks this field to detect that the bindings are
   * already cleared.
   */
  private CaseyBrowserView target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View toolbarLeftView;

  private View toolbarRightView;

  private View shareView;

  public CaseyBrowserView_ViewBinding(final CaseyBrowserView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type. The message names the field it was bound
    // for.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mLoadingContainer'", RelativeLayout.class);
    target.containerBottom = Utils.findRequiredView(source, R.id.bottom_bar_browser, "field 'containerBottom'");
    target.mMotionLayout = Utils.findRequiredViewAsType(source, R.id.motion_layout, "field 'mMotionLayout'", MotionLayout.class);
    // One lookup serves both the field and the click handler, so the error message names both.
    view = Utils.findRequiredView(source, R.id.toolbar_btn_left, "field 'mToolbarBtnLeft' and method 'onToolbarButtonLeftClicked'");
    target.mToolbarBtnLeft = Utils.castView(view, R.id.toolbar_btn_left, "field 'mToolbarBtnLeft'", ImageView.class);
    toolbarLeftView = view;
    // The debouncing listener drops repeated clicks that come in quick succession, so the handler
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarButtonLeftClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_btn_right, "field 'mToolbarBtnRight' and method 'onToolbarButtonRightClicked'");
    target.mToolbarBtnRight = Utils.castView(view, R.id.toolbar_btn_right, "field 'mToolbarBtnRight'", ImageView.class);
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarButtonRightClicked();
      }
    });
    target.mBrowserTitle = Utils.findRequiredViewAsType(source, R.id.browser_title, "field 'mBrowserTitle'", CustomTextView.class);
    target.mLockIcon = Utils.findRequiredViewAsType(source, R.id.ivLockIcon, "field 'mLockIcon'", ImageView.class);
    // Only a click handler is bound to the share button. No field holds it.
    view = Utils.findRequiredView(source, R.id.ll_btn_share, "method 'onClickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  @Override
  public void unbind() {
    CaseyBrowserView target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
    target.mLoadingContainer = null;
    target.containerBottom = null;
    target.mMotionLayout = null;
    target.mToolbarBtnLeft = null;
    target.mToolbarBtnRight = null;
    target.mBrowserTitle = null;
    target.mLockIcon = null;

    // Removes the listeners so the buttons can no longer call into a view whose fields are now
    // null.
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
