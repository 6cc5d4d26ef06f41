/*
 * Connects YourQRCodeActivity's four view fields and its exit-icon click to views found under the
 * given source view, and reverses this in unbind. findRequiredViewAsType and findRequiredView fail
 * at once if an id is missing or a view has the wrong type. unbind nulls the fields, detaches the
 * click listener, and throws if it is called a second time.
 */
package com.zalverio.app.capitastar.module.carddetail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

/**
 * Your QR code view binding
 */

public class YourQRCodeActivity_ViewBinding implements Unbinder {

    private YourQRCodeActivity target;

    /**
     * exitView is kept only so that unbind can remove the listener set on it.
     */
    private View exitView;

    public YourQRCodeActivity_ViewBinding(final YourQRCodeActivity target,
                               View source) {
        this.target = target;

        View view;
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.card_detail_progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
        target.mImageQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mImageQRCode'", ImageView.class);
        target.tvErrorEmail = Utils.findRequiredViewAsType(source, R.id.tvErrorEmail, "field 'tvErrorEmail'", TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_card_detail_exit, "method 'exitCardDetail'");
        exitView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely after one it has just
        // handled, so a quick double tap calls exitCardDetail only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exitCardDetail();
            }
        });
    }

    @Override
    public void unbind() {
        YourQRCodeActivity target = this.target;
        // target also serves as the bound flag: null means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mProgressBar = null;
        target.mToolbarView = null;
        target.mImageQRCode = null;
        target.tvErrorEmail = null;

        exitView.setOnClickListener(null);
        exitView = null;
    }
}
