/*
 * Connects MemberCancellationActivity's annotated fields and click methods to the inflated layout
 * and undoes that connection in unbind. The constructor looks up each view by id, casts it to the
 * field's type and stores it on the activity. For the action button, the stamp card row, the
 * voucher row and the checkbox container, it also sets a listener that calls the matching activity
 * method and keeps the view so unbind can remove that listener. unbind may be called once; it
 * clears every field and listener.
 */
package com.zalverio.app.capitastar.module.moresetting.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class MemberCancellationActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    private MemberCancellationActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these four views.
     */
    private View actionButtonView;
    private View stampCardRowView;
    private View vouchersRowView;
    private View containerCbView;

    public MemberCancellationActivity_ViewBinding(final MemberCancellationActivity target, View source) {
        this.target = target;

        View view;
        target.mCustomToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCustomToolbar'", CustomToolbarView.class);
        // findRequiredView throws if the id is missing from the layout, and this description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.member_cancellation_action_btn, "field 'mActionButton' and method 'onBtnActionClick'");
        // castView throws if the found view is not a RelativeLayout, so a layout change that swaps
        // the view type fails here instead of later.
        target.mActionButton = Utils.castView(view, R.id.member_cancellation_action_btn, "field 'mActionButton'", RelativeLayout.class);
        actionButtonView = view;
        // The debouncing listener ignores further clicks that arrive before the first one has been
        // handled, so a double tap starts the next screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnActionClick();
            }
        });
        target.mCbTerm = Utils.findRequiredViewAsType(source, R.id.term_conditions_cb_term_condition, "field 'mCbTerm'", CheckBox.class);
        target.mContainerEmptyPage = Utils.findRequiredViewAsType(source, R.id.container_empty_page, "field 'mContainerEmptyPage'", LinearLayout.class);
        target.mContainerNormalPage = Utils.findRequiredViewAsType(source, R.id.container_normal_page, "field 'mContainerNormalPage'", LinearLayout.class);
        target.mNormalActionLink = Utils.findRequiredViewAsType(source, R.id.member_cancellation_normal_action_link, "field 'mNormalActionLink'", TextView.class);
        target.mEmptyActionLink = Utils.findRequiredViewAsType(source, R.id.member_cancellation_empty_action_link, "field 'mEmptyActionLink'", TextView.class);
        target.mContainerEcvBalance = Utils.findRequiredViewAsType(source, R.id.row_ecv_balance, "field 'mContainerEcvBalance'", RelativeLayout.class);
        target.mContainerStarDollar = Utils.findRequiredViewAsType(source, R.id.row_star_dollar, "field 'mContainerStarDollar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.row_redeem_stamp_card, "field 'mContainerStampCard' and method 'onRedeemStampCardBalanceRowClick'");
        target.mContainerStampCard = Utils.castView(view, R.id.row_redeem_stamp_card, "field 'mContainerStampCard'", RelativeLayout.class);
        stampCardRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRedeemStampCardBalanceRowClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.row_vouchers, "field 'mContainerVoucher' and method 'onVoucherBalanceRowClick'");
        target.mContainerVoucher = Utils.castView(view, R.id.row_vouchers, "field 'mContainerVoucher'", RelativeLayout.class);
        vouchersRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVoucherBalanceRowClick();
            }
        });
        target.mEcvBalance = Utils.findRequiredViewAsType(source, R.id.ecv_balance, "field 'mEcvBalance'", TextView.class);
        target.mConvertEcv = Utils.findRequiredViewAsType(source, R.id.convert_star_ecv, "field 'mConvertEcv'", TextView.class);
        target.mVoucherAmount = Utils.findRequiredViewAsType(source, R.id.voucher_amount, "field 'mVoucherAmount'", TextView.class);
        target.mStampCardAmount = Utils.findRequiredViewAsType(source, R.id.stamp_card_amount, "field 'mStampCardAmount'", TextView.class);
        target.mEmptyPageDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mEmptyPageDescription'", TextView.class);
        target.mContainerLoading = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mContainerLoading'", RelativeLayout.class);
        // The checkbox container has a click method but no field, so the view is looked up only to
        // attach the listener that toggles mCbTerm.
        view = Utils.findRequiredView(source, R.id.container_cb, "method 'onContainerCbClick'");
        containerCbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContainerCbClick();
            }
        });
    }

    @Override
    public void unbind() {
        MemberCancellationActivity target = this.target;
        // Guards against a double unbind; the target is cleared before the fields so a repeat call
        // fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity's own null checks, as in hideProgress and
        // showProgress, treat the views as gone.
        target.mCustomToolbar = null;
        target.mActionButton = null;
        target.mCbTerm = null;
        target.mContainerEmptyPage = null;
        target.mContainerNormalPage = null;
        target.mNormalActionLink = null;
        target.mEmptyActionLink = null;
        target.mContainerEcvBalance = null;
        target.mContainerStarDollar = null;
        target.mContainerStampCard = null;
        target.mContainerVoucher = null;
        target.mEcvBalance = null;
        target.mConvertEcv = null;
        target.mVoucherAmount = null;
        target.mStampCardAmount = null;
        target.mEmptyPageDescription = null;
        target.mContainerLoading = null;

        // The anonymous listeners hold the activity, so removing them stops the views from keeping
        // it reachable after unbinding.
        actionButtonView.setOnClickListener(null);
        actionButtonView = null;
        stampCardRowView.setOnClickListener(null);
        stampCardRowView = null;
        vouchersRowView.setOnClickListener(null);
        vouchersRowView = null;
        containerCbView.setOnClickListener(null);
        containerCbView = null;
    }
}
