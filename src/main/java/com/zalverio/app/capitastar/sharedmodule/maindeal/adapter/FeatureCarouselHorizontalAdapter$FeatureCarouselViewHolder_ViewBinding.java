/*
 * Fills the carousel holder's image and card fields from its item view, looking each up by id and
 * type, and clears them on unbind. unbind drops the stored holder before nulling the fields. Any
 * later unbind call then finds no target and throws IllegalStateException.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class FeatureCarouselHorizontalAdapter$FeatureCarouselViewHolder_ViewBinding implements Unbinder {
    private FeatureCarouselHorizontalAdapter.FeatureCarouselViewHolder target;

    public FeatureCarouselHorizontalAdapter$FeatureCarouselViewHolder_ViewBinding(FeatureCarouselHorizontalAdapter.FeatureCarouselViewHolder target, View source) {
        this.target = target;

        // Both lookups use the same item view, so the layout inflated for this holder must contain
        // both ids.
        target.ivMainDeal = Utils.findRequiredViewAsType(source, R.id.ivMainDeal, "field 'ivMainDeal'", ImageView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    }

    @Override
    public void unbind() {
        FeatureCarouselHorizontalAdapter.FeatureCarouselViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMainDeal = null;
        target.cardView = null;
    }
}
