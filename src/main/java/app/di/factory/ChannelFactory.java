package app.di.factory;

import app.profile.ProfileContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that reads ProfileContract from DependencyModule on every get(); nothing is cached
 * here.
 */
public final class ChannelFactory implements Factory<ProfileContract> {
  private final DependencyModule module;

  public ChannelFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public ProfileContract get() {
    return provideChannel(module);
  }

  public static ChannelFactory create(DependencyModule module) {
    return new ChannelFactory(module);
  }

  /**
   * Throws rather than hand on a null if the component returns null.
   */
  public static ProfileContract provideChannel(DependencyModule instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideProfileContract());
  }
}
