/*
 * Connects StarBalanceSummaryEmptyFragment's view fields to the views found in its root and wires
 * the banner and receipt button clicks to its handler methods. The two clickable views are kept so
 * that unbind can remove their listeners as well as clear the fragment's fields.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class StarBalanceSummaryEmptyFragment_ViewBinding implements Unbinder {
    private StarBalanceSummaryEmptyFragment target;
    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewNotification;
    private View viewSnapYourReceipt;

    public StarBalanceSummaryEmptyFragment_ViewBinding(final StarBalanceSummaryEmptyFragment target, View source) {
        this.target = target;
        // Each required lookup throws if the id is missing or the view has a different type.
        target.mCardViewContainerBalance = Utils.findRequiredViewAsType(source, R.id.card_view_container_balance_summary, "field 'mCardViewContainerBalance'", CardView.class);
        target.mEmptyStarBalanceTitle = Utils.findRequiredViewAsType(source, R.id.text_empty_balance_title, "field 'mEmptyStarBalanceTitle'", TextView.class);
        target.mEmptyStarBalanceDescription = Utils.findRequiredViewAsType(source, R.id.text_empty_balance_description, "field 'mEmptyStarBalanceDescription'", TextView.class);
        target.mTvBtnNameScanOrRedeem = Utils.findRequiredViewAsType(source, R.id.text_btn_name_scan_or_redeem, "field 'mTvBtnNameScanOrRedeem'", TextView.class);
        // This view is both a field and a click target, so it is looked up once, cast for the
        // field, and stored for unbinding.
        View notificationView = Utils.findRequiredView(source, R.id.ln_notification, "field 'mContainerMarketingNotification' and method 'onMarketingBannerClick'");
        target.mContainerMarketingNotification = Utils.castView(notificationView, R.id.ln_notification, "field 'mContainerMarketingNotification'", RelativeLayout.class);
        viewNotification = notificationView;
        // The debouncing listener suppresses rapid repeat clicks before calling the fragment's
        // handler.
        notificationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMarketingBannerClick();
            }
        });

        target.mTextMarketingNotification = Utils.findRequiredViewAsType(source, R.id.text_notification, "field 'mTextMarketingNotification'", TextView.class);
        target.mRvNavigateScreen = Utils.findRequiredViewAsType(source, R.id.rv_navigate_screen, "field 'mRvNavigateScreen'", RecyclerView.class);
        // The receipt button has no field in the fragment. This binding holds its only reference,
        // used to detach the listener.
        viewSnapYourReceipt = Utils.findRequiredView(source, R.id.ln_btn_snap_your_receipt, "method 'onReceiptClick'");
        viewSnapYourReceipt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReceiptClick();
            }
        });
    }

    @Override
    public void unbind() {
        StarBalanceSummaryEmptyFragment target = this.target;
        // A second unbind throws. The target is cleared first, then every field the constructor
        // set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCardViewContainerBalance = null;
        target.mEmptyStarBalanceTitle = null;
        target.mEmptyStarBalanceDescription = null;
        target.mTvBtnNameScanOrRedeem = null;
        target.mContainerMarketingNotification = null;
        target.mTextMarketingNotification = null;
        target.mRvNavigateScreen = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // click classes, which capture target.
        viewNotification.setOnClickListener(null);
        viewNotification = null;
        viewSnapYourReceipt.setOnClickListener(null);
        viewSnapYourReceipt = null;
    }
}
