/*
 * Connects the fragment's movie list and progress bar fields to views found by id under the given
 * root. If either view is missing or of the wrong type, the lookup throws. unbind clears both
 * fields and throws if it is called twice.
 */
package com.zalverio.app.capitastar.module.mallservices.moviebooking.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MovieBookingContentFragment_ViewBinding implements Unbinder {
    private MovieBookingContentFragment target;

    public MovieBookingContentFragment_ViewBinding(MovieBookingContentFragment target, View source) {
        this.target = target;

        target.mMovieList = Utils.findRequiredViewAsType(source, R.id.movie_booking_movie_list, "field 'mMovieList'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.movie_booking_progress_bar, "field 'mProgressBar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MovieBookingContentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMovieList = null;
        target.mProgressBar = null;
    }
}
