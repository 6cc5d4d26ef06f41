/*
 * Dagger factory for ProfilePresenter; get() passes the stored DependencyModule to the static
 * proxy, which calls provideProfilePresenter each time.
 */
package app.di.factory;

import app.profile.presenter.ProfilePresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideProfilePresenterFactory implements Factory<ProfilePresenter> {
  private final DependencyModule module;

  public ProvideProfilePresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideProfilePresenterFactory create(DependencyModule module) {
    return new ProvideProfilePresenterFactory(module);
  }

  /**
   * Rejects null from the module with NullPointerException, so injection of a ProfilePresenter
   * never completes with null.
   */
  public static ProfilePresenter proxyProvideProfilePresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProfilePresenter());
  }

  @Override
  public ProfilePresenter get() {
    // Nothing is remembered between calls.
    return proxyProvideProfilePresenter(module);
  }
}
