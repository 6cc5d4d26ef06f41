/*
 * Binds CampaignFilterByActivity's views and routes the Clear and Apply buttons to its handlers
 * through Butterknife's debouncing click listener, which drops a repeat click that arrives before
 * the first is handled. The button views are kept so unbind can detach their listeners. unbind
 * also clears the bound fields and may run only once.
 */
package com.zalverio.app.capitastar.module.campaign.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.campaign.GridCheckboxView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class CampaignFilterByActivity_ViewBinding implements Unbinder {
	private CampaignFilterByActivity target;

	/**
	 * Held only so unbind can remove the click listeners.
	 */
	private View viewBtnClear;
	private View viewBtnApply;

	public CampaignFilterByActivity_ViewBinding(final CampaignFilterByActivity target, View source) {
		this.target = target;

		View view;
		target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
		target.mFilterView = Utils.findRequiredViewAsType(source, R.id.campaign_filter, "field 'mFilterView'", GridCheckboxView.class);
		target.mContainerLoading = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'mContainerLoading'", RelativeLayout.class);
		// Fails if the button is missing from the layout, naming the handler it was meant for.
		view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClearClick'");
		viewBtnClear = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClearClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onApplyClick'");
		viewBtnApply = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onApplyClick();
			}
		});
	}

	@Override
	public void unbind() {
		CampaignFilterByActivity target = this.target;
		// A second unbind call throws instead of silently doing nothing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mToolbarView = null;
		target.mFilterView = null;
		target.mContainerLoading = null;

		viewBtnClear.setOnClickListener(null);
		viewBtnClear = null;
		viewBtnApply.setOnClickListener(null);
		viewBtnApply = null;
	}
}
