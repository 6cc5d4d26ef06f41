/*
 * Binds the referral QR dialog's six view fields by resource id and routes taps on the close icon
 * to onClose through a debouncing listener. unbind clears those fields and detaches the close
 * listener, and may run only once.
 */
package com.zalverio.app.capitastar.module.referral.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ReferQRCodeDialog_ViewBinding implements Unbinder {
    private ReferQRCodeDialog target;

    /**
     * The close icon has no field in the dialog, so this reference is the only way unbind can
     * reach it.
     */
    private View viewClose;

    /**
     * source must contain every id below; a missing view or wrong type makes the lookup throw with
     * the quoted field name.
     */
    public ReferQRCodeDialog_ViewBinding(final ReferQRCodeDialog target, View source) {
        this.target = target;

        View view;
        target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'mImageLogo'", ImageView.class);
        target.mImageCampaign = Utils.findRequiredViewAsType(source, R.id.img_campaign, "field 'mImageCampaign'", ImageView.class);
        target.mImageQRCode = Utils.findRequiredViewAsType(source, R.id.image_qr_code, "field 'mImageQRCode'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvReferTitle = Utils.findRequiredViewAsType(source, R.id.tv_referral_title, "field 'mTvReferTitle'", TextView.class);
        target.mCardBackground = Utils.findRequiredViewAsType(source, R.id.container_content, "field 'mCardBackground'", CardView.class);
        // The description names only the method, since this view is bound just for clicks.
        view = Utils.findRequiredView(source, R.id.ic_close, "method 'onClose'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
    }

    @Override
    public void unbind() {
        ReferQRCodeDialog target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageLogo = null;
        target.mImageCampaign = null;
        target.mImageQRCode = null;
        target.mProgressBar = null;
        target.mTvReferTitle = null;
        target.mCardBackground = null;

        // Detaching the listener releases the anonymous class's reference to the dialog.
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
