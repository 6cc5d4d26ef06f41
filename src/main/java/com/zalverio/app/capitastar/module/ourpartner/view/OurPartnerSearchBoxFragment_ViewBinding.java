/*
 * Butter Knife binding for the partner search box fragment: the constructor assigns the wheel
 * picker and the done button from the fragment's view, and each lookup fails with an error naming
 * its field if the id is missing. unbind nulls both fields so the fragment keeps no views once its
 * view is gone.
 */
package com.zalverio.app.capitastar.module.ourpartner.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.ui.WheelPicker;

public class OurPartnerSearchBoxFragment_ViewBinding implements Unbinder {
    private OurPartnerSearchBoxFragment target;

    public OurPartnerSearchBoxFragment_ViewBinding(OurPartnerSearchBoxFragment target, View source) {
        this.target = target;

        target.mWheelCenter = Utils.findRequiredViewAsType(source, R.id.main_wheel_center, "field 'mWheelCenter'", WheelPicker.class);
        target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.our_partner_btn_done, "field 'mBtnDone'", TextView.class);
    }

    @Override
    public void unbind() {
        OurPartnerSearchBoxFragment target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWheelCenter = null;
        target.mBtnDone = null;
    }
}
