/*
 * Looks up the five views of a StarPayCardHolder row by resource id and stores them on the holder,
 * then clears them again in unbind. No click handlers are attached here.
 */
package com.zalverio.app.capitastar.module.payments.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class StarPayAdapter$StarPayCardHolder_ViewBinding implements Unbinder {
    private StarPayAdapter.StarPayCardHolder target;

    public StarPayAdapter$StarPayCardHolder_ViewBinding(StarPayAdapter.StarPayCardHolder target, View source) {
        this.target = target;

        target.cardContainer = Utils.findRequiredViewAsType(source, R.id.star_pay_card_container, "field 'cardContainer'", FrameLayout.class);
        target.cardTitle = Utils.findRequiredViewAsType(source, R.id.star_pay_card_title, "field 'cardTitle'", TextView.class);
        target.cardIcon = Utils.findRequiredViewAsType(source, R.id.star_pay_card_icon, "field 'cardIcon'", ImageView.class);
        target.cardNumber = Utils.findRequiredViewAsType(source, R.id.star_pay_card_number, "field 'cardNumber'", TextView.class);
        // The divider uses the item_bottom_line id and is kept as an untyped View.
        target.mBottomLine = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'mBottomLine'");
    }

    @Override
    public void unbind() {
        StarPayAdapter.StarPayCardHolder target = this.target;
        // Guards against a second unbind, which would find target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardContainer = null;
        target.cardTitle = null;
        target.cardIcon = null;
        target.cardNumber = null;
        target.mBottomLine = null;
    }
}
