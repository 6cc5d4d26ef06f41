/*
 * Connects a showtime cell's container and text fields to the views with those IDs, and clears
 * them on unbind.
 */
package com.zalverio.app.capitastar.module.mallservices.moviebooking.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MovieShowtimeAdapter$MovieShowtimeHolder_ViewBinding implements Unbinder {
    private MovieShowtimeAdapter.MovieShowtimeHolder target;

    public MovieShowtimeAdapter$MovieShowtimeHolder_ViewBinding(MovieShowtimeAdapter.MovieShowtimeHolder target, View source) {
        this.target = target;
        // Both lookups throw if a view is missing or of another type, so the cell layout must
        // contain both views.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.movie_booking_showtime_container, "field 'mContainer'", LinearLayout.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.movie_booking_showtime_content, "field 'mContent'", TextView.class);
    }

    @Override
    public void unbind() {
        MovieShowtimeAdapter.MovieShowtimeHolder target = this.target;
        // Nulling the target first makes a second unbind throw instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mContent = null;
    }
}
