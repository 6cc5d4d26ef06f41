/*
 * Binds MinistampRedeemSuccessDialog's success view and loading container and wires the close
 * button to onClose. unbind undoes all three.
 */
package com.zalverio.app.capitastar.module.campaigndetail.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MinistampRedeemSuccessDialog_ViewBinding implements Unbinder {
    private MinistampRedeemSuccessDialog target;
    /**
     * Kept so unbind can remove the click listener from the same button it was set on.
     */
    private View closeButton;

    public MinistampRedeemSuccessDialog_ViewBinding(final MinistampRedeemSuccessDialog target, View view) {
        this.target = target;
        target.mMinistampView = Utils.findRequiredViewAsType(view, R.id.ministamp_view, "field 'mMinistampView'", MinistampRedeemSuccessView.class);
        target.mContainerLoading = Utils.findRequiredViewAsType(view, R.id.container_progress_bar, "field 'mContainerLoading'", LinearLayout.class);
        // A required lookup: the layout must contain btnClose or binding throws.
        View button = Utils.findRequiredView(view, R.id.btnClose, "method 'onClose'");
        closeButton = button;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // onClose twice in a row.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClose(view);
            }
        });
    }

    @Override
    public void unbind() {
        MinistampRedeemSuccessDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mMinistampView = null;
            target.mContainerLoading = null;
            // Removing the listener stops the button from calling into a fragment whose bindings
            // are cleared.
            closeButton.setOnClickListener(null);
            closeButton = null;
        }
    }
}
