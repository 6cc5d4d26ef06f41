/*
 * Dagger factory for the AddCardView key. Each get() asks the stored module for a new
 * AddCardPresenter and null-checks it.
 */
package app.di.factory;

import addcard.AddCardView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAddCardViewFactory implements Factory<AddCardView> {
  /**
   * The module is not checked for null here. A null module shows up as a NullPointerException only
   * when get() runs.
   */
  private final DependencyModule module;

  public ProvideAddCardViewFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideAddCardViewFactory create(DependencyModule module) {
    return new ProvideAddCardViewFactory(module);
  }

  public static AddCardView proxyProvideAddCardView(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAddCardView());
  }

  @Override
  public AddCardView get() {
    return proxyProvideAddCardView(module);
  }
}
