/*
 * ButterKnife binding that fills the dialog fragment's view fields from the inflated layout and
 * routes three click targets, Confirm, Cancel and the outer container, to its handler methods. The
 * constructor does all lookups, and unbind later nulls the fields and detaches the listeners.
 * unbind can run only once per binding.
 */
package com.zalverio.app.capitastar.module.pay.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;

public class OffsetStarInputDialogFragment_ViewBinding implements Unbinder {
    private OffsetStarInputDialogFragment target;

    /**
     * Kept here only so unbind can detach listeners; Cancel and the container have no field on the
     * fragment.
     */
    private View viewBtnConfirm;
    private View viewContainerDialog;
    private View viewTvCancel;

    public OffsetStarInputDialogFragment_ViewBinding(final OffsetStarInputDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or has the wrong type, naming the field
        // in the message.
        target.tvEcvConversion = Utils.findRequiredViewAsType(source, R.id.tvEcvConversion, "field 'tvEcvConversion'", TextView.class);
        target.tvOffsetStarConversion = Utils.findRequiredViewAsType(source, R.id.tvOffsetStarConversion, "field 'tvOffsetStarConversion'", TextView.class);
        target.etOffsetStar = Utils.findRequiredViewAsType(source, R.id.etOffsetStar, "field 'etOffsetStar'", CustomEditText.class);
        target.tvErrorInputOffset = Utils.findRequiredViewAsType(source, R.id.tvErrorInputOffset, "field 'tvErrorInputOffset'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'btnConfirmClick'");
        target.btnConfirm = view;
        viewBtnConfirm = view;
        // The debouncing listener drops rapid repeat taps, so a double tap cannot call the handler
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnConfirmClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'tvCancelClick'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.tvCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.container_dialog, "method 'onOutsideDialogTapped'");
        viewContainerDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onOutsideDialogTapped();
            }
        });
    }

    @Override
    public void unbind() {
        OffsetStarInputDialogFragment target = this.target;
        // A second unbind fails fast instead of nulling already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEcvConversion = null;
        target.tvOffsetStarConversion = null;
        target.etOffsetStar = null;
        target.tvErrorInputOffset = null;
        target.tvInfo = null;
        target.btnConfirm = null;

        // Listeners are removed so the views no longer hold references to the released fragment.
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewContainerDialog.setOnClickListener(null);
        viewContainerDialog = null;
    }
}
