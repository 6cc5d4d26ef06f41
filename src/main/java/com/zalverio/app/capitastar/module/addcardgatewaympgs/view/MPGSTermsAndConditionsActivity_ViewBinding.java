/*
 * Butter Knife binding for the terms activity. The constructor finds the toolbar, checkbox,
 * proceed layout, content text and empty-state container by id and stores them on the activity.
 * The activity's onCreate uses these fields right after setContentView, so binding must have
 * happened by then. unbind nulls the same five fields and drops its target reference.
 */
package com.zalverio.app.capitastar.module.addcardgatewaympgs.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class MPGSTermsAndConditionsActivity_ViewBinding implements Unbinder {
    private MPGSTermsAndConditionsActivity target;

    public MPGSTermsAndConditionsActivity_ViewBinding(MPGSTermsAndConditionsActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view is of another
        // class, so the layout must keep these ids and types.
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
        target.mTermConditionsCbTermCondition = Utils.findRequiredViewAsType(source, R.id.term_conditions_cb_term_condition, "field 'mTermConditionsCbTermCondition'", CheckBox.class);
        target.mTermsConditionsRlAddCard = Utils.findRequiredViewAsType(source, R.id.capita_voucher_terms_conditions_rl_add_card, "field 'mTermsConditionsRlAddCard'", RelativeLayout.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.term_and_conditions_content, "field 'mTvContent'", TextView.class);
        target.mContainerEmpty = Utils.findRequiredViewAsType(source, R.id.container_empty_view, "field 'mContainerEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MPGSTermsAndConditionsActivity target = this.target;
        // Throws on a second call because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarView = null;
        target.mTermConditionsCbTermCondition = null;
        target.mTermsConditionsRlAddCard = null;
        target.mTvContent = null;
        target.mContainerEmpty = null;
    }
}
