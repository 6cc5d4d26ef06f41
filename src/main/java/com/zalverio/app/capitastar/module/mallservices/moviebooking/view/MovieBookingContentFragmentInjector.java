/*
 * Sets the fragment's package-visible presenter field, which cannot be private for this static
 * setter to reach it.
 */
package com.zalverio.app.capitastar.module.mallservices.moviebooking.view;

import dagger.MembersInjector;

import presenter.MovieListPresenter;

public abstract class MovieBookingContentFragmentInjector implements MembersInjector<MovieBookingContentFragment> {

    public static void injectPresenter(final MovieBookingContentFragment instance, final MovieListPresenter presenter) {
        instance.presenter = presenter;
    }
}
