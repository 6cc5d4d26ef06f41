package app.di.factory;

import app.tellenia.presenter.StampCardLoadContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that reads StampCardLoadContract from DependencyModule on every get(); nothing is
 * cached here.
 */
public final class StorageFactory implements Factory<StampCardLoadContract> {
  private final DependencyModule module;

  public StorageFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public StampCardLoadContract get() {
    return provideStorage(module);
  }

  public static StorageFactory create(DependencyModule module) {
    return new StorageFactory(module);
  }

  /**
   * Throws rather than hand on a null if the component returns null.
   */
  public static StampCardLoadContract provideStorage(DependencyModule instance) {
    return Preconditions
        .checkNotNullFromProvides(instance.provideStampCardLoadContract());
  }
}
