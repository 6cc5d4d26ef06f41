/*
 * Connects the view fields of a StoreViewHolder to the views in its item layout, and clears them
 * again. The constructor looks up each view by its id inside the source view and stores it on the
 * holder. unbind nulls the same fields and can be called only once per binding.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homefragment.adapter.C3EStoreHorizontalAdapter.StoreViewHolder;

public class C3EStoreHorizontalAdapter$StoreViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind. Null means the bindings are already cleared.
     */
    private StoreViewHolder holder;

    public C3EStoreHorizontalAdapter$StoreViewHolder_ViewBinding(StoreViewHolder target, View source) {
        this.holder = target;

        // A lookup fails if the id is absent or the view has the wrong type; the quoted field name
        // goes into that error message.
        target.storeImage = Utils.findRequiredViewAsType(source, R.id.storeImage, "field 'storeImage'", ImageView.class);
        target.storeNameLabel = Utils.findRequiredViewAsType(source, R.id.storeNameLabel, "field 'storeNameLabel'", TextView.class);
        target.brandNameLabel = Utils.findRequiredViewAsType(source, R.id.brandNameLabel, "field 'brandNameLabel'", TextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
        target.preoderOverlayView = Utils.findRequiredView(source, R.id.preoderOverlayView, "field 'preoderOverlayView'");
        target.pickupTimeLabel = Utils.findRequiredViewAsType(source, R.id.pickupTimeLabel, "field 'pickupTimeLabel'", TextView.class);
        target.closeLabel = Utils.findRequiredView(source, R.id.closeLabel, "field 'closeLabel'");
    }

    @Override
    public void unbind() {
        StoreViewHolder target = this.holder;
        // A second unbind finds null here and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        // Every field set in the constructor is cleared, so the holder keeps no views after
        // unbinding.
        target.storeImage = null;
        target.storeNameLabel = null;
        target.brandNameLabel = null;
        target.tvLabel = null;
        target.preoderOverlayView = null;
        target.pickupTimeLabel = null;
        target.closeLabel = null;
    }
}
