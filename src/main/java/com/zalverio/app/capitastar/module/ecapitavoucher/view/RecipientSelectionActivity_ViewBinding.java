/*
 * Connects RecipientSelectionActivity to its layout: the constructor looks up each required view
 * by id in source and stores it in the matching activity field. It also routes taps on the next
 * button to onButtonNextClicked. unbind reverses this, clearing the fields and the click listener
 * so the views stop pointing at the activity.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;

public class RecipientSelectionActivity_ViewBinding implements Unbinder {

    private RecipientSelectionActivity target;
    /**
     * Held only so unbind can detach the listener it gets.
     */
    private View nextButton;

    public RecipientSelectionActivity_ViewBinding(final RecipientSelectionActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has the wrong type, so a
        // layout mismatch fails at bind time rather than later.
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.recipient_tab_layout, "field 'mTabLayout'", CustomTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.recipient_view_pager, "field 'mViewPager'", CustomViewPager.class);
        target.mBottomView = Utils.findRequiredViewAsType(source, R.id.fixed_bottom_container_view, "field 'mBottomView'", LinearLayout.class);
        target.mSelectedRecipientListContainer = Utils.findRequiredViewAsType(source, R.id.container_selected_recipient_list, "field 'mSelectedRecipientListContainer'", LinearLayout.class);
        target.mSelectedRecipientRecyclerView = Utils.findRequiredViewAsType(source, R.id.selected_recipient_list_recycler_view, "field 'mSelectedRecipientRecyclerView'", RecyclerView.class);
        target.mTvNumberOfSelectedRecipient = Utils.findRequiredViewAsType(source, R.id.tv_number_of_selected_recipient, "field 'mTvNumberOfSelectedRecipient'", CustomTextView.class);
        target.mTabLayoutDividerView = Utils.findRequiredView(source, R.id.tab_layout_divider_view, "field 'mTabLayoutDividerView'");
        target.mTvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'mTvStep'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.ecv_gifting_button_next, "method 'onButtonNextClicked'");
        nextButton = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession before it
        // passes the view to the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onButtonNextClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        RecipientSelectionActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarView = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mBottomView = null;
        target.mSelectedRecipientListContainer = null;
        target.mSelectedRecipientRecyclerView = null;
        target.mTvNumberOfSelectedRecipient = null;
        target.mTabLayoutDividerView = null;
        target.mTvStep = null;

        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
