package app.di.factory;

import app.dranoto.ProfileUpdateView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that reads ProfileUpdateView from AppComponent on every get(); nothing is cached
 * here.
 */
public final class ApiClientFactory implements Factory<ProfileUpdateView> {
  private final AppComponent module;

  public ApiClientFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public ProfileUpdateView get() {
    return provideApiClient(module);
  }

  public static ApiClientFactory create(AppComponent module) {
    return new ApiClientFactory(module);
  }

  /**
   * Throws rather than hand on a null if the component returns null.
   */
  public static ProfileUpdateView provideApiClient(AppComponent instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideProfileUpdateView());
  }
}
