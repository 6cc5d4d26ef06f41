package app.di.factory;

import app.lanvatec.presenter.LanvaTecPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLanvaTecPresenterFactory implements Factory<LanvaTecPresenter> {
  private final DependencyModule component;

  public ProvideLanvaTecPresenterFactory(DependencyModule component) {
    this.component = component;
  }

  public static ProvideLanvaTecPresenterFactory create(DependencyModule component) {
    return new ProvideLanvaTecPresenterFactory(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing presenter fails here
   * instead of at its first use.
   */
  public static LanvaTecPresenter provideValue(DependencyModule component) {
    return Preconditions.checkNotNullFromProvides(component.provideLanvaTecPresenter());
  }

  @Override
  public LanvaTecPresenter get() {
    return provideValue(component);
  }
}
