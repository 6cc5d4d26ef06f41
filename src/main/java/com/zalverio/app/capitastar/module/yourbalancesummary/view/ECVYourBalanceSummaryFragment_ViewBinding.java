/*
 * Connects ECVYourBalanceSummaryFragment's view fields to views found by id in an inflated layout.
 * It also wires the banner and the see-more text to the fragment's click methods through
 * debouncing listeners. The constructor throws if any listed view is missing or has the wrong
 * type, and the quoted descriptions name the field in that error. unbind reverses all of this: it
 * nulls every bound field on the fragment, detaches both click listeners and drops its own
 * references. A second unbind throws IllegalStateException, and the fragment's view fields stay
 * null until the next binding.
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

public class ECVYourBalanceSummaryFragment_ViewBinding implements Unbinder {
    private ECVYourBalanceSummaryFragment target;
    /**
     * Kept so unbind can remove the click listeners. The other views need no listener cleanup.
     */
    private View marketingBannerView;
    private View seeMoreView;

    public ECVYourBalanceSummaryFragment_ViewBinding(ECVYourBalanceSummaryFragment target, View source) {
        this.target = target;
        View bannerView = Utils.findRequiredView(source, R.id.ln_notification, "field 'mContainerMarketingNotification' and method 'onMarketingBannerClick'");
        target.mContainerMarketingNotification = Utils.castView(bannerView, R.id.ln_notification, "field 'mContainerMarketingNotification'", RelativeLayout.class);
        this.marketingBannerView = bannerView;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on the banner
        // opens the URL once.
        bannerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMarketingBannerClick();
            }
        });
        target.mTextMarketingNotification = Utils.findRequiredViewAsType(source, R.id.text_notification, "field 'mTextMarketingNotification'", TextView.class);
        target.mRvNavigateScreen = Utils.findRequiredViewAsType(source, R.id.rv_navigate_screen, "field 'mRvNavigateScreen'", RecyclerView.class);
        target.mBtnSeeParticipatingStore = Utils.findRequiredViewAsType(source, R.id.text_see_participating_store, "field 'mBtnSeeParticipatingStore'", TextView.class);
        target.mBtnTermAndCondition = Utils.findRequiredViewAsType(source, R.id.text_term_and_condition, "field 'mBtnTermAndCondition'", TextView.class);
        target.mRvExpiry = Utils.findRequiredViewAsType(source, R.id.rv_expiry, "field 'mRvExpiry'", RecyclerView.class);
        target.mContainerExpiry = Utils.findRequiredViewAsType(source, R.id.ln_container_expiry, "field 'mContainerExpiry'", LinearLayout.class);
        View moreView = Utils.findRequiredView(source, R.id.text_see_more, "field 'mBtnSeeMore' and method 'onSeeMoreExpiryClick'");
        target.mBtnSeeMore = Utils.castView(moreView, R.id.text_see_more, "field 'mBtnSeeMore'", TextView.class);
        this.seeMoreView = moreView;
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSeeMoreExpiryClick();
            }
        });
        target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ECVYourBalanceSummaryFragment target = this.target;
        // Clearing target before the cleanup makes a second call fail instead of running the
        // cleanup twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        else this.target = null;
        target.mContainerMarketingNotification = null;
        target.mTextMarketingNotification = null;
        target.mRvNavigateScreen = null;
        target.mBtnSeeParticipatingStore = null;
        target.mBtnTermAndCondition = null;
        target.mRvExpiry = null;
        target.mContainerExpiry = null;
        target.mBtnSeeMore = null;
        target.mLoadingContainer = null;
        // Detaches the listeners so the views no longer hold a path back to the fragment after
        // unbind.
        this.marketingBannerView.setOnClickListener(null);
        this.marketingBannerView = null;
        this.seeMoreView.setOnClickListener(null);
        this.seeMoreView = null;
    }
}
