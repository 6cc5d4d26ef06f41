/*
 * Looks up the four views of CampaignDetailActivity in a source view and stores them in its fields
 * when constructed. unbind nulls them again, and until then the binding keeps a reference to the
 * activity.
 */
package com.zalverio.app.capitastar.module.campaigndetail.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CampaignDetailActivity_ViewBinding implements Unbinder {
    private CampaignDetailActivity target;

    public CampaignDetailActivity_ViewBinding(CampaignDetailActivity target, View source) {
        this.target = target;
        // Each lookup is required: findRequiredViewAsType throws if the id is missing or the view
        // has another type, so the layout must hold all four ids.
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
        target.mContainerLoading = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mContainerLoading'", RelativeLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.campaign_detail_recycler, "field 'mRecycler'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CampaignDetailActivity target = this.target;
        // The first unbind clears target, so a second call ends up here and throws. unbind may run
        // at most once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Target is dropped before the fields are cleared, so this binding stops holding the
            // activity even though the local copy is still used below.
            this.target = null;
            target.mToolbarView = null;
            target.mContainerLoading = null;
            target.mRecycler = null;
            target.mSwipeRefreshLayout = null;
        }
    }
}
