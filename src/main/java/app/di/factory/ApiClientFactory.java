package app.di.factory;

import app.dranoto.ProfileUpdateView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that reads ProfileUpdateView from DependencyModule on every get(); nothing is cached
 * here.
 */
public final class ApiClientFactory implements Factory<ProfileUpdateView> {
  private final DependencyModule module;

  public ApiClientFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public ProfileUpdateView get() {
    return provideApiClient(module);
  }

  public static ApiClientFactory create(DependencyModule module) {
    return new ApiClientFactory(module);
  }

  /**
   * Throws rather than hand on a null if the component returns null.
   */
  public static ProfileUpdateView provideApiClient(DependencyModule instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideProfileUpdateView());
  }
}
