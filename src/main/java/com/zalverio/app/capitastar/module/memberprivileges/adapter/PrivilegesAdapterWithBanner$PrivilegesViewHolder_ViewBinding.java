/*
 * Fills the four view fields of a PrivilegesAdapterWithBanner.PrivilegesViewHolder from the
 * privilege row layout when ButterKnife.bind runs in the holder's constructor, and clears them
 * again on unbind. The fields are package-private, so this binder has to stay in the adapter's
 * package.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class PrivilegesAdapterWithBanner$PrivilegesViewHolder_ViewBinding implements Unbinder {
    private PrivilegesAdapterWithBanner.PrivilegesViewHolder target;

    public PrivilegesAdapterWithBanner$PrivilegesViewHolder_ViewBinding(PrivilegesAdapterWithBanner.PrivilegesViewHolder target, View source) {
        this.target = target;

        // Each id must exist with the stated type, or the lookup throws with the field named.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", CustomTextView.class);
        target.mTextContent = Utils.findRequiredViewAsType(source, R.id.tv_text_content, "field 'mTextContent'", CustomTextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image_privilege, "field 'mImage'", ImageView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'mContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PrivilegesAdapterWithBanner.PrivilegesViewHolder target = this.target;
        // Unbinding twice throws, since the target reference is gone after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mTextContent = null;
        target.mImage = null;
        target.mContainer = null;
    }
}
