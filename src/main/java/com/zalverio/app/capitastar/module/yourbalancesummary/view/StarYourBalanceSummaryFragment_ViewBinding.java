/*
 * Binds the fragment's annotated views from the inflated layout and wires the banner and See More
 * clicks to their handler methods; unbind reverses this. The constructor looks up each required
 * view by id and casts it to the field's type. It keeps the two clickable views so unbind can
 * remove their listeners later. unbind clears every bound field and listener and may succeed only
 * once per binding.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class StarYourBalanceSummaryFragment_ViewBinding implements Unbinder {

    private StarYourBalanceSummaryFragment target;

    /**
     * Kept only so unbind can detach the click listener; seeMoreView plays the same role for See
     * More.
     */
    private View notificationView;

    private View seeMoreView;

    public StarYourBalanceSummaryFragment_ViewBinding(final StarYourBalanceSummaryFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the exception ButterKnife throws if
        // the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.ln_notification, "field 'mContainerMarketingNotification' and method 'onMarketingBannerClick'");
        target.mContainerMarketingNotification = Utils.castView(view, R.id.ln_notification, "field 'mContainerMarketingNotification'", RelativeLayout.class);
        notificationView = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
        // calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMarketingBannerClick();
            }
        });
        target.mTextMarketingNotification = Utils.findRequiredViewAsType(source, R.id.text_notification, "field 'mTextMarketingNotification'", TextView.class);
        target.mRvNavigateScreen = Utils.findRequiredViewAsType(source, R.id.rv_navigate_screen, "field 'mRvNavigateScreen'", RecyclerView.class);
        target.mRvExpiry = Utils.findRequiredViewAsType(source, R.id.rv_expiry, "field 'mRvExpiry'", RecyclerView.class);
        target.mContainerExpiry = Utils.findRequiredViewAsType(source, R.id.ln_container_expiry, "field 'mContainerExpiry'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.text_see_more, "field 'mBtnSeeMore' and method 'onSeeMoreExpiryClick'");
        target.mBtnSeeMore = Utils.castView(view, R.id.text_see_more, "field 'mBtnSeeMore'", TextView.class);
        seeMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSeeMoreExpiryClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target first makes a second unbind reach the else
        // branch and throw.
        StarYourBalanceSummaryFragment target = this.target;
        if(target != null) {
            this.target = null;

            target.mContainerMarketingNotification = null;
            target.mTextMarketingNotification = null;
            target.mRvNavigateScreen = null;
            target.mRvExpiry = null;
            target.mContainerExpiry = null;
            target.mBtnSeeMore = null;
            this.notificationView.setOnClickListener(null);
            this.notificationView = null;
            this.seeMoreView.setOnClickListener(null);
            this.seeMoreView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
