/*
 * A clickable partner-perk row. The constructor inflates the normal-item layout into itself and
 * keeps its icon and description views. bind fills them from perk data, and each tap goes to an
 * optional ClickListener, which may be set or replaced at any time.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;

public class EnjoyPartnerNormalItemView extends LinearLayout {

    private ImageView icon;

    private CustomTextView description;

    public EnjoyPartnerNormalItemView(Context context) {
        super(context, null);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.item_deal_detail_partner_perk_normal, this);

        description = findViewById(R.id.partner_normal_item_description);
        icon = findViewById(R.id.partner_normal_item_icon);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPartnerItemClick();
                }
            }
        });
    }

    /**
     * Each part updates independently. The style always follows isApplied, but the icon loads only
     * for a non-empty URL, with the round logo as placeholder, and the text changes only for a
     * positive rate. For example, bind(true, "", 0) switches only the style, keeping any earlier
     * icon and text.
     */
    public void bind(boolean isApplied, String iconUrl, int discountRate) {
        if (isApplied) {
            description.setTextAppearance(getContext(), R.style.Heading_5_Purple);
        } else {
            description.setTextAppearance(getContext(), R.style.Heading_5_Grey);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageUtils.loadImageWithGlide(getContext(), icon, iconUrl, R.drawable.logo_capitastar_round);
        }
        if (discountRate > 0) {
            description.setText(getContext().getResources().getString(R.string.deal_detail_enjoy_partner_item_discount_rate, discountRate));
        }
    }

    private ClickListener clickListener;

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Package-private; a null listener makes taps a no-op.
     */
    interface ClickListener {
        void onPartnerItemClick();
    }

}
