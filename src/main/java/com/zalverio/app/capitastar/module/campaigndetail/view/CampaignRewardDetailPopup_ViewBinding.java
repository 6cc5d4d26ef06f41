/*
 * Looks up CampaignRewardDetailPopup's five views in the popup's root view and stores them in its
 * fields when constructed: image, title, action list, content container and outer container.
 * unbind nulls all five again.
 */
package com.zalverio.app.capitastar.module.campaigndetail.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class CampaignRewardDetailPopup_ViewBinding implements Unbinder {
    private CampaignRewardDetailPopup target;

    public CampaignRewardDetailPopup_ViewBinding(CampaignRewardDetailPopup target, View source) {
        this.target = target;
        // Every lookup is required, so a layout that lacks any of these ids, or holds a view of
        // another type, throws at bind time.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.popup_reward_detail_image, "field 'mImageView'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.popup_reward_detail_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclerActionList = Utils.findRequiredViewAsType(source, R.id.popup_reward_detail_recycler, "field 'mRecyclerActionList'", RecyclerView.class);
        target.mContainerContent = Utils.findRequiredViewAsType(source, R.id.container_content, "field 'mContainerContent'", LinearLayout.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CampaignRewardDetailPopup target = this.target;
        // The first unbind clears target, so a repeated call throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Target is dropped first, so the binding no longer keeps the fragment reachable once
            // unbind has run.
            this.target = null;
            target.mImageView = null;
            target.mTvTitle = null;
            target.mRecyclerActionList = null;
            target.mContainerContent = null;
            target.mContainer = null;
        }
    }
}
