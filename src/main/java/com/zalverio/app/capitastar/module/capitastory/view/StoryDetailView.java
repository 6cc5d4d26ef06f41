/*
 * Callbacks a presenter uses to drive a story screen through loading, display and error popups.
 */
package com.zalverio.app.capitastar.module.capitastory.view;

import com.zalverio.app.capitastar.sharedmodule.capitastory.model.StoryModel;

import app.ui.base.ContextProvider;

public interface StoryDetailView extends ContextProvider{


    void onLoadStart();

    void onLoadEnd();

    void showFallbackStory();

    void showStory(StoryModel story);

    void showErrorPopup();

    void showExclusivePopup();
}
