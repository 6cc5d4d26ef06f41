/*
 * Lets dependency injection set the presenter field directly on a StoryDetailActivity.
 */
package com.zalverio.app.capitastar.module.capitastory.view;

import app.story.StoryDetailPresenter;

import dagger.MembersInjector;

public abstract class StoryDetailActivityInjector implements MembersInjector<StoryDetailActivity> {
    public static void injectPresenter(StoryDetailActivity activity, StoryDetailPresenter presenter) {
        activity.presenter = presenter;
    }
}
