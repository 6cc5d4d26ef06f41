package app.di.factory;

import app.profile.ProfileContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that reads ProfileContract from AppComponent on every get(); nothing is cached
 * here.
 */
public final class ChannelFactory implements Factory<ProfileContract> {
  private final AppComponent module;

  public ChannelFactory(AppComponent module) {
    this.module = module;
  }

  @Override
  public ProfileContract get() {
    return provideChannel(module);
  }

  public static ChannelFactory create(AppComponent module) {
    return new ChannelFactory(module);
  }

  /**
   * Throws rather than hand on a null if the component returns null.
   */
  public static ProfileContract provideChannel(AppComponent instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideProfileContract());
  }
}
