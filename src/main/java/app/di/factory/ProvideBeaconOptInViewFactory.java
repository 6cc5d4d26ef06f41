/*
 * Supplies BeaconOptInView by calling provideBeaconOptInView on the held module. The result passes
 * through checkNotNullFromProvides, so a null return fails at once with a NullPointerException.
 */
package app.di.factory;

import app.beacon.BeaconOptInView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideBeaconOptInViewFactory implements Factory<BeaconOptInView> {
  private final DependencyModule module;

  public ProvideBeaconOptInViewFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * Static entry point that only stores the module; nothing is built yet.
   */
  public static ProvideBeaconOptInViewFactory create(DependencyModule module) {
    return new ProvideBeaconOptInViewFactory(module);
  }

  public static BeaconOptInView proxyProvideBeaconOptInView(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBeaconOptInView());
  }

  @Override
  public BeaconOptInView get() {
    return proxyProvideBeaconOptInView(module);
  }
}
