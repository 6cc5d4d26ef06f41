/*
 * Binds and releases the FinalScreenView field of LanvaTecScanResultActivity. The constructor
 * looks up R.id.final_screen_view in the given view and casts it to FinalScreenView. unbind clears
 * both that field and its own target reference, so a second unbind throws IllegalStateException.
 */
package com.zalverio.app.capitastar.module.dealvoucherscanning.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;

public class LanvaTecScanResultActivity_ViewBinding implements Unbinder {
    private LanvaTecScanResultActivity target;

    public LanvaTecScanResultActivity_ViewBinding(LanvaTecScanResultActivity target, View source) {
        this.target = target;

        target.mFinalScreenView = Utils.findRequiredViewAsType(source, R.id.final_screen_view, "field 'mFinalScreenView'", FinalScreenView.class);
    }

    @Override
    public void unbind() {
        LanvaTecScanResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFinalScreenView = null;
    }
}
