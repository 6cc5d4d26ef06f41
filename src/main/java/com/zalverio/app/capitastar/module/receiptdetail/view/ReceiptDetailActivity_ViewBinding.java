/*
 * Connects the activity's toolbar field to its view: the constructor finds R.id.toolbar in source
 * as a CustomToolbarView and assigns it to target. unbind clears the target and the field, and a
 * second unbind throws IllegalStateException.
 */
package com.zalverio.app.capitastar.module.receiptdetail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

/**
 *
 * ReceiptDetail Activity Binding
 *
 */
public class ReceiptDetailActivity_ViewBinding implements Unbinder {

    private ReceiptDetailActivity target;

    public ReceiptDetailActivity_ViewBinding(ReceiptDetailActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'",
                CustomToolbarView.class);
    }

    @Override
    public void unbind() {
        ReceiptDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
    }
}
