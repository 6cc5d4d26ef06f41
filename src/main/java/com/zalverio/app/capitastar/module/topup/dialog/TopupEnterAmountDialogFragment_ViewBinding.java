/*
 * Wires TopupEnterAmountDialogFragment to its layout. The amount input and the Next button are
 * looked up as required views, so a missing id or a wrong type fails immediately. Debounced click
 * listeners on Next and Cancel call buttonNextClicked and onCancelClick. The clicked views are
 * kept in fields so that unbind can detach their listeners, and unbind also clears the fragment's
 * fields and may run only once.
 */
package com.zalverio.app.capitastar.module.topup.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.EcvTextInputLayout;

public class TopupEnterAmountDialogFragment_ViewBinding implements Unbinder


{
    private TopupEnterAmountDialogFragment target;
    private View viewBtnNext;
    private View viewBtnCancel;

    @UiThread


    public TopupEnterAmountDialogFragment_ViewBinding(final TopupEnterAmountDialogFragment target, View source)


    {
        this.target = target;

        View view;
        target.mEcvEditAmountView = Utils.findRequiredViewAsType(source, R.id.ecv_edit_amount_view, "field 'mEcvEditAmountView'", EcvTextInputLayout.class);
        // One lookup serves both the field and the click handler, and the description names both
        // for the error message.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mButtonNext' and method 'buttonNextClicked'");
        target.mButtonNext = Utils.castView(view, R.id.btn_next, "field 'mButtonNext'", LinearLayout.class);
        viewBtnNext = view;
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself,
        // on top of the fragment's own temporary disable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override


            public void doClick(View v)


            {
                target.buttonNextClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override


            public void doClick(View v)


            {
                target.onCancelClick();
            }
        });
    }


    @Override
    @CallSuper


    public void unbind() {
        TopupEnterAmountDialogFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEcvEditAmountView = null;
        target.mButtonNext = null;

        // The anonymous listeners hold the final target, so removing them drops the views'
        // references to the fragment.
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
    }
}
