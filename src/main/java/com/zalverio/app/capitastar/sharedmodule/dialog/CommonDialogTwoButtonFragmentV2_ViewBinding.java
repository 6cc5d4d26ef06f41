/*
 * Connects a CommonDialogTwoButtonFragmentV2 to its inflated layout. The constructor finds each
 * required view by id and assigns the six view fields. It wires three debouncing click listeners:
 * both buttons go to their click methods, and the second message view goes to
 * onDialogMessageClicked. unbind may run only once; it clears the fields and detaches all three
 * listeners.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CommonDialogTwoButtonFragmentV2_ViewBinding implements Unbinder {
  private CommonDialogTwoButtonFragmentV2 target;

  private View buttonOneView;

  private View buttonTwoView;

  /**
   * Kept because the second message view is clickable, and its listener must be removed on unbind.
   */
  private View messageTwoView;

  public CommonDialogTwoButtonFragmentV2_ViewBinding(
      final CommonDialogTwoButtonFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_common_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_common_button_one, "field 'tvButton' and method 'onOneButtonClick'");
    target.tvButton = Utils.castView(view, R.id.dialog_common_button_one, "field 'tvButton'", TextView.class);
    buttonOneView = view;
    // target is final so the anonymous listener can call into it; that captured reference is why
    // unbind clears the listener.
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
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dialog_common_message, "field 'tvMessage'", TextView.class);
    // The description names both the field and the method, so the error raised for a missing id or
    // wrong type points at each.
    view = Utils.findRequiredView(source, R.id.dialog_common_message_2, "field 'tvMessage2' and method 'onDialogMessageClicked'");
    target.tvMessage2 = Utils.castView(view, R.id.dialog_common_message_2, "field 'tvMessage2'", TextView.class);
    messageTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogMessageClicked();
      }
    });
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.dialog_common_icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommonDialogTwoButtonFragmentV2 target = this.target;
    // A second unbind call throws, since target is nulled here before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvButton = null;
    target.tvButton2 = null;
    target.tvMessage = null;
    target.tvMessage2 = null;
    target.mIcon = null;

    // Each view kept for a listener has its listener detached and is then released, so no view
    // keeps the fragment reachable.
    buttonOneView.setOnClickListener(null);
    buttonOneView = null;
    buttonTwoView.setOnClickListener(null);
    buttonTwoView = null;
    messageTwoView.setOnClickListener(null);
    messageTwoView = null;
  }
}
