/*
 * Holds the stories for a section as an ArrayList, plus an isSeeAllButton flag that defaults to
 * false. setStoryModels keeps the list it is given, and getStoryModels returns that list
 * unchanged.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

import com.zalverio.app.capitastar.sharedmodule.capitastory.model.StoryModel;

import java.util.ArrayList;

public class StorySection extends SectionSummaryModel {

    private ArrayList<StoryModel> storyModels;
    private boolean isSeeAllButton;

    public ArrayList getStoryModels() {
        return storyModels;
    }

    public boolean isSeeAllButton() {
        return isSeeAllButton;
    }

    public void setSeeAllButton(boolean seeAllButton) {
        isSeeAllButton = seeAllButton;
    }

    public void setStoryModels(ArrayList storyModels) {
        this.storyModels = storyModels;
    }
}
