/*
 * Binds ActivityTabFragment's views from an inflated root and releases them again. The constructor
 * looks up each required id in source, casts it to the field's type and stores it on the fragment,
 * so a missing or wrongly typed view fails at bind time. The back-to-top view also gets a
 * debouncing click listener that forwards to onBackToTopClick. unbind may follow one bind only; it
 * nulls the fragment's fields and detaches that listener.
 */
package com.zalverio.app.capitastar.module.history.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityTabFragment_ViewBinding implements Unbinder {
  private ActivityTabFragment target;

  /**
   * Held apart from mFabBackToTop so unbind can still reach the view and remove its click listener
   * after the fragment's field has been nulled.
   */
  private View fabTopView;

  public ActivityTabFragment_ViewBinding(final ActivityTabFragment target, View source) {
    this.target = target;

    target.mHistoryTabList = Utils.findRequiredViewAsType(source, R.id.history_tab_list, "field 'mHistoryTabList'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mFrameSticky = Utils.findRequiredViewAsType(source, R.id.sticky, "field 'mFrameSticky'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab_top, "field 'mFabBackToTop' and method 'onBackToTopClick'");
    target.mFabBackToTop = Utils.castView(view, R.id.fab_top, "field 'mFabBackToTop'", ImageView.class);
    fabTopView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onBackToTopClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackToTopClick(clickedView);
      }
    });
    target.mEmptyStateDialog = Utils.findRequiredViewAsType(source, R.id.history_tab_empty_state_container, "field 'mEmptyStateDialog'", LinearLayout.class);
    target.mEmptyStateMessage = Utils.findRequiredViewAsType(source, R.id.history_tab_empty_state_message, "field 'mEmptyStateMessage'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityTabFragment target = this.target;
    // A second call finds target already null and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryTabList = null;
    target.mProgressBar = null;
    target.mFrameSticky = null;
    target.mFabBackToTop = null;
    target.mEmptyStateDialog = null;
    target.mEmptyStateMessage = null;
    target.mSwipeRefreshLayout = null;

    fabTopView.setOnClickListener(null);
    fabTopView = null;
  }
}
