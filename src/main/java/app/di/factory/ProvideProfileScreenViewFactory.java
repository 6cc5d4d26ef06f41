/*
 * Supplies a ProfileScreenView to Dagger by calling DependencyModule.provideProfileScreenView on
 * each get(), holding only the module.
 */
package app.di.factory;

import app.dranoto.ProfileScreenView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideProfileScreenViewFactory implements Factory<ProfileScreenView> {
  private final DependencyModule module;

  public ProvideProfileScreenViewFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * Equivalent to calling the constructor with the same module.
   */
  public static ProvideProfileScreenViewFactory create(DependencyModule module) {
    return new ProvideProfileScreenViewFactory(module);
  }

  /**
   * A null view from the module throws NullPointerException via checkNotNullFromProvides instead
   * of being injected.
   */
  public static ProfileScreenView proxyProvideProfileScreenView(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProfileScreenView());
  }

  @Override
  public ProfileScreenView get() {
    return proxyProvideProfileScreenView(module);
  }
}
