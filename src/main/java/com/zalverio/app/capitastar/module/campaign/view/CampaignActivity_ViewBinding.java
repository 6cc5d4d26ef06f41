/*
 * Binds CampaignActivity's toolbar, tab layout and pager from the inflated view and clears them
 * again on unbind. Each lookup fails if its view is absent or of another type.
 */
package com.zalverio.app.capitastar.module.campaign.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomGradientTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;

public class CampaignActivity_ViewBinding implements Unbinder {
	private CampaignActivity target;

	public CampaignActivity_ViewBinding(CampaignActivity target, View source) {
		this.target = target;

		target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_tablayout, "field 'mTabLayout'", CustomGradientTabLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
	}

	@Override
	public void unbind() {
		CampaignActivity target = this.target;
		// A second unbind call throws instead of silently doing nothing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mToolbarView = null;
		target.mTabLayout = null;
		target.mViewPager = null;
	}
}
