/*
 * Binds a ViewHolderHeaderLookingMallBrand to its two button containers. The adapter attaches the
 * find-mall and find-brand click handlers to these containers. unbind clears both fields and
 * throws if called again.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class DealGridAdapter$ViewHolderHeaderLookingMallBrand_ViewBinding implements Unbinder {
    private DealGridAdapter.ViewHolderHeaderLookingMallBrand target;

    public DealGridAdapter$ViewHolderHeaderLookingMallBrand_ViewBinding(DealGridAdapter.ViewHolderHeaderLookingMallBrand target, View source) {
        this.target = target;

        // Both containers must exist as LinearLayouts in header_find_mall_brand; otherwise the
        // lookup throws IllegalStateException naming the field.
        target.llFindMallContainer = Utils.findRequiredViewAsType(source, R.id.btn_find_mall_container, "field 'llFindMallContainer'", LinearLayout.class);
        target.llFindBrandContainer = Utils.findRequiredViewAsType(source, R.id.btn_find_brand_container, "field 'llFindBrandContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DealGridAdapter.ViewHolderHeaderLookingMallBrand target = this.target;
        // Clearing target first makes any later unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llFindMallContainer = null;
        target.llFindBrandContainer = null;
    }
}
