/*
 * Factory for the nativelogin.presenter2 NativeLoginContract key. get() forwards through the
 * static proxy to provideNativeLoginContract and null-checks the new NativeLoginPresenter.
 */
package app.di.factory;

import nativelogin.presenter2.NativeLoginContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideNativeLoginContractFactory implements Factory<NativeLoginContract> {
  private final DependencyModule module;

  public ProvideNativeLoginContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideNativeLoginContractFactory create(DependencyModule module) {
    return new ProvideNativeLoginContractFactory(module);
  }

  public static NativeLoginContract proxyProvideNativeLoginContract(DependencyModule instance) {
    // Calls provideNativeLoginContract, not provideAppNativeLoginContract, which serves the
    // app.nativelogin key.
    return Preconditions.checkNotNullFromProvides(instance.provideNativeLoginContract());
  }

  @Override
  public NativeLoginContract get() {
    return proxyProvideNativeLoginContract(module);
  }
}
