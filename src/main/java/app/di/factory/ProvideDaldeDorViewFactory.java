/*
 * Dagger factory for DaldeDorView: get() asks DependencyModule.provideDaldeDorView() on every call
 * and caches nothing.
 */
package app.di.factory;

import app.daldedor.mvp.DaldeDorView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDaldeDorViewFactory implements Factory<DaldeDorView> {
  private final DependencyModule module;

  public ProvideDaldeDorViewFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideDaldeDorViewFactory create(DependencyModule module) {
    return new ProvideDaldeDorViewFactory(module);
  }

  public static DaldeDorView proxyProvideDaldeDorView(DependencyModule instance) {
    // Throws NullPointerException if the module returns null, so the fault shows at injection.
    return Preconditions.checkNotNullFromProvides(instance.provideDaldeDorView());
  }

  @Override
  public DaldeDorView get() {
    return proxyProvideDaldeDorView(module);
  }
}
