/*
 * Looks up the image, title and description views of one partner row by id and stores them in the
 * holder's fields, then clears them on unbind. Each lookup throws, naming the field, if the layout
 * lacks the id or the view has another type, so layout changes must keep these ids and types.
 */
package com.zalverio.app.capitastar.module.ourpartner.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class OurPartnerAdapter$OurPartnerHolder_ViewBinding implements Unbinder {
    private OurPartnerAdapter.OurPartnerHolder target;

    public OurPartnerAdapter$OurPartnerHolder_ViewBinding(OurPartnerAdapter.OurPartnerHolder target, View source) {
        this.target = target;

        target.mPartnerImage = Utils.findRequiredViewAsType(source, R.id.our_partner_image, "field 'mPartnerImage'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.our_partner_item_title, "field 'mTvTitle'", TextView.class);
        target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.our_partner_item_description, "field 'mTvDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        OurPartnerAdapter.OurPartnerHolder target = this.target;
        // Unbinding twice is an error: the second call finds target already null and throws
        // instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first, so any later unbind hits the check above even though the holder
        // still exists.
        this.target = null;

        target.mPartnerImage = null;
        target.mTvTitle = null;
        target.mTvDescription = null;
    }
}
