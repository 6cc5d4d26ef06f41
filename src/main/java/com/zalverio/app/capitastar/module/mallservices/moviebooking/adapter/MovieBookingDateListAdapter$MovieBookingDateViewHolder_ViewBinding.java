/*
 * Connects the date row holder's three view fields to the views with those IDs in the inflated
 * row, and releases them again. The constructor fills the fields at once, and unbind clears them,
 * after which the holder no longer references the row's views.
 */
package com.zalverio.app.capitastar.module.mallservices.moviebooking.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MovieBookingDateListAdapter$MovieBookingDateViewHolder_ViewBinding implements Unbinder {
    private MovieBookingDateListAdapter.MovieBookingDateViewHolder target;

    public MovieBookingDateListAdapter$MovieBookingDateViewHolder_ViewBinding(MovieBookingDateListAdapter.MovieBookingDateViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent from the row or the view is not of the given
        // type, so the row layout must contain all three views.
        target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.movie_booking_date_item_container, "field 'mItemContainer'", LinearLayout.class);
        target.mBookingDate = Utils.findRequiredViewAsType(source, R.id.movie_booking_date, "field 'mBookingDate'", TextView.class);
        target.mBookingDay = Utils.findRequiredViewAsType(source, R.id.movie_booking_day, "field 'mBookingDay'", TextView.class);
    }

    @Override
    public void unbind() {
        MovieBookingDateListAdapter.MovieBookingDateViewHolder target = this.target;
        // Nulling the stored target first means a second unbind throws instead of silently
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemContainer = null;
        target.mBookingDate = null;
        target.mBookingDay = null;
    }
}
