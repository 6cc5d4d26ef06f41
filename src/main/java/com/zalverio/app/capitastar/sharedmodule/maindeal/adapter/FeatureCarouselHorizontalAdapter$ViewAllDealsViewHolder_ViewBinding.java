/*
 * Looks up the "all deals" card in the footer holder's view by id as a CardView, and nulls it on
 * unbind. unbind works only once: it clears the stored holder first, so calling it again throws
 * IllegalStateException instead of touching a released holder.
 */
package com.zalverio.app.capitastar.sharedmodule.maindeal.adapter;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class FeatureCarouselHorizontalAdapter$ViewAllDealsViewHolder_ViewBinding implements Unbinder {
    private FeatureCarouselHorizontalAdapter.ViewAllDealsViewHolder target;

    public FeatureCarouselHorizontalAdapter$ViewAllDealsViewHolder_ViewBinding(FeatureCarouselHorizontalAdapter.ViewAllDealsViewHolder target,
            View source) {
        this.target = target;

        target.card_view_all_deals = Utils.findRequiredViewAsType(source, R.id.card_view_all_deals, "field 'card_view_all_deals'", CardView.class);
    }

    @Override
    public void unbind() {
        FeatureCarouselHorizontalAdapter.ViewAllDealsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.card_view_all_deals = null;
    }
}
