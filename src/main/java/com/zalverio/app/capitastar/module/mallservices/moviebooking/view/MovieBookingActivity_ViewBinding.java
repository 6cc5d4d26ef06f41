/*
 * Connects MovieBookingActivity's three view fields to views found by id under a source view.
 * Unbinding clears them again. Each lookup fails with an exception naming the field if the id is
 * absent or the view has the wrong type.
 */
package com.zalverio.app.capitastar.module.mallservices.moviebooking.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;

public class MovieBookingActivity_ViewBinding implements Unbinder {
    private MovieBookingActivity target;

    public MovieBookingActivity_ViewBinding(MovieBookingActivity target, View source) {
        this.target = target;

        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
        target.mBookingDateList = Utils.findRequiredViewAsType(source, R.id.movie_booking_date_list, "field 'mBookingDateList'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.movie_booking_content_view_pager, "field 'mViewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        MovieBookingActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.mToolbarView = null;
        target.mBookingDateList = null;
        target.mViewPager = null;
    }
}
