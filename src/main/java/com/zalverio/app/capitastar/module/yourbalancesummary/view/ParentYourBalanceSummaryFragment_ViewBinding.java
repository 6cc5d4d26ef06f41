/*
 * Connects ParentYourBalanceSummaryFragment's toolbar field to its view in the inflated root and
 * clears it again on unbind.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class ParentYourBalanceSummaryFragment_ViewBinding implements Unbinder {
    private ParentYourBalanceSummaryFragment target;

    public ParentYourBalanceSummaryFragment_ViewBinding(ParentYourBalanceSummaryFragment target, View source) {
        this.target = target;
        // Throws if the layout has no toolbar id or the view has the wrong type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbarView.class);
    }

    @Override
    public void unbind() {
        ParentYourBalanceSummaryFragment target = this.target;
        // A second unbind throws. The target is dropped before its field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;

    }
}
