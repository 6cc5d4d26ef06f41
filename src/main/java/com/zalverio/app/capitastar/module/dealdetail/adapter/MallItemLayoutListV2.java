/*
 * Inflates a single mall-name layout into itself and exposes its name TextView, whose text
 * appearance can be swapped through setTextAppearance. The only constructor takes just a Context,
 * so the view is created in code.
 */
package com.zalverio.app.capitastar.module.dealdetail.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MallItemLayoutListV2 extends LinearLayout {

    private TextView mallNameText;

    public MallItemLayoutListV2(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), com.capitamallsasia.capitastar.R.layout.layout_mall_item_in_deal_detail_v2 , this);
        mallNameText = findViewById(com.capitamallsasia.capitastar.R.id.mall_item_txt_name);
    }

    public TextView getMallNameText() {
        return mallNameText;
    }

    public void setTextAppearance(int resId) {
        mallNameText.setTextAppearance(getContext(), resId);
    }
}
