package app.di.factory;

import app.tellenia.presenter.MerchantFilterContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentValueFactoryA1 implements Factory<MerchantFilterContract> {
  private final AppComponent component;

  public ComponentValueFactoryA1(AppComponent component) {
    this.component = component;
  }

  public static ComponentValueFactoryA1 create(AppComponent component) {
    return new ComponentValueFactoryA1(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static MerchantFilterContract provideValue(AppComponent component) {
    return Preconditions.checkNotNullFromProvides(component.provideMerchantFilterContract());
  }

  @Override
  public MerchantFilterContract get() {
    return provideValue(component);
  }
}
