/*
 * Shows a dialog where the user picks region filters (central, east, west, north), one sort order
 * (star dollar or recently added) and any number of deal categories, each drawn as a selected or
 * unselected chip. onViewCreated makes the window background transparent and then calls
 * populateViews, which paints every chip from filterState and inflates one chip per category into
 * mFlowLayout. Region and sort taps change flags on the shared filterState and repaint the
 * matching chip. Category taps flip the selected flag on the copied items held in categories.
 * Cancel logs two tracking events and closes the dialog, and OK only closes it.
 */
package com.zalverio.app.capitastar.module.dealscreen.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.dealscreen.dialog.view.FlowLayout;
import com.zalverio.app.capitastar.module.dealscreen.model.SellaRoState;

import model.SelectableItem;

import app.ui.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class DealSortFilterDialogFragment extends BaseDialogFragment {
    @BindView(R.id.deal_filter_tv_central)
    CustomTextView mTvCentral;

    @BindView(R.id.deal_filter_tv_east)
    CustomTextView mTvEast;

    @BindView(R.id.deal_filter_tv_west)
    CustomTextView mTvWest;

    @BindView(R.id.deal_filter_tv_north)
    CustomTextView mTvNorth;

    @BindView(R.id.deal_sort_tv_star_dollar)
    CustomTextView mTvStarDollar;

    @BindView(R.id.deal_sort_tv_recently_added)
    CustomTextView mTvRecentlyAdded;

    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;

    /**
     * Read and written by populateViews and by every click handler. The handlers use it without a
     * null check, so they depend on populateViews having run from onViewCreated first.
     */
    private SellaRoState filterState;
    /**
     * Raw list of SelectableItem copies built by toCategoryList, so each element is cast back to
     * SelectableItem when it is read.
     */
    private List categories;

    private void populateViews() {

        // Falls back to a fresh state so the repaint steps and the handlers always have an object
        // to read and write. Its default flags come from SellaRoState.
        if (filterState == null) {
            filterState = new SellaRoState();
        }

        updateCentralFilter(filterState.isFilterCentral());
        updateEastFilter(filterState.isFilterEast());
        updateWestFilter(filterState.isFilterWest());
        updateNorthFilter(filterState.isFilterNorth());
        // Copies are taken, so toggling a chip changes only this dialog's list and not the items
        // held in filterState.
        categories = toCategoryList(filterState.getCategoryDealFilters());

        for (int i = 0; i < categories.size(); i++) {
            SelectableItem category = (SelectableItem) categories.get(i);
            // Inflated with no parent, so the item's root layout attributes are not applied at
            // inflation. The view only joins the screen through mFlowLayout.addView below.
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout.item_deal_filter_by_category, null);
            TextView tvCategory = layout.findViewById(R.id.deal_filter_tv_category);
            // toUpperCase() with no argument uses the device's default locale.
            tvCategory.setText(category.getName().toUpperCase());

            updateCategoryStyle(tvCategory, category);

            // The lambda captures this category and its own text view, so a tap repaints only the
            // chip that was tapped.
            layout.setOnClickListener(v -> toggleCategory(category, tvCategory, v));

            mFlowLayout.addView(layout);
        }

        // Each sort helper paints both sort chips, one selected and one unselected, so exactly one
        // of the two is ever highlighted.
        if (filterState.isSortByStar()) {
            updateStarDollarSort();
        } else {
            updateRecentlyAddedSort();
        }
    }

    /**
     * Repaints from the new flag value, so the chip style stays in step with isSelected after
     * every tap.
     */
    private void toggleCategory(SelectableItem category, TextView tv, View view) {
        category.setSelected(!category.isSelected());
        updateCategoryStyle(tv, category);
    }

    /**
     * A selected chip gets the selected background with white text, otherwise the unselected
     * background with pink text. The east, north and west helpers follow the same pattern for
     * their own chips.
     */
    private void updateCentralFilter(boolean isFilter) {
        if (isFilter) {
            mTvCentral.setBackground(getResources().getDrawable(R.drawable.sort_background_selected_2));
            mTvCentral.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvCentral.setBackground(getResources().getDrawable(R.drawable.sort_background_unselected_2));
            mTvCentral.setTextColor(getResources().getColor(R.color.colorPinkMain));
        }
    }

    private void updateEastFilter(boolean isFilter) {
        if (isFilter) {
            mTvEast.setBackground(getResources().getDrawable(R.drawable.sort_background_selected_2));
            mTvEast.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvEast.setBackground(getResources().getDrawable(R.drawable.sort_background_unselected_2));
            mTvEast.setTextColor(getResources().getColor(R.color.colorPinkMain));
        }
    }

    private void updateNorthFilter(boolean isFilter) {
        if (isFilter) {
            mTvNorth.setBackground(getResources().getDrawable(R.drawable.sort_background_selected_2));
            mTvNorth.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvNorth.setBackground(getResources().getDrawable(R.drawable.sort_background_unselected_2));
            mTvNorth.setTextColor(getResources().getColor(R.color.colorPinkMain));
        }
    }

    /**
     * Highlights recently added and dims star dollar. It is used both when the dialog is populated
     * and when recently added is tapped.
     */
    private void updateRecentlyAddedSort() {
        mTvRecentlyAdded.setBackground(getResources().getDrawable(R.drawable.sort_background_selected_2));
        mTvRecentlyAdded.setTextColor(getResources().getColor(R.color.white));

        mTvStarDollar.setBackground(getResources().getDrawable(R.drawable.sort_background_unselected_2));
        mTvStarDollar.setTextColor(getResources().getColor(R.color.colorPinkMain));
    }

    private void updateStarDollarSort() {
        mTvStarDollar.setBackground(getResources().getDrawable(R.drawable.sort_background_selected_2));
        mTvStarDollar.setTextColor(getResources().getColor(R.color.white));

        mTvRecentlyAdded.setBackground(getResources().getDrawable(R.drawable.sort_background_unselected_2));
        mTvRecentlyAdded.setTextColor(getResources().getColor(R.color.colorPinkMain));
    }

    private void updateWestFilter(boolean isFilter) {
        if (isFilter) {
            mTvWest.setBackground(getResources().getDrawable(R.drawable.sort_background_selected_2));
            mTvWest.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvWest.setBackground(getResources().getDrawable(R.drawable.sort_background_unselected_2));
            mTvWest.setTextColor(getResources().getColor(R.color.colorPinkMain));
        }
    }

    @OnClick(R.id.deal_sort_tv_star_dollar)
    public void onSortStarDollarClick() {
        // Sets the flag rather than toggling it, so tapping the chip that is already selected
        // leaves it selected, as a radio choice would.
        filterState.setSortByStar(true);
        updateStarDollarSort();
    }

    @OnClick(R.id.deal_sort_tv_recently_added)
    public void onSortRecentlyAddedClick() {
        filterState.setSortByStar(false);
        updateRecentlyAddedSort();
    }

    @OnClick(R.id.deal_filter_tv_central)
    public void onFilterCentralClick() {
        // Flips the flag. For example, false becomes true and the chip turns white on the selected
        // background, and a second tap turns it back to pink on the unselected one.
        if (filterState.isFilterCentral()) {
            filterState.setFilterCentral(false);

        } else {
            filterState.setFilterCentral(true);
        }

        updateCentralFilter(filterState.isFilterCentral());
    }

    @OnClick(R.id.deal_filter_tv_east)
    public void onFilterEastClick() {
        // Same flip-and-repaint step as the central chip, applied to the east flag.
        if (filterState.isFilterEast()) {
            filterState.setFilterEast(false);
        } else {
            filterState.setFilterEast(true);
        }

        updateEastFilter(filterState.isFilterEast());
    }

    @OnClick(R.id.deal_filter_tv_west)
    public void onFilterWestClick() {
        // Same flip-and-repaint step, applied to the west flag.
        if (filterState.isFilterWest()) {
            filterState.setFilterWest(false);
        } else {
            filterState.setFilterWest(true);
        }

        updateWestFilter(filterState.isFilterWest());
    }

    @OnClick(R.id.deal_filter_tv_north)
    public void onFilterNorthClick() {
        // Same flip-and-repaint step, applied to the north flag.
        if (filterState.isFilterNorth()) {
            filterState.setFilterNorth(false);
        } else {
            filterState.setFilterNorth(true);
        }

        updateNorthFilter(filterState.isFilterNorth());
    }

    @OnClick(R.id.deal_filter_tv_cancel)
    public void onCancelClick() {
        // Records the tap twice: once as an action event and once as a value event with a readable
        // label. Then it closes the dialog.
        DataTrackingManager.getInstance(getContext()).trackEventWithAction("ButtonTap", "SellaRoFlyout", "CancelButton");
        DataTrackingManager.getInstance(getContext()).trackEventWithValue("SellaRo - Tap on Cancel Button", "ButtonTap", "SellaRoFlyout", "CancelButton");
        dismiss();
    }

    @OnClick(R.id.deal_filter_tv_ok)
    public void onOkClick() {
        // Closes the dialog without further work. Any choices remain in filterState and in the
        // categories list.
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateView(inflater, R.layout.dialog_deal_filter, container);
        // With cancelable set to false, back presses and outside touches do not close the dialog.
        // Only the cancel and OK handlers call dismiss.
        setCancelable(false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getDialog().getWindow() != null) {
            // A transparent window background means only the layout's own drawables show behind
            // the content. The null check covers a dialog that has no window.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Called once the view exists, so the bound chips can be painted and the category chips
        // added.
        populateViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /** Returns copies of the given items so edits do not touch the originals. */
    public List toCategoryList(List categories) {
        // The list is sized to the input. An empty input gives an empty list, a null input throws
        // on size(), and any element that is not a SelectableItem throws ClassCastException.
        List list = new ArrayList(categories.size());
        for (Object category : categories) {
            list.add(((SelectableItem) category).copy());
        }
        return list;
    }

    public void updateCategoryStyle(TextView tv, SelectableItem category) {
        // Returns early for an unselected item, so only one of the two styles is applied on each
        // call.
        if (!category.isSelected()) {
            tv.setBackground(getResources().getDrawable(R.drawable.sort_background_unselected_2));
            tv.setTextColor(getResources().getColor(R.color.colorPinkMain));
            return;
        }
        tv.setBackground(getResources().getDrawable(R.drawable.sort_background_selected_2));
        tv.setTextColor(getResources().getColor(R.color.white));
    }
}
