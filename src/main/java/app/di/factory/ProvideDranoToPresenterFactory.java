/*
 * Dagger factory for DranoToPresenter: every get() asks DependencyModule.provideDranoToPresenter()
 * again; any sharing of one presenter is the module's doing.
 */
package app.di.factory;

import app.pay.presenter.DranoToPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDranoToPresenterFactory implements Factory<DranoToPresenter> {
  private final DependencyModule module;

  public ProvideDranoToPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideDranoToPresenterFactory create(DependencyModule module) {
    return new ProvideDranoToPresenterFactory(module);
  }

  public static DranoToPresenter proxyProvideDranoToPresenter(DependencyModule instance) {
    // Throws NullPointerException if the module returns null, so the failure appears at injection.
    return Preconditions.checkNotNullFromProvides(instance.provideDranoToPresenter());
  }

  @Override
  public DranoToPresenter get() {
    return proxyProvideDranoToPresenter(module);
  }
}
