/*
 * Connects the fragment's annotated fields and click handlers to its inflated layout. The
 * constructor looks up each required view by id and casts it to the field's type. It attaches
 * debouncing click listeners that call onSnapMoreClick, onMarketingBannerClick and
 * onSeeMoreExpiryClick, and it keeps those three views so unbind can detach their listeners later.
 * unbind also nulls every bound field on the fragment; an instance can be unbound once, and a
 * second call throws.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MYStarYourBalanceSummaryFragment_ViewBinding implements Unbinder {
    private MYStarYourBalanceSummaryFragment target;

    /**
     * These three views are kept only so unbind can remove the listeners attached in the
     * constructor.
     */
    private View snapMoreView;
    private View notificationView;
    private View seeMoreView;

    public MYStarYourBalanceSummaryFragment_ViewBinding(final MYStarYourBalanceSummaryFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent from source or the view has another
        // type, so the layout and the field types must match.
        target.mStarIcon = Utils.findRequiredViewAsType(source, R.id.im_ic_star_dollar, "field 'mStarIcon'", ImageView.class);
        target.mStarDollar = Utils.findRequiredViewAsType(source, R.id.text_star_dollar, "field 'mStarDollar'", TextView.class);
        target.mTextStarDollar = Utils.findRequiredViewAsType(source, R.id.text_star, "field 'mTextStarDollar'", TextView.class);
        // The same view serves as both a field and a click target, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.linear_btn_snap_more, "field 'mBtnSnapOrUseToPay' and method 'onSnapMoreClick'");
        target.mBtnSnapOrUseToPay = Utils.castView(view, R.id.linear_btn_snap_more, "field 'mBtnSnapOrUseToPay'", CardView.class);
        snapMoreView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSnapMoreClick();
            }
        });
        target.mCardViewContainerBalance = Utils.findRequiredViewAsType(source, R.id.card_view_container_balance_summary,
                "field 'mCardViewContainerBalance'", CardView.class);
        target.mBtnNameSnapOrUseToPay = Utils.findRequiredViewAsType(source, R.id.text_btn_snap_more, "field 'mBtnNameSnapOrUseToPay'",
                TextView.class);

        view = Utils.findRequiredView(source, R.id.ln_notification, "field 'mContainerMarketingNotification' and method 'onMarketingBannerClick'");
        target.mContainerMarketingNotification = Utils.castView(view, R.id.ln_notification, "field 'mContainerMarketingNotification'",
                RelativeLayout.class);
        notificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMarketingBannerClick();
            }
        });

        target.mTextMarketingNotification = Utils.findRequiredViewAsType(source, R.id.text_notification,
                "field 'mTextMarketingNotification'", TextView.class);
        target.mRvNavigateScreen = Utils.findRequiredViewAsType(source, R.id.rv_navigate_screen, "field 'mRvNavigateScreen'",
                RecyclerView.class);
        target.mRvExpiry = Utils.findRequiredViewAsType(source, R.id.rv_expiry, "field 'mRvExpiry'", RecyclerView.class);
        target.mContainerExpiry = Utils.findRequiredViewAsType(source, R.id.ln_container_expiry, "field 'mContainerExpiry'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.text_see_more, "field 'mBtnSeeMore' and method 'onSeeMoreExpiryClick'");
        target.mBtnSeeMore = Utils.castView(view, R.id.text_see_more, "field 'mBtnSeeMore'", TextView.class);
        seeMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSeeMoreExpiryClick();
            }
        });
        target.mTextBalance = Utils.findRequiredViewAsType(source, R.id.text_your_balance, "field 'mTextBalance'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'",
                SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MYStarYourBalanceSummaryFragment target = this.target;
        // A second unbind finds target null and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the binding stops holding the fragment even while the fields below are
        // being reset.
        this.target = null;

        target.mStarIcon = null;
        target.mStarDollar = null;
        target.mTextStarDollar = null;
        target.mBtnSnapOrUseToPay = null;
        target.mCardViewContainerBalance = null;
        target.mBtnNameSnapOrUseToPay = null;
        target.mContainerMarketingNotification = null;
        target.mTextMarketingNotification = null;
        target.mRvNavigateScreen = null;
        target.mRvExpiry = null;
        target.mContainerExpiry = null;
        target.mBtnSeeMore = null;
        target.mTextBalance = null;
        target.mSwipeRefreshLayout = null;


        // Detaching the listeners drops their captured reference to target, so the views no longer
        // keep the fragment reachable.
        snapMoreView.setOnClickListener(null);
        snapMoreView = null;
        notificationView.setOnClickListener(null);
        notificationView = null;
        seeMoreView.setOnClickListener(null);
        seeMoreView = null;
    }
}
