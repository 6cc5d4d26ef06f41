/*
 * Looks up each of TermsAndConditionsCapitaVoucherActivity's seven view fields by id and type in
 * the constructor, and nulls them all in unbind. Unlike the scan screen's binding it attaches no
 * click listeners, because the activity sets its checkbox and proceed listeners itself in
 * onCreate. unbind throws if called twice.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class TermsAndConditionsCapitaVoucherActivity_ViewBinding implements Unbinder {
    private TermsAndConditionsCapitaVoucherActivity target;

    public TermsAndConditionsCapitaVoucherActivity_ViewBinding(TermsAndConditionsCapitaVoucherActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of a different class, so the
        // layout and the field types must match.
        target.mTermConditionsCbTermCondition = Utils.findRequiredViewAsType(source, R.id.capita_voucher_term_conditions_cb_term_condition, "field 'mTermConditionsCbTermCondition'", CheckBox.class);
        target.mTermsConditionsRlProceed = Utils.findRequiredViewAsType(source, R.id.capita_voucher_terms_conditions_rl_add_card, "field 'mTermsConditionsRlProceed'", RelativeLayout.class);
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.term_and_conditions_content, "field 'mTvContent'", TextView.class);
        target.mContainerEmpty = Utils.findRequiredViewAsType(source, R.id.container_empty_view, "field 'mContainerEmpty'", LinearLayout.class);
        target.mLogo = Utils.findRequiredViewAsType(source, R.id.term_and_conditions_logo, "field 'mLogo'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.term_and_conditions_title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        TermsAndConditionsCapitaVoucherActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes a second unbind fail the null check.
        this.target = null;
        target.mTermConditionsCbTermCondition = null;
        target.mTermsConditionsRlProceed = null;
        target.mToolbarView = null;
        target.mTvContent = null;
        target.mContainerEmpty = null;
        target.mLogo = null;
        target.mTitle = null;
    }
}
