/*
 * Display calls for a movie page: movies, progress visibility, a generic error, and a Context.
 */
package com.zalverio.app.capitastar.module.mallservices.moviebooking.view;

import app.ui.base.ContextProvider;

import java.util.List;

public interface MovieBookingContentView extends ContextProvider {
    void showMovies(List movies);
    void hideProgress();
    void showProgress();
    void showGenericError();
}
