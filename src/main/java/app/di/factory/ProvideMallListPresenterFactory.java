/*
 * Turns DependencyModule.provideMallListPresenter into a Dagger Factory, invoking it anew on each
 * get() without storing the result.
 */
package app.di.factory;

import app.filter.MallListPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMallListPresenterFactory implements Factory<MallListPresenter> {
  /**
   * Assigned once, never reassigned.
   */
  private final DependencyModule module;

  public ProvideMallListPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideMallListPresenterFactory create(DependencyModule module) {
    return new ProvideMallListPresenterFactory(module);
  }

  /**
   * The non-null check happens here, so a null MallListPresenter raises NullPointerException at
   * provision time.
   */
  public static MallListPresenter proxyProvideMallListPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMallListPresenter());
  }

  @Override
  public MallListPresenter get() {
    return proxyProvideMallListPresenter(module);
  }
}
