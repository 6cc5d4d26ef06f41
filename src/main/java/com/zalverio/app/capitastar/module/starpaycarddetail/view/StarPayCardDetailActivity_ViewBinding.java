/*
 * Binds the card detail screen's seven view fields and wires two click targets. The use-as-primary
 * view serves as both a field and a click source, while the delete view is used only for its
 * click. unbind clears all of it once.
 */
package com.zalverio.app.capitastar.module.starpaycarddetail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class StarPayCardDetailActivity_ViewBinding implements Unbinder {
    private StarPayCardDetailActivity target;
    /**
     * Only the two clickable views are kept, so that unbind can remove their listeners.
     */
    private View useAsPrimaryCardView;
    private View deleteCardView;

    public StarPayCardDetailActivity_ViewBinding(final StarPayCardDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
        // One lookup serves both the field and the click handler. castView throws if the view is
        // not a TextView.
        view = Utils.findRequiredView(source, R.id.star_pay_card_detail_rl_use_as_primary_card, "field 'mStarPayCardDetailRlUseAsPrimaryCard' and method 'onUseAsPrimaryCardClick'");
        target.mStarPayCardDetailRlUseAsPrimaryCard = Utils.castView(view, R.id.star_pay_card_detail_rl_use_as_primary_card, "field 'mStarPayCardDetailRlUseAsPrimaryCard'", TextView.class);
        useAsPrimaryCardView = view;
        // Debouncing stops a double tap from sending two OTP requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUseAsPrimaryCardClick();
            }
        });
        target.mStarPayCardTitle = Utils.findRequiredViewAsType(source, R.id.star_pay_card_title, "field 'mStarPayCardTitle'", TextView.class);
        target.mStarPayCardIcon = Utils.findRequiredViewAsType(source, R.id.star_pay_card_icon, "field 'mStarPayCardIcon'", ImageView.class);
        target.mStarPayCardNumber = Utils.findRequiredViewAsType(source, R.id.star_pay_card_number, "field 'mStarPayCardNumber'", TextView.class);
        target.layoutContainerStarpay = Utils.findRequiredViewAsType(source, R.id.layout_container_starpay_card, "field 'layoutContainerStarpay'", LinearLayout.class);
        target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
        // The delete view has no field on the activity; it is found here only to attach
        // onDeleteCardClick.
        view = Utils.findRequiredView(source, R.id.star_pay_card_detail_tv_delete_card, "method 'onDeleteCardClick'");
        deleteCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteCardClick();
            }
        });
    }

    @Override
    public void unbind() {
        StarPayCardDetailActivity target = this.target;
        // Unbinding twice throws, so the owner must call unbind at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarView = null;
        target.mStarPayCardDetailRlUseAsPrimaryCard = null;
        target.mStarPayCardTitle = null;
        target.mStarPayCardIcon = null;
        target.mStarPayCardNumber = null;
        target.layoutContainerStarpay = null;
        target.mLoadingContainer = null;

        // Listeners are removed so the detached views no longer call into the activity.
        useAsPrimaryCardView.setOnClickListener(null);
        useAsPrimaryCardView = null;
        deleteCardView.setOnClickListener(null);
        deleteCardView = null;
    }
}
