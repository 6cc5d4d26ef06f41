/*
 * Links ProcessingDialog to its layout by finding the title, indicator, message and icon views by
 * id and storing them in the dialog's fields; unbind clears them again. There are no click
 * targets, so only fields are handled.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.indicator.AVLoadingIndicatorView;

public class ProcessingDialog_ViewBinding implements Unbinder {
  private ProcessingDialog target;

  public ProcessingDialog_ViewBinding(ProcessingDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view's type does not
    // match, so a layout lacking one of these views fails here rather than at first use.
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", AVLoadingIndicatorView.class);
    target.messageLabel = Utils.findRequiredViewAsType(source, R.id.messageLabel, "field 'messageLabel'", CustomTextView.class);
    target.iconDialog = Utils.findRequiredViewAsType(source, R.id.iconDialog, "field 'iconDialog'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProcessingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.indicator = null;
    target.messageLabel = null;
    target.iconDialog = null;
  }
}
