/*
 * Paging and closing actions a story page requests from its host.
 */
package com.zalverio.app.capitastar.module.capitastory.view;

public interface StoryNavigation {

    void goToNextStory();

    void goToPreviousStory();

    void closeStory(boolean isSlideToLeft);

}
