/*
 * Connects the dialog's layout views to its fields and tap handlers. The constructor looks up each
 * view by id in source, casts it to CustomTextView or FlowLayout, and stores it on target. For the
 * six chips and the cancel and OK buttons, it also installs a debounced click listener that
 * forwards to the matching handler. Each clickable view is kept in view1 through view8 so unbind
 * can detach its listener. unbind clears target and every field set here, and throws if it is
 * called a second time.
 */
package com.zalverio.app.capitastar.module.dealscreen.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.dealscreen.dialog.view.FlowLayout;

public class DealSortFilterDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes this field the marker that the bindings have already
     * been cleared.
     */
    private DealSortFilterDialogFragment target;

    /**
     * The eight views that get click listeners, in order: central, east, west, north, star dollar,
     * recently added, cancel, OK.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;

    public DealSortFilterDialogFragment_ViewBinding(final DealSortFilterDialogFragment target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException naming the field and method if the id is
        // missing from source, and castView throws if the view has the wrong type. Either way, a
        // mismatched layout fails as soon as the views are bound.
        View view = Utils.findRequiredView(source, R.id.deal_filter_tv_central, "field 'mTvCentral' and method 'onFilterCentralClick'");
        target.mTvCentral = Utils.castView(view, R.id.deal_filter_tv_central, "field 'mTvCentral'", CustomTextView.class);
        this.view1 = view;
        // The debouncing listener ignores taps that arrive in quick succession, so a rapid double
        // tap on a chip runs its handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterCentralClick();
            }
        });
        // This local view2 hides the field of the same name, which is why the field is assigned
        // through this.view2.
        View view2 = Utils.findRequiredView(source, R.id.deal_filter_tv_east, "field 'mTvEast' and method 'onFilterEastClick'");
        target.mTvEast = Utils.castView(view2, R.id.deal_filter_tv_east, "field 'mTvEast'", CustomTextView.class);
        this.view2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterEastClick();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.deal_filter_tv_west, "field 'mTvWest' and method 'onFilterWestClick'");
        target.mTvWest = Utils.castView(view3, R.id.deal_filter_tv_west, "field 'mTvWest'", CustomTextView.class);
        this.view3 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterWestClick();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.deal_filter_tv_north, "field 'mTvNorth' and method 'onFilterNorthClick'");
        target.mTvNorth = Utils.castView(view4, R.id.deal_filter_tv_north, "field 'mTvNorth'", CustomTextView.class);
        this.view4 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterNorthClick();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.deal_sort_tv_star_dollar, "field 'mTvStarDollar' and method 'onSortStarDollarClick'");
        target.mTvStarDollar = Utils.castView(view5, R.id.deal_sort_tv_star_dollar, "field 'mTvStarDollar'", CustomTextView.class);
        this.view5 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortStarDollarClick();
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.deal_sort_tv_recently_added, "field 'mTvRecentlyAdded' and method 'onSortRecentlyAddedClick'");
        target.mTvRecentlyAdded = Utils.castView(view6, R.id.deal_sort_tv_recently_added, "field 'mTvRecentlyAdded'", CustomTextView.class);
        this.view6 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortRecentlyAddedClick();
            }
        });
        // The flow layout gets no listener here, because each category chip gets its own listener
        // in populateViews.
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
        // Cancel and OK have no fields on the fragment, so only the method name appears in the
        // lookup error message.
        View findRequiredView = Utils.findRequiredView(source, R.id.deal_filter_tv_cancel, "method 'onCancelClick'");
        this.view7 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.deal_filter_tv_ok, "method 'onOkClick'");
        this.view8 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field is set to null before anything else, so a
        // second unbind call reaches the exception.
        DealSortFilterDialogFragment dealSortFilterDialogFragment = this.target;
        if (dealSortFilterDialogFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        dealSortFilterDialogFragment.mTvCentral = null;
        dealSortFilterDialogFragment.mTvEast = null;
        dealSortFilterDialogFragment.mTvWest = null;
        dealSortFilterDialogFragment.mTvNorth = null;
        dealSortFilterDialogFragment.mTvStarDollar = null;
        dealSortFilterDialogFragment.mTvRecentlyAdded = null;
        dealSortFilterDialogFragment.mFlowLayout = null;
        // Removing each listener stops a late tap from calling a handler on a fragment whose view
        // fields are now null.
        this.view1.setOnClickListener(null);
        this.view1 = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;
        this.view4.setOnClickListener(null);
        this.view4 = null;
        this.view5.setOnClickListener(null);
        this.view5 = null;
        this.view6.setOnClickListener(null);
        this.view6 = null;
        this.view7.setOnClickListener(null);
        this.view7 = null;
        this.view8.setOnClickListener(null);
        this.view8 = null;
    }
}
