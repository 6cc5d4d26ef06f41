/*
 * Assigns the three tutorial page views found under a root view to the fragment's fields, throwing
 * if any id is missing. unbind sets them back to null, and a second unbind throws because the
 * target is cleared by the first.
 */
package com.zalverio.app.capitastar.module.pay.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ECapitaVoucherTutorialPageFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private ECapitaVoucherTutorialPageFragment target;

  public ECapitaVoucherTutorialPageFragment_ViewBinding(
      ECapitaVoucherTutorialPageFragment target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.ecv_tutorial_page_icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.ecv_tutorial_page_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.ecv_tutorial_page_description, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ECapitaVoucherTutorialPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mDescription = null;
  }
}
