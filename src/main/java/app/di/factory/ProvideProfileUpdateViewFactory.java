/*
 * Provides ProfileUpdateView for injection by calling DependencyModule.provideProfileUpdateView()
 * on each get() and rejecting a null result.
 */
package app.di.factory;

import app.dranoto.ProfileUpdateView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that reads ProfileUpdateView from DependencyModule on every get(); nothing is cached
 * here.
 */
public final class ProvideProfileUpdateViewFactory implements Factory<ProfileUpdateView> {
  private final DependencyModule module;

  public ProvideProfileUpdateViewFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public ProfileUpdateView get() {
    return proxyProvideProfileUpdateView(module);
  }

  public static ProvideProfileUpdateViewFactory create(DependencyModule module) {
    return new ProvideProfileUpdateViewFactory(module);
  }

  /**
   * Static entry used by get(). Preconditions turns a null from the module into an immediate
   * exception at the point of provision.
   */
  public static ProfileUpdateView proxyProvideProfileUpdateView(DependencyModule instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideProfileUpdateView());
  }
}
