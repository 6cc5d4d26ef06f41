/*
 * ButterKnife binding for PrivilegesQRCodeActivity. The constructor looks up the toolbar, progress
 * bar, tier image, name text, QR image and email error text in the given root view and stores them
 * in the target's fields. unbind clears the same fields once and refuses to run a second time.
 */
package com.zalverio.app.capitastar.module.memberprivileges.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class PrivilegesQRCodeActivity_ViewBinding implements Unbinder {
    private PrivilegesQRCodeActivity target;

    public PrivilegesQRCodeActivity_ViewBinding(PrivilegesQRCodeActivity target, View source) {
        this.target = target;

        // Each lookup is required. The quoted field description names the field in the failure
        // raised when the id is absent or the view has the wrong type.
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mImageTier = Utils.findRequiredViewAsType(source, R.id.ic_member_tier_image, "field 'mImageTier'", ImageView.class);
        target.mMemberFullName = Utils.findRequiredViewAsType(source, R.id.member_full_name, "field 'mMemberFullName'", TextView.class);
        target.mImageQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mImageQRCode'", ImageView.class);
        target.tvErrorEmail = Utils.findRequiredViewAsType(source, R.id.tvErrorEmail, "field 'tvErrorEmail'", TextView.class);
    }

    /**
     * Clearing this.target first makes a second unbind hit the IllegalStateException instead of
     * nulling fields again.
     */
    @Override
    public void unbind() {
        PrivilegesQRCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field drops the activity's references to its views after unbinding.
        target.mToolbarView = null;
        target.mProgressBar = null;
        target.mImageTier = null;
        target.mMemberFullName = null;
        target.mImageQRCode = null;
        target.tvErrorEmail = null;
    }
}
