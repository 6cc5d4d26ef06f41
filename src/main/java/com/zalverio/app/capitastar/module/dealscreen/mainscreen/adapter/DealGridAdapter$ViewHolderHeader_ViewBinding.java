/*
 * Binds a ViewHolderHeader's title TextView and clears it on unbind; a second unbind throws.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class DealGridAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
    private DealGridAdapter.ViewHolderHeader target;

    public DealGridAdapter$ViewHolderHeader_ViewBinding(DealGridAdapter.ViewHolderHeader target, View source) {
        this.target = target;

        // The section title is read from the view with id sticky_new_deals, which must be a
        // TextView.
        target.tvTitleHeader = Utils.findRequiredViewAsType(source, R.id.sticky_new_deals, "field 'tvTitleHeader'", TextView.class);
    }

    @Override
    public void unbind() {
        DealGridAdapter.ViewHolderHeader target = this.target;
        // Only one unbind per binding is allowed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleHeader = null;
    }
}
