package app.di.factory;

import app.resetpassword.ResetPasswordContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideResetPasswordContractFactory implements Factory<ResetPasswordContract> {
  private final DependencyModule module;

  public ProvideResetPasswordContractFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideResetPasswordContractFactory create(DependencyModule module) {
    return new ProvideResetPasswordContractFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static ResetPasswordContract proxyProvideResetPasswordContract(DependencyModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideResetPasswordContract());
  }

  @Override
  public ResetPasswordContract get() {
    return proxyProvideResetPasswordContract(module);
  }
}
