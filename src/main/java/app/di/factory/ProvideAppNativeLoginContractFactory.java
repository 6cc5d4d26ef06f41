/*
 * Factory for the app.nativelogin.presenter2 NativeLoginContract key, which is not the
 * nativelogin.presenter2 key served by ProvideNativeLoginContractFactory. get() delegates to the
 * static proxy, which null-checks the module's result.
 */
package app.di.factory;

import app.nativelogin.presenter2.NativeLoginContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAppNativeLoginContractFactory implements Factory<NativeLoginContract> {
  private final DependencyModule module;

  public ProvideAppNativeLoginContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideAppNativeLoginContractFactory create(DependencyModule module) {
    return new ProvideAppNativeLoginContractFactory(module);
  }

  public static NativeLoginContract proxyProvideAppNativeLoginContract(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppNativeLoginContract());
  }

  @Override
  public NativeLoginContract get() {
    // Builds a new presenter on each call; any reuse for @Singleton happens outside this class.
    return proxyProvideAppNativeLoginContract(module);
  }
}
