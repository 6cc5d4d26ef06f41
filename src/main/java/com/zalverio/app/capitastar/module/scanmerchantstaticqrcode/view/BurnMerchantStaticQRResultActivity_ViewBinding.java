/*
 * Binds the FinalScreenView field of BurnMerchantStaticQRResultActivity to its view and clears it
 * again on unbind.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;

public class BurnMerchantStaticQRResultActivity_ViewBinding implements Unbinder {
    private BurnMerchantStaticQRResultActivity target;

    public BurnMerchantStaticQRResultActivity_ViewBinding(BurnMerchantStaticQRResultActivity target, View source) {
        this.target = target;
        // Throws if source has no final_screen_view or if that view is not a FinalScreenView.
        target.mFinalScreenView = Utils.findRequiredViewAsType(source, R.id.final_screen_view, "field 'mFinalScreenView'", FinalScreenView.class);
    }

    @Override
    public void unbind() {
        BurnMerchantStaticQRResultActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mFinalScreenView = null;
    }
}
