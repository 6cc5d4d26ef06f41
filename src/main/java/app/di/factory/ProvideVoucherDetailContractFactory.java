package app.di.factory;

import app.tellenia.presenter.VoucherDetailContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideVoucherDetailContractFactory implements Factory<VoucherDetailContract> {
  private final DependencyModule component;

  public ProvideVoucherDetailContractFactory(DependencyModule component) {
    this.component = component;
  }

  public static ProvideVoucherDetailContractFactory create(DependencyModule component) {
    return new ProvideVoucherDetailContractFactory(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static VoucherDetailContract provideValue(DependencyModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideVoucherDetailContract());
  }

  @Override
  public VoucherDetailContract get() {
    return provideValue(component);
  }
}
