package app.di.factory;

import app.lanvatec.presenter.LanvaTecPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentValueFactoryD0 implements Factory<LanvaTecPresenter> {
  private final AppComponent component;

  public ComponentValueFactoryD0(AppComponent component) {
    this.component = component;
  }

  public static ComponentValueFactoryD0 create(AppComponent component) {
    return new ComponentValueFactoryD0(component);
  }

  /**
   * Throws NullPointerException if the component returns null, so a missing presenter fails here
   * instead of at its first use.
   */
  public static LanvaTecPresenter provideValue(AppComponent component) {
    return Preconditions.checkNotNullFromProvides(component.provideLanvaTecPresenter());
  }

  @Override
  public LanvaTecPresenter get() {
    return provideValue(component);
  }
}
