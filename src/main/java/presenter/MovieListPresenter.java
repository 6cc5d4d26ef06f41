package presenter;

import app.ui.base.ViewCallback;

/**
 * Loads the movies and showtimes of one day for a movie booking page.
 */
public interface MovieListPresenter extends ViewCallback {
    void loadMovies(String date);
}
