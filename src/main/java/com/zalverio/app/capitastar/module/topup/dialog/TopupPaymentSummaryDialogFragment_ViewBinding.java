/*
 * Connects the top-up payment summary dialog fragment's view fields and three click handlers to
 * views found in a source layout, and undoes that on unbind. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the target. The top-up,
 * cancel and edit views also get debounced listeners that forward to the fragment's handler
 * methods. Those views are kept here so unbind can detach their listeners after clearing every
 * field.
 */
package com.zalverio.app.capitastar.module.topup.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.PaymentMethodView;

public class TopupPaymentSummaryDialogFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set to null by unbind, which marks the bindings as cleared.
     */
    private TopupPaymentSummaryDialogFragment target;

    /**
     * Kept only so unbind can remove the listener; the same view is also stored as mBtnTopUp.
     */
    private View viewTopUp;

    private View viewEdit;

    private View viewCancel;

    public TopupPaymentSummaryDialogFragment_ViewBinding(final TopupPaymentSummaryDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted description if the id is absent or the view has
        // another type, so the layout must contain all these views.
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_ecv_topup_summary_payable_amount, "field 'tvAmount'", TextView.class);
        target.tvTitleAmount = Utils.findRequiredViewAsType(source, R.id.tv_title_amount_summary, "field 'tvTitleAmount'", TextView.class);
        target.mTvProcessingFee = Utils.findRequiredViewAsType(source, R.id.ecv_topup_summary_processing_fee, "field 'mTvProcessingFee'", TextView.class);
        target.mTvDiscountFee = Utils.findRequiredViewAsType(source, R.id.tv_ecv_topup_summary_discount_fee, "field 'mTvDiscountFee'", TextView.class);
        target.mContainerDiscountFee = Utils.findRequiredViewAsType(source, R.id.container_discount_fee, "field 'mContainerDiscountFee'", LinearLayout.class);
        target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mLoadingContainer'", RelativeLayout.class);
        // The top-up view both fills a field and gets a listener, so it is fetched untyped first,
        // then cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.btn_topup, "field 'mBtnTopUp' and method 'onTopUpButtonClicked'");
        target.mBtnTopUp = Utils.castView(view, R.id.btn_topup, "field 'mBtnTopUp'", LinearLayout.class);
        viewTopUp = view;
        // Debouncing drops a second click that arrives before the first is handled, so a double
        // tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTopUpButtonClicked(v);
            }
        });
        target.mPaymentMethodView = Utils.findRequiredViewAsType(source, R.id.payment_method_view, "field 'mPaymentMethodView'", PaymentMethodView.class);
        target.mContainerBottom = Utils.findRequiredViewAsType(source, R.id.container_btn, "field 'mContainerBottom'", FrameLayout.class);
        target.mContainerScroll = Utils.findRequiredViewAsType(source, R.id.container_scroll, "field 'mContainerScroll'", NestedScrollView.class);
        target.mContainerAllContent = Utils.findRequiredViewAsType(source, R.id.container_all_content, "field 'mContainerAllContent'", LinearLayout.class);
        // Cancel and edit views only get listeners, not fragment fields.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit_capita_summary, "method 'onEditClick'");
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TopupPaymentSummaryDialogFragment target = this.target;
        // A second unbind throws here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAmount = null;
        target.tvTitleAmount = null;
        target.mTvProcessingFee = null;
        target.mTvDiscountFee = null;
        target.mContainerDiscountFee = null;
        target.mLoadingContainer = null;
        target.mBtnTopUp = null;
        target.mPaymentMethodView = null;
        target.mContainerBottom = null;
        target.mContainerScroll = null;
        target.mContainerAllContent = null;

        // Removing the listeners stops these views from calling back into the released fragment.
        viewTopUp.setOnClickListener(null);
        viewTopUp = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
    }
}
