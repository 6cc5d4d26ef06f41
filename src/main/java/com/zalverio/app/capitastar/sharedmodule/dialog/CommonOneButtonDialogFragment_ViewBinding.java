/*
 * Binds a CommonOneButtonDialogFragment to its view. It looks up the title, button, message and
 * icon by id into the fragment's fields and routes button taps to onButtonClick. unbind clears all
 * of this and can run only once.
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

public class CommonOneButtonDialogFragment_ViewBinding implements Unbinder {
  private CommonOneButtonDialogFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View buttonView;

  public CommonOneButtonDialogFragment_ViewBinding(final CommonOneButtonDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_common_title, "field 'tvTitle'", TextView.class);
    // Throws if the id is missing or the view type does not match. The message view must be a
    // CustomTextView.
    view = Utils.findRequiredView(source, R.id.dialog_common_button, "field 'tvButton' and method 'onButtonClick'");
    target.tvButton = Utils.castView(view, R.id.dialog_common_button, "field 'tvButton'", TextView.class);
    buttonView = view;
    // The debouncing listener ignores taps that arrive before it re-enables, so a quick double tap
    // calls onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick();
      }
    });
    target.dialogMessage = Utils.findRequiredViewAsType(source, R.id.dialog_common_message, "field 'dialogMessage'", CustomTextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.dialog_common_icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommonOneButtonDialogFragment target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvButton = null;
    target.dialogMessage = null;
    target.mIcon = null;

    // Removes the listener so taps no longer reach the fragment once its view fields are null.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
