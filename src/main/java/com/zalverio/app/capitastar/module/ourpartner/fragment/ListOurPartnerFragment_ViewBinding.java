/*
 * Finds the partner RecyclerView by id in the fragment's layout and assigns it to the fragment,
 * throwing if the view is missing or not a RecyclerView. Unbind clears the field once and throws
 * if called again.
 */
package com.zalverio.app.capitastar.module.ourpartner.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ListOurPartnerFragment_ViewBinding implements Unbinder {
    private ListOurPartnerFragment target;

    public ListOurPartnerFragment_ViewBinding(ListOurPartnerFragment target, View source) {
        this.target = target;

        target.mRecyclerAllOurPartner = Utils.findRequiredViewAsType(source, R.id.our_partner_list_item, "field 'mRecyclerAllOurPartner'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ListOurPartnerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerAllOurPartner = null;
    }
}
