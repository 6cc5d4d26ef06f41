/*
 * Looks up the required DownArrowView by id in the row view of an ArrowDownViewHolder and checks
 * its type, as the Butter Knife Unbinder binding for that holder.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.DownArrowView;

public class DealGridAdapter$ArrowDownViewHolder_ViewBinding implements Unbinder {
    public DealGridAdapter$ArrowDownViewHolder_ViewBinding(DealGridAdapter.ArrowDownViewHolder target, View source) {
        // Throws IllegalStateException naming 'downArrowView' if source has no view with this id
        // or the view found is not a DownArrowView.
        DownArrowView downArrowView = Utils.findRequiredViewAsType(source, R.id.downArrowView, "field 'downArrowView'", DownArrowView.class);
        // ArrowDownViewHolder has no field to receive the bound view
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
