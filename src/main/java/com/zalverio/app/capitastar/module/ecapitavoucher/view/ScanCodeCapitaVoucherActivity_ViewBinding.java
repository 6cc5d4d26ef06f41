/*
 * Connects ScanCodeCapitaVoucherActivity's view fields and click handlers to the inflated layout,
 * and undoes that on unbind. The constructor looks up each field's view by id and expected type,
 * then attaches a debouncing click listener per button that calls the matching activity method.
 * unbind nulls the fields, detaches those listeners and may run only once.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class ScanCodeCapitaVoucherActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here marks the bindings as already released.
     */
    private ScanCodeCapitaVoucherActivity activity;

    /**
     * Button views kept so unbind can detach their listeners.
     */
    private View viewScanNewCode;
    private View viewBackToHome;
    private View viewCreateNewCode;

    public ScanCodeCapitaVoucherActivity_ViewBinding(final ScanCodeCapitaVoucherActivity activity, View source) {
        this.activity = activity;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // the view has a different type.
        activity.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
        activity.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_scan_code_capita_amount, "field 'mTvAmount'", TextView.class);
        activity.mTvTimeout = Utils.findRequiredViewAsType(source, R.id.tv_scan_code_time_out, "field 'mTvTimeout'", TextView.class);
        activity.mContainerScanNewCode = Utils.findRequiredViewAsType(source, R.id.layout_scan_new_code, "field 'mContainerScanNewCode'", RelativeLayout.class);
        activity.mImQRCode = Utils.findRequiredViewAsType(source, R.id.imQRCode, "field 'mImQRCode'", ImageView.class);
        activity.mImBarcode = Utils.findRequiredViewAsType(source, R.id.imBarcode, "field 'mImBarcode'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.btn_scan_code_scan_new_code, "method 'scanNewCodeClick'");
        viewScanNewCode = view;
        // DebouncingOnClickListener drops further taps until the current click has been handled
        // and its reset posted, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.scanNewCodeClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_scan_code_back_to_home, "method 'backToHomeClick'");
        viewBackToHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.backToHomeClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_create_new_qrcode, "method 'createNewCode'");
        viewCreateNewCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.createNewCode(view);
            }
        });
    }

    @Override
    public void unbind() {
        ScanCodeCapitaVoucherActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The reference is cleared first, so a second unbind fails the null check above.
        this.activity = null;
        activity.mToolbarView = null;
        activity.mTvAmount = null;
        activity.mTvTimeout = null;
        activity.mContainerScanNewCode = null;
        activity.mImQRCode = null;
        activity.mImBarcode = null;

        // Removing the listeners releases the anonymous classes that hold the activity.
        viewScanNewCode.setOnClickListener(null);
        viewScanNewCode = null;

        viewBackToHome.setOnClickListener(null);
        viewBackToHome = null;

        viewCreateNewCode.setOnClickListener(null);
        viewCreateNewCode = null;
    }
}
