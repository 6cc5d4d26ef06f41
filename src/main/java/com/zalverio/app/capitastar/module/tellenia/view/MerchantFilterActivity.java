/*
 * Filter screen that lets the user tick "other" filters in a top list and store locations in a
 * bottom grid, then hands the choice back to the caller. onCreate injects the presenter, attaches
 * this view to it, registers the selection callbacks and only then asks the presenter to load.
 * When showFilter fills the two containers, each one's ready callback restores any earlier
 * selection parsed from the FILTER_SELECTED_MULTIPLE extra. Apply encodes both selections into a
 * single string in that same extra, returns RESULT_OK and finishes. Reset clears both containers,
 * and the reset button stays visible while either container reports a selection.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.campaign.GridCheckboxView;
import com.zalverio.app.capitastar.customviews.stampcard.LinearCheckboxView;
import com.zalverio.app.capitastar.module.tellenia.model.FilterOptionsModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import util.common.ComponentProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import app.tellenia.presenter.StampCardLoadContract;

public class MerchantFilterActivity extends FragmentHostActivity implements MerchantFilterView {

    /**
     * Null until injection in onCreate. onResult(this) attaches this view to it, and onRetry is
     * called from onDestroy.
     */
    @Inject
    StampCardLoadContract presenter;

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.container_top_checkbox)
    LinearCheckboxView mContainerTopCheckbox;

    @BindView(R.id.container_bottom_checkbox)
    GridCheckboxView mContainerBottomCheckbox;

    @BindView(R.id.container_loading)
    RelativeLayout mContainerLoading;

    @BindView(R.id.container_bottom)
    ScrollView mContainerBottom;

    @BindView(R.id.btn_reset)
    CustomTextView mBtnReset;

    @BindView(R.id.separator_line)
    View mSeparatorLine;

    // Last selection state reported by each container.
    private boolean mTopHasSelection;
    private boolean mBottomHasSelection;

    /**
     * Both containers call this on every change with their combined state, so reset is shown while
     * either has a selection.
     */
    private void setResetButtonVisible(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        mBtnReset.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private String buildSelectedFilter() {
        // The grid's items go in first because joinSelectedFilter takes store locations as its
        // first parameter, even though they end up after the ';'.
        return joinSelectedFilter(mContainerBottomCheckbox.getItemsSelected(), mContainerTopCheckbox.getItemsSelected());
    }

    // Result format: "<other filters>;<mall locations>", each part comma-separated
    private String joinSelectedFilter(List storeLocations, List otherFilters) {
        // A null list becomes an empty part. For example, locations [A, B] and other filters
        // [Stamp Cards] give "Stamp Cards;A,B", and two empty selections give just ";".
        String strStoreLocation = storeLocations != null ? TextUtils.join(",", storeLocations) : "";
        String strOtherFilter = otherFilters != null ? TextUtils.join(",", otherFilters) : "";
        strOtherFilter = strOtherFilter.trim().concat(";").concat(strStoreLocation.trim());
        return strOtherFilter;
    }

    /**
     * Returns one half of a string built by joinSelectedFilter. For "Stamp Cards;A, B" with
     * key_filter_other, sepIndex is 11, which gives [Stamp Cards]. With any other key,
     * substring(12) is "A, B", which splits into [A, B] because spaces around commas are absorbed.
     */
    private List parseFilterString(String value, String key) {
        List filter = new ArrayList();
        int sepIndex = value.indexOf(";");
        if ("key_filter_other".equalsIgnoreCase(key)) {
            // A string starting with ';' (sepIndex 0) or without ';' (sepIndex -1) yields no other
            // filters.
            if (sepIndex > 0) {
                String strOtherFilter = value.substring(0, sepIndex);
                if (!TextUtils.isEmpty(strOtherFilter)) {
                    filter.addAll(Arrays.asList(strOtherFilter.split("\\s*,\\s*").clone()));
                }
            }
        } else if (sepIndex < value.length() - 1) {
            String strMallLocations = value.substring(sepIndex + 1);
            if (!TextUtils.isEmpty(strMallLocations)) {
                filter.addAll(Arrays.asList(strMallLocations.split("\\s*,\\s*").clone()));
            }
        }
        return filter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showFilter(FilterOptionsModel filterOptions) {
        // The top list gets at most two fixed labels, one for each flag the options model sets.
        List<String> otherFilter = new ArrayList<>();
        if (filterOptions.isBonusStarDollar()) {
            otherFilter.add("Bonus STAR$");
        }
        if (filterOptions.isStampCard()) {
            otherFilter.add("Stamp Cards");
        }

        if (!otherFilter.isEmpty()) {
            mContainerTopCheckbox.setVisibility(View.VISIBLE);
            mContainerTopCheckbox.setData(otherFilter);
        } else {
            mContainerTopCheckbox.setVisibility(View.GONE);
        }

        // A null or empty location list hides the whole scrolling container, not just the grid.
        if (filterOptions.getStoreLocations() != null && !filterOptions.getStoreLocations().isEmpty()) {
            mContainerBottom.setVisibility(View.VISIBLE);
            mContainerBottomCheckbox.setMallsWithoutRegion(filterOptions.getStoreLocations());
        } else {
            mContainerBottom.setVisibility(View.GONE);
        }

        // The separator shows only when both sections are visible, so it never sits above or below
        // an empty area.
        if (!otherFilter.isEmpty() && filterOptions.getStoreLocations() != null && !filterOptions.getStoreLocations().isEmpty()) {
            mSeparatorLine.setVisibility(View.VISIBLE);
        } else {
            mSeparatorLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        // The visibility check skips redundant setVisibility calls when the state already matches.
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
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(this, "FilterByScreen", "Filter By");
    }

    @OnClick(R.id.btn_apply)
    public void onApplyClick() {
        JsonObject eventData = new JsonObject();
        eventData.addProperty("bonusStar$", mContainerTopCheckbox.hasBonusStar() ? "Yes" : "No");
        eventData.addProperty("telleNia", mContainerTopCheckbox.hasTelleNia() ? "Yes" : "No");
        // Analytics joins locations with ", ", whereas the result string uses a plain ",".
        eventData.addProperty("locations", TextUtils.join(", ", mContainerBottomCheckbox.getItemsSelected()));
        AnalyticsTracker.trackButtonTapWithData(this, "FilterByScreen", "ApplyButton", "Filter By", "Tap on Apply Button", eventData);
        Intent resultIntent = new Intent();
        // The same extra key is read in onCreate, so a caller can pass this result back in to
        // preselect the previous choice.
        resultIntent.putExtra("FILTER_SELECTED_MULTIPLE", buildSelectedFilter());
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_filter);
        WindowUtils.setTransparentStatusBar(this);

        setSwipeLocked(true);
        // Must precede presenter.onResult, since the presenter field is null until injection.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);

        mToolbarView.setTitle(getString(R.string.merchant_filter_toolbar_title));
        mToolbarView.setImageActionLeft(R.drawable.ic_close_grey_color);
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                AnalyticsTracker.trackButtonTap(MerchantFilterActivity.this, "FilterByScreen", "ExitButton", "Filter By", "Tap on Exit Button");
                MerchantFilterActivity.this.finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        // May be null when no earlier filter was passed. The TextUtils.isEmpty checks in both
        // callbacks treat that like an empty string and restore nothing.
        final String selectedFilter = getIntent().getStringExtra("FILTER_SELECTED_MULTIPLE");

        mContainerTopCheckbox.setCallback(new LinearCheckboxView.SelectionCallback() {
            @Override
            public void onSelectionChanged(boolean stateChanged) {
                mTopHasSelection = stateChanged;
                setResetButtonVisible(mTopHasSelection || mBottomHasSelection);
            }

            @Override
            public void onDataLoaded(View v) {
                // Restored here, once the list has its data, rather than directly in onCreate,
                // where showFilter has not yet supplied any items.
                if (!TextUtils.isEmpty(selectedFilter)) {
                    mContainerTopCheckbox.setSelectedItems(parseFilterString(selectedFilter, "key_filter_other"));
                }
            }
        });

        mContainerBottomCheckbox.setCallback(new GridCheckboxView.SelectionCallback() {
            @Override
            public void onSelectionChanged(boolean stateChanged) {
                mBottomHasSelection = stateChanged;
                setResetButtonVisible(mTopHasSelection || mBottomHasSelection);
            }

            @Override
            public void onLayoutReady(View v) {
                if (!TextUtils.isEmpty(selectedFilter)) {
                    mContainerBottomCheckbox.selectMatching(parseFilterString(selectedFilter, "key_filter_mall"));
                }
            }
        });

        // Loading starts only after both callbacks are registered, so the restore hooks are in
        // place when the data arrives.
        presenter.loadTelleNia();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onRetry();
    }

    @OnClick(R.id.btn_reset)
    public void onResetClick() {
        AnalyticsTracker.trackButtonTap(this, "FilterByScreen", "ResetButton", "Filter By", "Tap on Reset Button");
        // Only the on-screen selection is cleared. Nothing is returned to the caller until Apply
        // is tapped.
        mContainerBottomCheckbox.clearSelection();
        mContainerTopCheckbox.clearSelection();
    }
}
