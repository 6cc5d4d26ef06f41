/*
 * Finds the result screen's FinalScreenView by id on construction and clears it on unbind; a
 * second unbind throws, since the first one clears target.
 */
package com.zalverio.app.capitastar.module.carpark.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;

public class CarParkResultActivity_ViewBinding implements Unbinder {
  private CarParkResultActivity target;

  public CarParkResultActivity_ViewBinding(CarParkResultActivity target, View source) {
    this.target = target;

    target.mFinalScreenView = Utils.findRequiredViewAsType(source, R.id.final_screen_view, "field 'mFinalScreenView'", FinalScreenView.class);
  }

  @Override
  public void unbind() {
    CarParkResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFinalScreenView = null;
  }
}
