/*
 * Binds the version dialog's views and click handlers from a source view, and releases them again.
 * The constructor looks up the continue button and the description text into the dialog's fields
 * and wires both buttons to dialog callbacks. unbind must be called only once afterwards; it
 * clears the fields and detaches both listeners.
 */
package com.zalverio.app.capitastar.module.version.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class VersionConfirmDialog_ViewBinding implements Unbinder {
  private VersionConfirmDialog target;

  /**
   * Held so unbind can detach the click listener set in the constructor.
   */
  private View continueButton;

  /**
   * The update button is bound only for its click and has no field on the dialog, so this
   * reference is the sole way to reach it during unbind.
   */
  private View updateButton;

  public VersionConfirmDialog_ViewBinding(VersionConfirmDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_button_two, "field 'mBtnContinueUsingApp' and method 'onContinueUsingApp'");
    target.mBtnContinueUsingApp = Utils.castView(view, R.id.btn_button_two, "field 'mBtnContinueUsingApp'", RelativeLayout.class);
    continueButton = view;
    // A DebouncingOnClickListener drops a tap when any debounced listener has already fired in the
    // same frame, so a double tap does not run two dialog callbacks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueUsingApp();
      }
    });
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.check_version_description, "field 'mDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_button_one, "method 'onUpdateClick'");
    updateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdateClick();
      }
    });
  }

  @Override
  public void unbind() {
    VersionConfirmDialog target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnContinueUsingApp = null;
    target.mDescription = null;

    continueButton.setOnClickListener(null);
    continueButton = null;
    updateButton.setOnClickListener(null);
    updateButton = null;
  }
}
