/*
 * Dagger factory behind app.story.StoryDetailPresenter. get() forwards through the static proxy to
 * provideStoryDetailPresenter and null-checks the new StoryDetailPresenterImpl.
 */
package app.di.factory;

import app.story.StoryDetailPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStoryDetailPresenterFactory implements Factory<StoryDetailPresenter> {
  private final DependencyModule module;

  public ProvideStoryDetailPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  public static ProvideStoryDetailPresenterFactory create(DependencyModule module) {
    return new ProvideStoryDetailPresenterFactory(module);
  }

  public static StoryDetailPresenter proxyProvideStoryDetailPresenter(DependencyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoryDetailPresenter());
  }

  @Override
  public StoryDetailPresenter get() {
    // Each call builds another instance; scoping has to be applied around this factory.
    return proxyProvideStoryDetailPresenter(module);
  }
}
