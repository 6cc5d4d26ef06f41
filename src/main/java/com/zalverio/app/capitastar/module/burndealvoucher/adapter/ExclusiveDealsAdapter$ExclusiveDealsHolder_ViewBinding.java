/*
 * ButterKnife Unbinder for the exclusive-deal holder; its constructor looks up the required deal
 * container view by id inside the given source view.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class ExclusiveDealsAdapter$ExclusiveDealsHolder_ViewBinding implements Unbinder
{

    public ExclusiveDealsAdapter$ExclusiveDealsHolder_ViewBinding(ExclusiveDealsAdapter$ExclusiveDealsHolder target, View source)
    {
        // The quoted field description appears in the exception ButterKnife raises when the id is
        // not found or the view is not a FrameLayout.
        FrameLayout dealContainer = Utils.findRequiredViewAsType(source, R.id.burn_vouchers_exclusive_deal_item_container, "field 'dealContainer'", FrameLayout.class);
        throw null;
    }

    @Override
    public void unbind()
    {
        throw  new IllegalStateException("Bindings already cleared.");
    }
}
