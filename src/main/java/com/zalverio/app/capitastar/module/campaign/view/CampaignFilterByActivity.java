/*
 * Lets the user pick malls to filter campaigns by and hands the choice back to the caller. Malls
 * named in the incoming FILTER_MALL_SELECTED list are pre-checked when the presenter delivers the
 * mall groups to showMallFilters. Apply returns the checked names under the same key with
 * RESULT_OK, while the close button returns RESULT_CANCELED with no data.
 */
package com.zalverio.app.capitastar.module.campaign.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.campaign.GridCheckboxView;
import com.zalverio.app.capitastar.module.campaign.model.FilterModel;
import com.zalverio.app.capitastar.module.campaign.model.MallModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;
import app.filter.SellaRoPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CampaignFilterByActivity extends FragmentHostActivity implements CampaignListingView {
	@BindView(R.id.toolbar)
	CustomToolbarView mToolbarView;

	@BindView(R.id.campaign_filter)
	GridCheckboxView mFilterView;

	@BindView(R.id.container_loading)
	RelativeLayout mContainerLoading;

	@Inject
	SellaRoPresenter presenter;

	/**
	 * Mall names passed in by the caller. It stays null when the extra is absent, which skips
	 * pre-selection.
	 */
	private List selectedMalls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_campaign_filter_by);

		WindowUtils.setTransparentStatusBar(this);

		ComponentProvider.provideSessionComponent().inject(this);
		presenter.onResult(this);

		mToolbarView.setTitle(getResources().getString(R.string.campaign_title_filter_by));
		mToolbarView.setImageActionLeft(R.drawable.ic_close_grey_color);
		mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {

			@Override
			public void onLeftClick() {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}

			@Override
			public void onRightClick() {

			}
		});

		if (getIntent().hasExtra("FILTER_MALL_SELECTED")) {
			selectedMalls = getIntent().getStringArrayListExtra("FILTER_MALL_SELECTED");
		}

		presenter.loadDeals();
	}

	@Override
	protected void onDestroy() {
		presenter.onRetry();
		super.onDestroy();
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void hideLoading() {
		// Visibility is set only when it would change, so repeated calls are harmless.
		if (mContainerLoading.getVisibility() != View.GONE) {
			mContainerLoading.setVisibility(View.GONE);
		}
	}

	@Override
	public void showLoading() {
		if (mContainerLoading.getVisibility() != View.VISIBLE) {
			mContainerLoading.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showMallFilters(List categories) {
		// An empty result leaves the grid as it was.
		if (!categories.isEmpty()) {

			// Pre define selected malls
			if (selectedMalls != null && !selectedMalls.isEmpty()) {
				markSelectedMalls(categories);
			}

			mFilterView.setMalls(categories);
		}
	}

	@OnClick(R.id.btn_apply)
	public void onApplyClick() {
		Intent data = new Intent();
		// The cast requires the view to return an ArrayList at runtime; any other List type would
		// throw ClassCastException.
		data.putStringArrayListExtra("FILTER_MALL_SELECTED", (ArrayList<String>) mFilterView.getFilterSelected());
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@OnClick(R.id.btn_clear)
	public void onClearClick() {
		// Only clears the checks. Nothing is sent back until Apply is tapped.
		mFilterView.uncheckAll();
	}

	/**
	 * Marks each mall whose name appears in selectedMalls, across every group, and never unsets a
	 * mall that is already selected. For example, selectedMalls [X] and a group holding X and Y
	 * selects X and leaves Y as it was. selectedMalls must be non-null, which the caller checks.
	 */
	private void markSelectedMalls(List categories) {
		for (int i = 0; i < categories.size(); i++) {
			FilterModel model = (FilterModel) categories.get(i);
			List<MallModel> mallModels = (List<MallModel>) model.getMalls();
			for (MallModel mall : mallModels) {
				if (selectedMalls.contains(mall.getMallName())) {
					mall.setSelected(true);
				}
			}
		}
	}
}
