/*
 * Connects the movie list header holder's title field to the view with that ID in the inflated
 * header, and clears it again on unbind.
 */
package com.zalverio.app.capitastar.module.mallservices.moviebooking.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class MovieListAdapter$MovieViewHolderHeader_ViewBinding implements Unbinder {
    private MovieListAdapter.MovieViewHolderHeader target;

    public MovieListAdapter$MovieViewHolderHeader_ViewBinding(MovieListAdapter.MovieViewHolderHeader target, View source) {
        this.target = target;

        target.mTitleGroupMovie = Utils.findRequiredViewAsType(source, R.id.title_group_movie, "field 'mTitleGroupMovie'", TextView.class);
    }

    @Override
    public void unbind() {
        MovieListAdapter.MovieViewHolderHeader target = this.target;
        // A second unbind finds the target already nulled and throws, so each binding is released
        // at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleGroupMovie = null;
    }
}
