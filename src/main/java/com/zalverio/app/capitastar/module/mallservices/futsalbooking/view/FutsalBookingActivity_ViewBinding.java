/*
 * Binds the futsal screen's toolbar and loading container to the activity's fields and routes taps
 * on the continue button to onButtonContinueClicked. The button view is kept in a field so that
 * unbind can remove its listener.
 */
package com.zalverio.app.capitastar.module.mallservices.futsalbooking.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class FutsalBookingActivity_ViewBinding implements Unbinder {

  private FutsalBookingActivity target;

  private View continueButton;

  public FutsalBookingActivity_ViewBinding(FutsalBookingActivity target, View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source,
            R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source,
            R.id.container_loading_home, "field 'mProgressBar'", RelativeLayout.class);

    continueButton = Utils.findRequiredView(source,
            R.id.futsal_booking_button_continue, "method 'onButtonContinueClicked'");
    // DebouncingOnClickListener drops a second tap that arrives in quick succession, so a double
    // tap starts the contact load once.
    continueButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FutsalBookingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mProgressBar = null;

    // Removing the listener matters because it holds the activity passed to the constructor;
    // clearing only the fields would leave that reference on the button.
    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
