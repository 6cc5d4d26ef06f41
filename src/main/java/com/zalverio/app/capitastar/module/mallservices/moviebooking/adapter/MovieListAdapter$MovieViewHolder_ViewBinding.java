/*
 * Connects the five view fields of a movie row holder to views found by ID in the inflated row,
 * and clears them on unbind. MovieListAdapter reads all five when binding a movie row, so each
 * must be set before the row is bound.
 */
package com.zalverio.app.capitastar.module.mallservices.moviebooking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MovieListAdapter$MovieViewHolder_ViewBinding implements Unbinder {
    private MovieListAdapter.MovieViewHolder target;

    public MovieListAdapter$MovieViewHolder_ViewBinding(MovieListAdapter.MovieViewHolder target, View source) {
        this.target = target;

        // A missing ID or a view of another type makes the lookup throw. This surfaces a layout
        // mismatch when the row is created rather than later when it is bound.
        target.mMovieImage = Utils.findRequiredViewAsType(source, R.id.movie_booking_movie_item_image, "field 'mMovieImage'", ImageView.class);
        target.mMovieTitle = Utils.findRequiredViewAsType(source, R.id.movie_booking_movie_item_title, "field 'mMovieTitle'", TextView.class);
        target.mMovieInfo = Utils.findRequiredViewAsType(source, R.id.movie_booking_movie_item_info, "field 'mMovieInfo'", TextView.class);
        target.mShowtimeList = Utils.findRequiredViewAsType(source, R.id.movie_booking_showtime_list, "field 'mShowtimeList'", RecyclerView.class);

        target.mMovieBookingll = Utils.findRequiredViewAsType(source, R.id.movie_booking_ll, "field 'mMovieBookingll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MovieListAdapter.MovieViewHolder target = this.target;
        // Clearing the target first means a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMovieImage = null;
        target.mMovieTitle = null;
        target.mMovieInfo = null;
        target.mShowtimeList = null;

        target.mMovieBookingll = null;
    }
}
