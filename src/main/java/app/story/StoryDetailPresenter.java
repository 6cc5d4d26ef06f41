/*
 * Declares the presenter contract for loading one story's detail by its id.
 */
package app.story;

import app.ui.base.ViewCallback;

public interface StoryDetailPresenter extends ViewCallback {
    void loadStoryDetail(String storyId);
}
