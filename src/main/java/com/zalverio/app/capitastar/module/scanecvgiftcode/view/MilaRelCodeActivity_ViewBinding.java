/*
 * Binds MilaRelCodeActivity's view fields and its Cancel button by id on construction, and unbind
 * clears them again. Every lookup is required, so a layout missing one of these ids fails at
 * construction. The Cancel click is routed through a debouncing listener to onCancelClicked, and
 * the button is kept so that unbind can remove that listener. unbind may run only once; a second
 * call throws because target is already null.
 */
package com.zalverio.app.capitastar.module.scanecvgiftcode.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class MilaRelCodeActivity_ViewBinding implements Unbinder {
  private MilaRelCodeActivity target;

  private View cancelButton;

  public MilaRelCodeActivity_ViewBinding(final MilaRelCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.tvTabToFocus = Utils.findRequiredViewAsType(source, R.id.text_tab_focus, "field 'tvTabToFocus'", TextView.class);
    target.mTvTitleScanCode = Utils.findRequiredViewAsType(source, R.id.scan_merchant_code_text_1, "field 'mTvTitleScanCode'", TextView.class);
    target.mDecoratedBarcodeView = Utils.findRequiredViewAsType(source, R.id.decoratedBarcodeView, "field 'mDecoratedBarcodeView'", DecoratedBarcodeView.class);
    view = Utils.findRequiredView(source, R.id.scan_merchant_code_button_cancel, "method 'onCancelClicked'");
    cancelButton = view;
    // The debouncing listener drops a second click posted right after the first, so a double tap
    // does not run onCancelClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MilaRelCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.tvTabToFocus = null;
    target.mTvTitleScanCode = null;
    target.mDecoratedBarcodeView = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
