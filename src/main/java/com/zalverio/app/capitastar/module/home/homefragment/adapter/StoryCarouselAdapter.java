/*
 * Shows a list of stories, each with an image, a title and a status ring coloured from the story
 * data. setStories replaces the whole list and redraws every item. onBindViewHolder fills each
 * holder and routes taps through onStoryClicked to the OnStoryClickListener given at construction.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.capitastory.model.StoryModel;
import com.zalverio.app.capitastar.sharedmodule.views.StoryStatusOuterRingView;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

public class StoryCarouselAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnStoryClickListener listener;
    private List stories;

    public StoryCarouselAdapter(Context context, OnStoryClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero until setStories supplies a list, so an unset adapter shows nothing.
        if (stories != null) {
            return stories.size();
        }
        return 0;
    }

    public List getStories() {
        return stories;
    }

    /**
     * The view is disabled briefly before the story is passed on, and a null listener makes the
     * tap a no-op.
     */
    private void onStoryClicked(StoryModel storyModel, View view) {
        ViewTextUtils.disableViewTemporarily(view);
        if (listener != null) {
            listener.onStoryClick(storyModel);
        }
    }

    /**
     * Always a full refresh; there are no per-item change notifications.
     */
    public void setStories(List stories) {
        this.stories = stories;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StoryModel storyModel = (StoryModel) stories.get(position);
        StoryViewHolder storyViewHolder = (StoryViewHolder) viewHolder;

        storyViewHolder.mTitle.setText(storyModel.getTitle());
        // 0 is passed as the placeholder argument to the image loader.
        ImageUtils.loadImageWithGlide(viewHolder.itemView.getContext(), storyViewHolder.mImgStory, storyModel.getImgUrl(),
                0);

        // Only unseen stories get a new gradient. With both colours it runs from colour to bottom
        // colour; with only the top colour, that colour is used at both ends; with neither, two
        // app colour resources are used. Seen stories leave the gradient untouched and rely on
        // setSeen below.
        if (!storyModel.isSeen()) {
            if (!TextUtils.isEmpty(storyModel.getColour()) && !TextUtils.isEmpty(storyModel.getBottomColour())) {
                ViewColorUtils.setGradientColorStrings(storyViewHolder.mViewStoryStatus,
                        storyModel.getColour(),
                        storyModel.getBottomColour(), 0);
            } else if (!TextUtils.isEmpty(storyModel.getColour())) {
                ViewColorUtils.setGradientColorStrings(storyViewHolder.mViewStoryStatus,
                        storyModel.getColour(), storyModel.getColour(), 0);
            } else {
                ViewColorUtils.setGradientColors(storyViewHolder.mViewStoryStatus, context.getResources().getColor(R.color.ms_uglyBlue),
                        context.getResources().getColor(R.color.ms_aquaMarineTwo), 0);
            }
        }

        storyViewHolder.mViewStoryStatus.setSeen(storyModel.isSeen());

        // The listener is set again on every bind, so a recycled row captures the story it now
        // shows.
        storyViewHolder.itemView.setOnClickListener(view -> {
            onStoryClicked(storyModel, view);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_section_story, viewGroup, false);
        return new StoryViewHolder(view);
    }

    public interface OnStoryClickListener {
        void onStoryClick(StoryModel storyModel);
    }

    class StoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_story)
        public ShapeableImageView mImgStory;
        @BindView(R.id.text_title_story)
        public TextView mTitle;
        @BindView(R.id.view_story_status)
        public StoryStatusOuterRingView mViewStoryStatus;

        public StoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // round the image into a circle: corner radius is half the image size
            float dimension = view.getContext().getResources().getDimension(R.dimen.home_section_story_image_size);
            // 0 is the rounded corner family, and a radius of half the size makes the image a
            // circle; for example, a size of 64 gives a radius of 32.
            mImgStory.setShapeAppearanceModel(mImgStory.getShapeAppearanceModel().toBuilder().setAllCorners(0, dimension / 2f).build());
        }
    }
}
