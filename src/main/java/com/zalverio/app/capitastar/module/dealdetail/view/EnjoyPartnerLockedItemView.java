/*
 * A clickable row that inflates the locked partner-perk layout into itself and forwards each tap
 * to an optional ClickListener; while no listener is set, taps do nothing.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.capitamallsasia.capitastar.R;

public class EnjoyPartnerLockedItemView extends LinearLayout {

    public EnjoyPartnerLockedItemView(Context context) {
        // With only a Context constructor, this view is built in code; inflating it from XML needs
        // a constructor taking an AttributeSet.
        super(context, null);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.item_deal_detail_partner_perk_lock, this);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onLockedItemClick();
                }
            }
        });
    }

    private ClickListener clickListener;

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface ClickListener {
        void onLockedItemClick();
    }
}
