/*
 * Bridges DependencyModule.provideHomeFragmentPresenter into Dagger's Factory interface, calling
 * the module afresh on every get() and storing nothing but the module reference.
 */
package app.di.factory;

import com.zalverio.app.capitastar.module.home.homefragment.presenter.HomeFragmentPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideHomeFragmentPresenterFactory implements Factory<HomeFragmentPresenter> {
  private final DependencyModule module;

  /**
   * A null module is accepted here and fails later in get().
   */
  public ProvideHomeFragmentPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideHomeFragmentPresenterFactory create(DependencyModule module) {
    return new ProvideHomeFragmentPresenterFactory(module);
  }

  /**
   * Usable without building the factory; a null presenter from the module ends in
   * NullPointerException from checkNotNullFromProvides.
   */
  public static HomeFragmentPresenter proxyProvideHomeFragmentPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHomeFragmentPresenter());
  }

  @Override
  public HomeFragmentPresenter get() {
    return proxyProvideHomeFragmentPresenter(module);
  }
}
