/*
 * Gives Dagger a MovieListPresenter by delegating every get() to
 * DependencyModule.provideMovieListPresenter; the factory itself holds only the module.
 */
package app.di.factory;

import presenter.MovieListPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMovieListPresenterFactory implements Factory<MovieListPresenter> {
  private final DependencyModule module;

  public ProvideMovieListPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideMovieListPresenterFactory create(DependencyModule module) {
    return new ProvideMovieListPresenterFactory(module);
  }

  /**
   * Callable without a factory instance; a null from the module becomes NullPointerException in
   * checkNotNullFromProvides.
   */
  public static MovieListPresenter proxyProvideMovieListPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMovieListPresenter());
  }

  @Override
  public MovieListPresenter get() {
    // Repeats the module call each time.
    return proxyProvideMovieListPresenter(module);
  }
}
