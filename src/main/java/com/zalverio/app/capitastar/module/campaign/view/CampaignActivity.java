/*
 * Hosts a tabbed pager of campaign listings. onCreate reads and consumes two optional filter
 * extras, wires the toolbar and tab strip to the pager, then asks the injected presenter to load.
 * The pager adapter is only created in showSortOptions, which fills it with the tab codes, applies
 * the mall filter and, after layout, either jumps to the tab matching the category filter or
 * refreshes the current page. After that, each page change calls onReady on the visible fragment.
 */
package com.zalverio.app.capitastar.module.campaign.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomGradientTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;
import app.filter.MallListPresenter;
import app.campaign.pager.CampaignPagerAdapter;

import java.util.List;

import javax.inject.Inject;

public class CampaignActivity extends FragmentHostActivity implements CampaignSortByView, ViewPager.OnPageChangeListener {
	@BindView(R.id.toolbar)
	CustomToolbarView mToolbarView;

	@BindView(R.id.toolbar_tablayout)
	CustomGradientTabLayout mTabLayout;

	@BindView(R.id.view_pager)
	CustomViewPager mViewPager;

	@Inject
	MallListPresenter presenter;

	private CampaignPagerAdapter adapter;
	/**
	 * Tab code to open first. It stays null when the extra is absent, which normally matches no
	 * code, so no tab jump happens.
	 */
	private String filterCategory;
	private String filterSelectedMall;

	//region Override method

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_campaign);

		WindowUtils.setTransparentStatusBar(this);
		setSwipeLocked(true);

		ComponentProvider.provideSessionComponent().inject(this);
		presenter.onResult(this);

		// Each extra is removed once read, so later reads of this Intent no longer see it.
		if (getIntent().hasExtra("FILTER_CATEGORY")) {
			filterCategory = getIntent().getStringExtra("FILTER_CATEGORY");
			getIntent().removeExtra("FILTER_CATEGORY");
		}

		if (getIntent().hasExtra("FILTER_SELECTED_MALL")) {
			filterSelectedMall = getIntent().getStringExtra("FILTER_SELECTED_MALL");
			getIntent().removeExtra("FILTER_SELECTED_MALL");
		}

		mToolbarView.setTitle(getString(R.string.campaign_toolbar_title));
		mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {

			@Override
			public void onLeftClick() {
				JsonObject currentTab = new JsonObject();
				currentTab.addProperty("currentTab", getCurrentTabName());
				// Records the tab being left before closing. It relies on showSortOptions having
				// already created the adapter.
				AnalyticsTracker.trackButtonTapWithData(getContext(), "CampaignListingScreen", "BackButton", "Campaign Listing", "Tap on Back Button", currentTab);
				finish();
			}

			@Override
			public void onRightClick() {

			}
		});

		mTabLayout.setTabColors(R.style.Body_2_Purple, R.style.Heading_5_Purple);
		mTabLayout.setTabsEnabled(true);
		mTabLayout.getTabLayout().setupWithViewPager(mViewPager);

		presenter.loadMalls();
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
	public void showSortOptions(final List options) {
		// A new adapter is built on each call, replacing any earlier one along with its tab codes.
		adapter = new CampaignPagerAdapter(getSupportFragmentManager());
		adapter.setCampaignCodes(options);

		if (!TextUtils.isEmpty(filterSelectedMall)) {
			adapter.setCampaignCategory(filterSelectedMall);
		}

		mViewPager.setAdapter(adapter);
		// Keeps up to three pages on each side of the current one alive instead of recreating
		// them.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.addOnPageChangeListener(this);

		// Start Filter
		mViewPager.post(new Runnable() {

			@Override
			public void run() {
				// Runs after the pager has processed the new adapter. Example: with codes [A, B,
				// C], filter B and current item 0, position is 1, and setCurrentItem fires
				// onPageSelected, which does the refresh. When the filter is absent or already
				// current, no page change fires, so the current fragment is refreshed directly.
				int position = options.indexOf(filterCategory);
				if (position != -1 && position != mViewPager.getCurrentItem()) {
					mViewPager.setCurrentItem(position);
				} else {
					refreshCurrentFragment();
				}
			}
		});
		// End Filter
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Deferred to a later pass of the message loop rather than run inside the selection
		// callback.
		mViewPager.post(new Runnable() {

			@Override
			public void run() {
				refreshCurrentFragment();
			}
		});
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	//endregion

	//region Private method
	private String getCurrentTabName() {
		// Falls back to an empty name when there are no tabs. Otherwise the code at the current
		// index is assumed to be a String.
		if (!adapter.getCampaignCodes().isEmpty()) {
			return (String) adapter.getCampaignCodes().get(mViewPager.getCurrentItem());
		}

		return "";
	}

	private void refreshCurrentFragment() {
		// The fragment for the current page may not exist yet, in which case nothing is refreshed.
		BackHandlingFragment fragment = (BackHandlingFragment) adapter.getFragment(mViewPager.getCurrentItem());
		if (fragment != null) {
			fragment.onReady();
		}
	}
	//endregion
}
