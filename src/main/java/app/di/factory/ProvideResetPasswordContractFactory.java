package app.di.factory;

import app.resetpassword.ResetPasswordContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideResetPasswordContractFactory implements Factory<ResetPasswordContract> {
  private final DependencyModule component;

  public ProvideResetPasswordContractFactory(DependencyModule component) {
    this.component = component;
  }

  public static ProvideResetPasswordContractFactory create(DependencyModule component) {
    return new ProvideResetPasswordContractFactory(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static ResetPasswordContract provideValue(DependencyModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideResetPasswordContract());
  }

  @Override
  public ResetPasswordContract get() {
    return provideValue(component);
  }
}
