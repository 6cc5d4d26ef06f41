/*
 * Connects a CommonDialogOneButtonFragmentV2 to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and routes button taps to onButtonClick
 * through a debouncing click listener. unbind reverses this once, clearing the fields and the
 * button's listener.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class CommonDialogOneButtonFragmentV2_ViewBinding implements Unbinder {
  private CommonDialogOneButtonFragmentV2 target;

  private View buttonView;

  public CommonDialogOneButtonFragmentV2_ViewBinding(
      final CommonDialogOneButtonFragmentV2 target, View source) {
    this.target = target;

    View view;
    // The quoted descriptions name the field and method in the error Utils raises when an id is
    // missing or holds a view of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_common_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_common_button, "field 'tvButton' and method 'onButtonClick'");
    target.tvButton = Utils.castView(view, R.id.dialog_common_button, "field 'tvButton'", TextView.class);
    buttonView = view;
    // The debouncing listener ignores a click that arrives before the re-enable it posts to the
    // main thread has run, so a fast double tap calls onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dialog_common_message, "field 'tvMessage'", CustomTextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.dialog_common_icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommonDialogOneButtonFragmentV2 target = this.target;
    // target is nulled before the views are cleared, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvButton = null;
    target.tvMessage = null;
    target.mIcon = null;

    // Removing the listener drops the view's hold on the fragment, which the anonymous listener
    // captured.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
