/*
 * Looks up the toolbar, the focus-hint text and the barcode view by id under the given root and
 * stores them in the activity's fields. unbind nulls the same three fields and throws if called
 * again after the target is cleared.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class MilaRelStaticQRCodeActivity_ViewBinding implements Unbinder {
  private MilaRelStaticQRCodeActivity target;

  public MilaRelStaticQRCodeActivity_ViewBinding(MilaRelStaticQRCodeActivity target,
                                                      View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.tvTabToFocus = Utils.findRequiredViewAsType(source, R.id.text_tab_focus, "field 'tvTabToFocus'", TextView.class);
    // Each lookup is independent, so the order of these assignments has no effect; a missing or
    // mistyped view throws naming the field.
    target.mDecoratedBarcodeView = Utils.findRequiredViewAsType(source, R.id.decoratedBarcodeView, "field 'mDecoratedBarcodeView'", DecoratedBarcodeView.class);
  }

  @Override
  public void unbind() {
    MilaRelStaticQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.tvTabToFocus = null;
    target.mDecoratedBarcodeView = null;
  }
}
