/*
 * Supplies StarShortcutContract by calling provideStarShortcutContract on the held module through
 * the static proxy, so a null result fails with NullPointerException instead of being injected.
 */
package app.di.factory;

import app.balance.StarShortcutContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStarShortcutContractFactory implements Factory<StarShortcutContract> {
  private final DependencyModule module;

  public ProvideStarShortcutContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideStarShortcutContractFactory create(DependencyModule module) {
    return new ProvideStarShortcutContractFactory(module);
  }

  public static StarShortcutContract proxyProvideStarShortcutContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStarShortcutContract());
  }

  @Override
  public StarShortcutContract get() {
    // No memoisation here; every call yields a new StarShortcutPresenter.
    return proxyProvideStarShortcutContract(module);
  }
}
