/*
 * Empty subclass of StoryModel used as the story-detail response type.
 */
package com.zalverio.app.capitastar.module.capitastory.model;

import com.zalverio.app.capitastar.sharedmodule.capitastory.model.StoryModel;

public class StoryDetailResponseModel extends StoryModel {
}
