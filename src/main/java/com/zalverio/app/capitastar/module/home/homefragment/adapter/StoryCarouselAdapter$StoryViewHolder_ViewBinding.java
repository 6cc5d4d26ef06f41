/*
 * Finds a story item's status ring, circular image and title in the item view and stores them in
 * the holder's fields. unbind nulls them, and a second call throws IllegalStateException. There is
 * no base binding here, so there is no parent unbind to chain.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.StoryStatusOuterRingView;
import com.google.android.material.imageview.ShapeableImageView;

public class StoryCarouselAdapter$StoryViewHolder_ViewBinding implements Unbinder {
  private StoryCarouselAdapter.StoryViewHolder target;

  public StoryCarouselAdapter$StoryViewHolder_ViewBinding(StoryCarouselAdapter.StoryViewHolder target,
      View source) {
    this.target = target;

    // Fails when the id is absent or the view is of another type, naming the field in the error.
    target.mViewStoryStatus = Utils.findRequiredViewAsType(source, R.id.view_story_status, "field 'mViewStoryStatus'", StoryStatusOuterRingView.class);
    target.mImgStory = Utils.findRequiredViewAsType(source, R.id.img_story, "field 'mImgStory'", ShapeableImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title_story, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    StoryCarouselAdapter.StoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStoryStatus = null;
    target.mImgStory = null;
    target.mTitle = null;
  }
}
