/*
 * Fills a marketing message row holder's text, indicator line and detail icon fields from views
 * found by id under the row. A missing view or a wrong type throws. unbind nulls all three fields
 * and rejects a second call with IllegalStateException.
 */
package com.zalverio.app.capitastar.module.memberprivileges.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class MarketingMessageAdapter$MarketingMessageViewHolder_ViewBinding implements Unbinder {
    private MarketingMessageAdapter.MarketingMessageViewHolder target;

    public MarketingMessageAdapter$MarketingMessageViewHolder_ViewBinding(MarketingMessageAdapter.MarketingMessageViewHolder target, View source) {
        this.target = target;

        target.mMarketingMessage = Utils.findRequiredViewAsType(source, R.id.tv_marketing_message, "field 'mMarketingMessage'", CustomTextView.class);
        // findRequiredView is used without a type here because mLine is declared as a plain View.
        target.mLine = Utils.findRequiredView(source, R.id.line_start_pretiges_view, "field 'mLine'");
        target.mIconDetail = Utils.findRequiredViewAsType(source, R.id.btn_show_privileges_detail, "field 'mIconDetail'", ImageView.class);
    }

    @Override
    public void unbind() {
        MarketingMessageAdapter.MarketingMessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMarketingMessage = null;
        target.mLine = null;
        target.mIconDetail = null;
    }
}
