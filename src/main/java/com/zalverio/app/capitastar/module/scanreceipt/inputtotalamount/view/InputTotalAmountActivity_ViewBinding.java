/*
 * Connects InputTotalAmountActivity's view fields to the inflated layout and wires three click
 * targets to its handlers through ButterKnife's debouncing listener. The constructor looks up each
 * required view by id and fails, naming the quoted field, if a view is missing or of the wrong
 * type. unbind clears the activity's fields and listeners, and it can run only once.
 */
package com.zalverio.app.capitastar.module.scanreceipt.inputtotalamount.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarViewV2;

public class InputTotalAmountActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private InputTotalAmountActivity activity;
    /**
     * These three views are kept only so unbind can remove their click listeners.
     */
    private View totalAmountContainerView;
    private View addPurchaseValueView;
    private View submitView;

    public InputTotalAmountActivity_ViewBinding(InputTotalAmountActivity activity, View source) {
        this.activity = activity;

        View view;
        activity.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarViewV2.class);
        activity.mIvPicture = Utils.findRequiredViewAsType(source, R.id.input_total_iv_picture, "field 'mIvPicture'", ImageView.class);
        activity.mInputValueContainer = Utils.findRequiredViewAsType(source, R.id.input_total_input_purchase_value_container, "field 'mInputValueContainer'", RelativeLayout.class);
        activity.mEdtTotalAmount = Utils.findRequiredViewAsType(source, R.id.input_total_edt_total_amount, "field 'mEdtTotalAmount'", EditText.class);
        // The same lookup result is cast into the field and also given the listener, so the field
        // and the click target are the same view.
        view = Utils.findRequiredView(source, R.id.input_total_tv_total_amount_container, "field 'mTvTotalAmountContainer' and method 'onInputAmountAreaTouched'");
        activity.mTvTotalAmountContainer = Utils.castView(view, R.id.input_total_tv_total_amount_container, "field 'mTvTotalAmountContainer'", LinearLayout.class);
        totalAmountContainerView = view;
        // ButterKnife's debouncing listener filters out rapid repeat clicks before it calls the
        // activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onInputAmountAreaTouched(view);
            }
        });
        activity.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.input_total_tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.input_total_btn_add_purchase_value, "field 'mButtonAddPurchaseValue' and method 'onButtonAddPurchaseValueClicked'");
        activity.mButtonAddPurchaseValue = Utils.castView(view, R.id.input_total_btn_add_purchase_value, "field 'mButtonAddPurchaseValue'", RelativeLayout.class);
        addPurchaseValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onButtonAddPurchaseValueClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_total_btn_submit, "field 'mButtonSubmit' and method 'onButtonSubmitClicked'");
        activity.mButtonSubmit = Utils.castView(view, R.id.input_total_btn_submit, "field 'mButtonSubmit'", RelativeLayout.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onButtonSubmitClicked(view);
            }
        });
        activity.mTvButtonSubmit = Utils.findRequiredViewAsType(source, R.id.input_total_btn_submit_text_view, "field 'mTvButtonSubmit'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException, because the activity reference is cleared before
     * the fields.
     */
    @Override
    public void unbind() {
        InputTotalAmountActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.mToolbarView = null;
        target.mIvPicture = null;
        target.mInputValueContainer = null;
        target.mEdtTotalAmount = null;
        target.mTvTotalAmountContainer = null;
        target.mTvTotalAmount = null;
        target.mButtonAddPurchaseValue = null;
        target.mButtonSubmit = null;
        target.mTvButtonSubmit = null;

        // Removing the listeners stops these views from holding handlers that reference the
        // activity.
        totalAmountContainerView.setOnClickListener(null);
        totalAmountContainerView = null;
        addPurchaseValueView.setOnClickListener(null);
        addPurchaseValueView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
