/*
 * Links UserFeedbackDialogFragment to its layout: both buttons are kept as fields and also wired
 * through debouncing listeners to onOneButtonClick and onTwoButtonClick, and the review field is
 * found by id. unbind clears the fields and listeners and throws if run twice.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;

public class UserFeedbackDialogFragment_ViewBinding implements Unbinder {
  private UserFeedbackDialogFragment target;

  private View buttonOneView;

  private View buttonTwoView;

  public UserFeedbackDialogFragment_ViewBinding(final UserFeedbackDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // One view serves as both field and click target, so it is found once and then cast; castView
    // throws, naming the field, if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.dialog_common_button_one, "field 'tvButton' and method 'onOneButtonClick'");
    target.tvButton = Utils.castView(view, R.id.dialog_common_button_one, "field 'tvButton'", TextView.class);
    buttonOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOneButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_common_button_two, "field 'tvButton2' and method 'onTwoButtonClick'");
    target.tvButton2 = Utils.castView(view, R.id.dialog_common_button_two, "field 'tvButton2'", TextView.class);
    buttonTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwoButtonClick();
      }
    });
    target.edtUserReview = Utils.findRequiredViewAsType(source, R.id.edit_user_review, "field 'edtUserReview'", CustomEditText.class);
  }

  @Override
  public void unbind() {
    UserFeedbackDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvButton = null;
    target.tvButton2 = null;
    target.edtUserReview = null;

    // Clearing the listeners stops taps on the old views from reaching the fragment after its
    // fields are nulled.
    buttonOneView.setOnClickListener(null);
    buttonOneView = null;
    buttonTwoView.setOnClickListener(null);
    buttonTwoView = null;
  }
}
