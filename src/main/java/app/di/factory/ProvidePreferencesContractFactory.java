package app.di.factory;

import app.settings.presenter.PreferencesContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePreferencesContractFactory implements Factory<PreferencesContract> {
  private final DependencyModule component;

  public ProvidePreferencesContractFactory(DependencyModule component) {
    this.component = component;
  }

  public static ProvidePreferencesContractFactory create(DependencyModule component) {
    return new ProvidePreferencesContractFactory(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing contract fails here
   * instead of at its first use.
   */
  public static PreferencesContract provideValue(DependencyModule component) {
    return Preconditions.checkNotNullFromProvides(component.providePreferencesContract());
  }

  @Override
  public PreferencesContract get() {
    return provideValue(component);
  }
}
