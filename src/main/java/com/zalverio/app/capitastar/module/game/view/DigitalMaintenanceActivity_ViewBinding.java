/*
 * Wires the exit button of a DigitalMaintenanceActivity to its clickExitButton method through a
 * debouncing listener, and detaches it once on unbind.
 */
package com.zalverio.app.capitastar.module.game.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class DigitalMaintenanceActivity_ViewBinding implements Unbinder {
  private DigitalMaintenanceActivity target;

  private View exitButtonView;

  public DigitalMaintenanceActivity_ViewBinding(final DigitalMaintenanceActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnExit, "method 'clickExitButton'");
    exitButtonView = view;
    // Rapid repeated taps are collapsed into a single clickExitButton call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickExitButton();
      }
    });
  }

  @Override
  public void unbind() {
    DigitalMaintenanceActivity target = this.target;
    // Calling unbind a second time throws instead of touching the cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener captures the activity, so clearing it means the view no longer references the
    // activity.
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;
  }
}
