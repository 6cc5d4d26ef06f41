/*
 * Dagger factory producing NotificationsPresenter. get() calls the static proxy, which invokes
 * provideNotificationsPresenter on the held module and passes the new NotificationsPresenterImpl
 * through a null check.
 */
package app.di.factory;

import app.notifications.presenter.NotificationsPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideNotificationsPresenterFactory implements Factory<NotificationsPresenter> {
  private final DependencyModule module;

  public ProvideNotificationsPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideNotificationsPresenterFactory create(DependencyModule module) {
    return new ProvideNotificationsPresenterFactory(module);
  }

  public static NotificationsPresenter proxyProvideNotificationsPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationsPresenter());
  }

  @Override
  public NotificationsPresenter get() {
    // Returns a new instance on every call; reuse under @Singleton is left to whatever wraps this
    // factory.
    return proxyProvideNotificationsPresenter(module);
  }
}
