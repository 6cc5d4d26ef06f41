/*
 * Supplies SellaRoPresenter to Dagger from DependencyModule. get() goes through the static proxy,
 * which asks the module again on every call, and this factory keeps nothing but the module itself.
 */
package app.di.factory;

import app.filter.SellaRoPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSellaRoPresenterFactory implements Factory<SellaRoPresenter> {
  private final DependencyModule module;

  public ProvideSellaRoPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideSellaRoPresenterFactory create(DependencyModule module) {
    return new ProvideSellaRoPresenterFactory(module);
  }

  /**
   * Throws NullPointerException when provideSellaRoPresenter returns null, so the fault shows up
   * at injection time.
   */
  public static SellaRoPresenter proxyProvideSellaRoPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSellaRoPresenter());
  }

  @Override
  public SellaRoPresenter get() {
    return proxyProvideSellaRoPresenter(module);
  }
}
