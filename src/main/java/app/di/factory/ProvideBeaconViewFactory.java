/*
 * Dagger factory for BeaconTncView: each get() asks DependencyModule.provideBeaconView() again and
 * keeps nothing itself.
 */
package app.di.factory;

import app.beacon.BeaconTncView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideBeaconViewFactory implements Factory<BeaconTncView> {
  private final DependencyModule module;

  public ProvideBeaconViewFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideBeaconViewFactory create(DependencyModule module) {
    return new ProvideBeaconViewFactory(module);
  }

  public static BeaconTncView proxyProvideBeaconView(DependencyModule instance) {
    // Checked for null, so a module that returns null fails here with NullPointerException instead
    // of at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideBeaconView());
  }

  @Override
  public BeaconTncView get() {
    return proxyProvideBeaconView(module);
  }
}
