/*
 * Connects a DealCarouselViewHolder to the views of its carousel row. The constructor finds each
 * required view by id, checks its class and stores it in the holder's matching field. unbind sets
 * those fields back to null. ButterKnife.bind, called from the holder's constructor, finds this
 * class by the holder's class name and calls the constructor. unbind works once; after it, the
 * binding keeps no reference to the holder.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class DealGridAdapter$DealCarouselViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields were filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private DealGridAdapter.DealCarouselViewHolder target;

    public DealGridAdapter$DealCarouselViewHolder_ViewBinding(DealGridAdapter.DealCarouselViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field from its description string,
        // when source lacks the id or the view is of another class. A row layout missing any of
        // these ids therefore fails while the holder is being created, not later during bind.
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_section_title, "field 'mTitleTextView'", TextView.class);
        target.mTitleSubTextView = Utils.findRequiredViewAsType(source, R.id.tv_section_title_sub, "field 'mTitleSubTextView'", TextView.class);
        target.mHeadTitleOne = Utils.findRequiredViewAsType(source, R.id.tv_title_one, "field 'mHeadTitleOne'", TextView.class);
        target.mHeadTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'mHeadTitleTwo'", TextView.class);
        target.mCountDealTextView = Utils.findRequiredViewAsType(source, R.id.tv_count_deals, "field 'mCountDealTextView'", TextView.class);
        // The nested list for the carousel; the adapter gives it a fresh horizontal
        // LinearLayoutManager and adapter on every bind.
        target.mRecyclerViewDeal = Utils.findRequiredViewAsType(source, R.id.rv_deals_list, "field 'mRecyclerViewDeal'", RecyclerView.class);
        target.mLinearLayoutSeeAll = Utils.findRequiredViewAsType(source, R.id.ll_container_see_all, "field 'mLinearLayoutSeeAll'", LinearLayout.class);
        target.mDealCarouselContainer = Utils.findRequiredViewAsType(source, R.id.section_deal_carousel_container, "field 'mDealCarouselContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DealGridAdapter.DealCarouselViewHolder target = this.target;
        // A second call throws instead of doing nothing, so double unbinding is reported.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the holder's references to the row's views.
        target.mTitleTextView = null;
        target.mTitleSubTextView = null;
        target.mHeadTitleOne = null;
        target.mHeadTitleTwo = null;
        target.mCountDealTextView = null;
        target.mRecyclerViewDeal = null;
        target.mLinearLayoutSeeAll = null;
        target.mDealCarouselContainer = null;
    }
}
