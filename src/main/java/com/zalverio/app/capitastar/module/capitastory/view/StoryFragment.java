/*
 * Shows one story as a sequence of posts, each with a background image or colour, a content image,
 * GIF or video, optional callout bubbles placed over the image, and a CTA or share button. The
 * StoriesProgressView drives navigation: its onNext and onPrev callbacks move currentIndex and
 * call loadCurrentStory, and its onComplete hands control back to the StoryNavigation listener.
 * Progress starts only when two flags agree: the fragment must be visible (menuVisible, from
 * setMenuVisibility) and the content must be ready (contentReady for images, or the player
 * reaching READY for video). Each side checks the other when it changes. The story comes from
 * setStory or from saved state and is laid out in onActivityCreated, while expired stories get a
 * single 8000 ms bar that closes the story when it finishes.
 */
package com.zalverio.app.capitastar.module.capitastory.view;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;

import app.analytics.AnalyticsTracker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;

import app.ui.base.BackHandlingFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.capitamallsasia.capitastar.R;
import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.zalverio.app.capitastar.customviews.story.StoriesProgressView;
import com.zalverio.app.capitastar.managers.DeepLinkHandler;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.capitastory.model.CallOutStoryButtonModel;
import com.zalverio.app.capitastar.sharedmodule.capitastory.model.StoryImageModel;
import com.zalverio.app.capitastar.sharedmodule.capitastory.model.StoryModel;
import com.zalverio.app.capitastar.utils.app.MediaUtils;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.VideoUrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import app.logging.AppLogger;

import java.util.Date;
import java.util.List;

import com.bumptech.glide.request.RequestListener;

/**
 * @description Story Fragment use to show story content
 */
public class StoryFragment extends BackHandlingFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.imageContent)
    ImageView imageContent;
    @BindView(R.id.ivBackground)
    ImageView ivBackground;
    @BindView(R.id.btn_cta)
    View btnCta;
    @BindView(R.id.playerView)
    PlayerView mPlayerView;
    @BindView(R.id.tvCtaLabel)
    TextView tvCtaLabel;
    @BindView(R.id.storiesProgressView)
    StoriesProgressView storiesProgressView;
    @BindView(R.id.containerCallout)
    RelativeLayout containerCallout;
    @BindView(R.id.ivShare)
    View ivShare;
    @BindView(R.id.ivStoryImage)
    ImageView ivStoryImage;
    @BindView(R.id.tvExpiredLabel)
    TextView tvExpiredLabel;

    /**
     * Index of the post on screen. It is restored from story.getCurrentPost(), written back
     * through setCurrentPost in loadCurrentStory, and kept within 0..size-1 by the onNext and
     * onPrev guards.
     */
    private int currentIndex;
    private StoryModel story;
    private DeepLinkHandler ctaManager;
    /**
     * Bundle key under which the story parcelable is saved in onSaveInstanceState and read back in
     * onViewStateRestored and onActivityCreated.
     */
    private final String storyKey = "story";
    private StoryNavigation storyListener;
    /**
     * Set to true only through markContentReady with forceStart true, that is, when the first
     * post's image or GIF finishes or fails to load. setMenuVisibility reads it to decide whether
     * image progress can start.
     */
    private boolean contentReady;
    private String storyTitle;
    private boolean fromDeeplink;
    /**
     * Mirrors the last value passed to setMenuVisibility. The content-ready path and the player
     * callbacks start progress or playback only while it is true.
     */
    private boolean menuVisible;
    private SimpleExoPlayer player;
    /**
     * True once the player has reached READY for the current video and its duration has been
     * passed to the progress view. stopAndResetPlayer clears it so the next video sets its own
     * duration.
     */
    private boolean durationSet;
    /**
     * Glide target of the last content image or GIF request, kept so loadCurrentStory can clear it
     * before loading the next post.
     */
    private CustomTarget<?> contentTarget;

    public StoryFragment() {
        currentIndex = 0;
    }

    /**
     * Does nothing unless forceStart is true, and only the initial load from setupStories passes
     * true. The onNext and onPrev loads pass false, so they start no progress here. If the
     * fragment is not yet visible, setMenuVisibility starts progress later by reading
     * contentReady.
     */
    private void markContentReady(boolean forceStart) {
        if (forceStart) {
            contentReady = true;
            if (menuVisible) {
                startProgress();
            }
        }
    }

    /**
     * Records the tap with the shared analytics properties, then asks the listener to close the
     * story, passing false.
     */
    @OnClick(R.id.iv_close)
    public void onCloseClicked(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        JsonObject props = buildAnalyticsProps();
        AnalyticsTracker.trackButtonTapWithData(getContext(), "StoryDetailScreen", "CloseStoryButton", "Story Detail", "Tap on Close Story Button", props);
        if (storyListener != null) {
            storyListener.closeStory(false);
        }
    }

    /**
     * Resets the post views, starts the background and content loads for story image currentIndex,
     * then sets up the CTA button. Image and GIF loads report readiness asynchronously through
     * notifyContentReady. Video readiness comes from the player listener set up in playVideo.
     */
    private void loadCurrentStory(boolean forceStart) {
        // Callouts belong to the previous post and are rebuilt only once the new content image is
        // drawn.
        containerCallout.removeAllViews();
        // Stores the index in the model, so a saved and restored story reopens on the same post.
        story.setCurrentPost(currentIndex);
        // The cast assumes every element of getStoryImages() is a StoryImageModel.
        final StoryImageModel model = (StoryImageModel) story.getStoryImages().get(currentIndex);
        // Blank both image views so the previous post's pictures do not stay visible while the new
        // ones load.
        ivBackground.setImageResource(0);
        imageContent.setImageResource(0);
        // Clearing both views and the content target drops any request still pending for the
        // previous post, so a late result can't land on this post.
        Glide.with(getContext()).clear(ivBackground);
        Glide.with(getContext()).clear(imageContent);
        if (contentTarget != null) Glide.with(this).clear(contentTarget);
        AppLogger.debug("start load bg image : " + model.getBackgroundImage());
        // An empty background URL falls back to the model's background colour.
        if (!TextUtils.isEmpty(model.getBackgroundImage())) {
            Glide.with(getContext())
                    .load(model.getBackgroundImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            AppLogger.errorWithException("error", e);
                            // Returning false means the listener has not handled the failure, so
                            // Glide still goes on to notify the view target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(ivBackground);
        } else {
            ViewTextUtils.loadBackground(ivBackground, model.getBackgroundColour());
        }
        AppLogger.debug("start load content image : " + model.getContentImage());
        // Stops any video from the previous post before choosing the content type. This also
        // clears durationSet, so a new video gets its own bar length.
        stopAndResetPlayer();
        if (VideoUrlUtils.isVideoUrl(model.getContentImage())) {
            // A video post without a background image gets a black backdrop instead of the colour
            // set above.
            if (TextUtils.isEmpty(model.getBackgroundImage())) {
                ivBackground.setImageResource(R.color.Black);
            }
            imageContent.setVisibility(View.GONE);
            mPlayerView.setVisibility(View.VISIBLE);
            playVideo(model.getContentImage());
        } else {
            // Image and GIF posts use a fixed 8000 ms bar, the same unit as the player duration
            // passed for videos.
            storiesProgressView.setStoryDuration(8000);
            imageContent.setVisibility(View.VISIBLE);
            mPlayerView.setVisibility(View.GONE);
            if (ImageUtils.isGifLink(model.getContentImage())) {
                contentTarget = Glide.with(this)
                        .asGif()
                        .load(model.getContentImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new CustomTarget<GifDrawable>() {
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // A failed load still reports ready, so progress is not left
                                // waiting forever on a broken image.
                                notifyContentReady(forceStart);
                                super.onLoadFailed(errorDrawable);
                            }

                            // Left empty: the drawable was handed straight to imageContent, and
                            // loadCurrentStory resets that view itself.
                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                                showGif(resource, transition);
                            }

                            public void showGif(GifDrawable resource, Transition<? super GifDrawable> transition) {
                                imageContent.setImageDrawable(resource);
                                resource.start();
                                // Callout coordinates are in image pixels, so the GIF's first
                                // frame supplies the image size for mapping.
                                scheduleCalloutsFor(resource.getFirstFrame(), model);
                                notifyContentReady(forceStart);
                            }
                        });
            } else {
                contentTarget = Glide.with(this)
                        .asBitmap()
                        .load(model.getContentImage())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // As with the GIF branch, failure counts as ready so the bars can
                                // still advance.
                                notifyContentReady(forceStart);
                                super.onLoadFailed(errorDrawable);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                showBitmap(resource, transition);
                            }

                            public void showBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Callouts are scaled against the bitmap's own pixel width and
                                // height, not the view's.
                                scheduleCalloutsFor(resource, model);
                                imageContent.setImageBitmap(resource);
                                notifyContentReady(forceStart);
                            }
                        });
            }
        }

        // With a CTA, the share icon is shown and the button carries the CTA name. Without one,
        // the same button stays visible but is relabelled to share, and onCTAClicked then shares
        // instead.
        if (model.isCtaButtonVisibility()) {
            ivShare.setVisibility(View.VISIBLE);
            btnCta.setVisibility(View.VISIBLE);
            tvCtaLabel.setText(model.getCtaButtonName());
        } else {
            ivShare.setVisibility(View.GONE);
            btnCta.setVisibility(View.VISIBLE);
            tvCtaLabel.setText(R.string.capita_text_share);
        }
    }

    /**
     * Delegates to addCalloutsOnPreDraw.
     */
    private void scheduleCalloutsFor(Bitmap resource, StoryImageModel model) {
        addCalloutsOnPreDraw(resource, model);
    }

    /**
     * Waits for imageContent's next pre-draw, because mapToImagePoint needs the view's laid-out
     * width and height. The listener removes itself in the finally block, so it runs once even if
     * adding callouts throws. Returning true lets the draw go ahead.
     */
    private void addCalloutsOnPreDraw(Bitmap resource, StoryImageModel model) {
        ViewTreeObserver vto = imageContent.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Skips the work if the bound view field has been cleared by the time the draw
                // happens.
                if (imageContent == null) return true;
                try {
                    if (model.getCallOutButtons() != null && !model.getCallOutButtons().isEmpty()) {
                        // Posts with a null or empty callout list add nothing.
                        addCalloutButtons(model.getCallOutButtons(), resource.getWidth(), resource.getHeight());
                    }
                } finally {
                    imageContent.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }

    /**
     * The player is kept for reuse across posts and only stopped here; onDestroyView releases it.
     */
    private void stopAndResetPlayer() {
        if (player != null) {
            player.stop();
            durationSet = false;
        }
    }

    /**
     * Moves the progress bars to the current post's segment.
     */
    public void startProgress() {
        storiesProgressView.goToStory(this.currentIndex);
    }

    /**
     * Delegates to addCalloutViews with the image's pixel size.
     */
    private void addCalloutButtons(List<CallOutStoryButtonModel> callOutButtons, int w, int h) {
        addCalloutViews(callOutButtons, w, h);
    }

    /**
     * For each callout, inflates a bubble view, fills in its text, price and icon, and sets its
     * arrow size, direction, position and margins from the direction string. It positions the
     * bubble on the first pre-draw, once its size is known, and adds it to containerCallout. width
     * and height are the content image's pixel size, used to map each arrow point into view
     * coordinates.
     */
    private void addCalloutViews(List<CallOutStoryButtonModel> callOutButtons, int width, int height) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < callOutButtons.size(); i++) {
            final CallOutStoryButtonModel calloutButton = callOutButtons.get(i);
            AppLogger.debug("CallOut " + calloutButton.getText() + "  -  " + calloutButton.getArrowDirection() +
                    " (" + calloutButton.getArrowX() + "/" + calloutButton.getArrowY() + ")");
            // The arrow tip's target point in imageContent coordinates, computed once per callout
            // and read later by the pre-draw listener.
            int[] realPosition = mapToImagePoint(calloutButton.getArrowX(), calloutButton.getArrowY(), width, height);
            // Inflated without attaching, so it is added to containerCallout only after its arrow
            // and margins are configured at the end of the loop.
            final View calloutView = inflater.inflate(R.layout.view_story_callout, containerCallout, false);
            TextView tvTitle = calloutView.findViewById(R.id.tvTitle);
            TextView tvPrice = calloutView.findViewById(R.id.tvPrice);
            ImageView ivIcon = calloutView.findViewById(R.id.ivIcon);

            tvTitle.setText(calloutButton.getText());
            tvPrice.setText(calloutButton.getPrice());
            ImageUtils.loadImageWithGlide(getContext(), ivIcon, calloutButton.getIcon(), 0);

            BubbleLayout bubbleLayout = calloutView.findViewById(R.id.bubbleLayout);
            // Side-pointing arrows swap their dimensions: 12dp tall and 8dp wide, against 8dp tall
            // and 12dp wide for arrows pointing up or down.
            if ("left-center".equalsIgnoreCase(calloutButton.getArrowDirection()) ||
                    "right-center".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                bubbleLayout.setArrowHeight(getResources().getDimension(R.dimen.dimen_size_12dp));
                bubbleLayout.setArrowWidth(getResources().getDimension(R.dimen.dimen_size_8dp));
            } else {
                bubbleLayout.setArrowHeight(getResources().getDimension(R.dimen.dimen_size_8dp));
                bubbleLayout.setArrowWidth(getResources().getDimension(R.dimen.dimen_size_12dp));

            }

            // The bubble's measured width and height exist only after containerCallout lays it
            // out, so placement waits for the first pre-draw and then removes the listener.
            bubbleLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        final float arrowWidth = bubbleLayout.getArrowWidth();
                        final float calloutViewWidth = calloutView.getWidth();
                        final float calloutViewHeight = calloutView.getHeight();

                        // A direction matching none of the cases below leaves the bubble at the
                        // container's origin.
                        float positionX = 0;
                        float positionY = 0;

                        // Centred arrows place the bubble beside the point. For example,
                        // bottom-center with point (300, 500) and a 200x80 view gives x = 300 -
                        // 100 = 200 and y = 500 - 80 = 420, so the bubble sits just above the
                        // point.
                        if ("bottom-center".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                            positionX = realPosition[0] - calloutViewWidth / 2;
                            positionY = realPosition[1] - calloutViewHeight;
                        }
                        if ("top-center".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                            positionX = realPosition[0] - calloutViewWidth / 2;
                            positionY = realPosition[1];
                        }

                        if ("right-center".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                            positionX = realPosition[0] - calloutViewWidth;
                            positionY = realPosition[1] - calloutViewHeight / 2;
                        }
                        if ("left-center".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                            positionX = realPosition[0];
                            positionY = realPosition[1] - calloutViewHeight / 2;
                        }
                        if ("bottom-left".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                            // Corner arrows subtract the arrow's offset inside the bubble plus
                            // half its width, so the arrow's centre lines up with the point. With
                            // arrowPosition 14 and arrowWidth 12, x = point - 20.
                            positionX = realPosition[0] - bubbleLayout.getArrowPosition() - arrowWidth / 2;
                            positionY = realPosition[1] - calloutViewHeight;
                        }
                        if ("bottom-right".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                            positionX = realPosition[0] - bubbleLayout.getArrowPosition() - arrowWidth / 2;
                            positionY = realPosition[1] - calloutViewHeight;
                        }
                        if ("top-left".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                            positionX = realPosition[0] - bubbleLayout.getArrowPosition() - arrowWidth / 2;
                            positionY = realPosition[1];
                        }
                        if ("top-right".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                            positionX = realPosition[0] - bubbleLayout.getArrowPosition() - arrowWidth / 2;
                            positionY = realPosition[1];
                        }
                        calloutView.setX(positionX);
                        calloutView.setY(positionY);
                    } finally {
                        bubbleLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });

            // Read after setArrowWidth above, so the value depends on the direction chosen.
            float arrowWidth = bubbleLayout.getArrowWidth();
            // All of these are pixel values; the two 6dp margins are separate variables for the
            // bubble and its shadow.
            float calloutWidth = getResources().getDimensionPixelOffset(R.dimen.story_callout_width);
            float calloutLeftRight = getResources().getDimensionPixelOffset(R.dimen.dimen_size_20dp);
            int marginDefault = getResources().getDimensionPixelOffset(R.dimen.dimen_size_6dp);
            int marginShadow = getResources().getDimensionPixelOffset(R.dimen.dimen_size_6dp);
            RelativeLayout.LayoutParams bubbleParams = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
            final View shadowView = calloutView.findViewById(R.id.shadowView);
            RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) shadowView.getLayoutParams();

            // For each direction, the bubble's margin on the arrow's side is zero while the others
            // are marginDefault, and the shadow view gets its own offsets.
            if ("bottom-center".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM_CENTER);
                bubbleParams.setMargins(marginDefault, marginDefault, marginDefault, 0);
                shadowParams.setMargins(marginShadow, marginShadow, 0, 0);
            }
            if ("top-center".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                bubbleLayout.setArrowDirection(ArrowDirection.TOP_CENTER);
                bubbleParams.setMargins(marginDefault, 0, marginDefault, marginDefault);
                shadowParams.setMargins(marginShadow, marginShadow, 0, 0);
            }
            if ("right-center".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                bubbleLayout.setArrowDirection(ArrowDirection.RIGHT_CENTER);
                bubbleParams.setMargins(marginDefault, marginDefault, 0, marginDefault);
                shadowParams.setMargins(marginShadow, marginShadow, marginShadow, 0);
            }
            if ("left-center".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                bubbleLayout.setArrowDirection(ArrowDirection.LEFT_CENTER);
                bubbleParams.setMargins(0, marginDefault, marginDefault, marginDefault);
                shadowParams.setMargins(marginShadow, marginShadow, marginShadow, 0);
            }
            if ("bottom-left".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                // Places the arrow's centre calloutLeftRight (20dp) from the left edge. With a 12
                // px arrow and 20 px inset, the arrow position is 20 - 6 = 14.
                bubbleLayout.setArrowPosition(calloutLeftRight - (arrowWidth / 2));
                bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);
                bubbleParams.setMargins(marginDefault, marginDefault, marginDefault, 0);
                shadowParams.setMargins(marginShadow, marginShadow, 0, 0);
            }
            if ("bottom-right".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                // Places the arrow's right edge 20dp in from the right edge. With a 200 px
                // callout, 20 px inset and 12 px arrow, the arrow position is 200 - 20 - 12 = 168.
                bubbleLayout.setArrowPosition(calloutWidth - calloutLeftRight - arrowWidth);
                bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);
                bubbleParams.setMargins(marginDefault, marginDefault, marginDefault, 0);
                shadowParams.setMargins(marginShadow, marginShadow, 0, 0);
            }
            if ("top-left".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                bubbleLayout.setArrowPosition(calloutLeftRight - (arrowWidth / 2));
                bubbleLayout.setArrowDirection(ArrowDirection.TOP);
                bubbleParams.setMargins(marginDefault, 0, marginDefault, marginDefault);
                shadowParams.setMargins(marginShadow, marginShadow, 0, 0);
            }
            if ("top-right".equalsIgnoreCase(calloutButton.getArrowDirection())) {
                bubbleLayout.setArrowPosition(calloutWidth - calloutLeftRight - arrowWidth);
                bubbleLayout.setArrowDirection(ArrowDirection.TOP);
                bubbleParams.setMargins(marginDefault, 0, marginDefault, marginDefault);
                shadowParams.setMargins(marginShadow, marginShadow, 0, 0);
            }

            // Each bubble keeps its own model, so a tap runs that callout's CTA.
            calloutView.setOnClickListener(view -> onCalloutClicked(calloutButton, view));
            containerCallout.addView(calloutView);
        }
    }

    /**
     * Adds the callout's text and price to the shared properties, records the tap, and then runs
     * the callout's CTA action.
     */
    private void onCalloutClicked(CallOutStoryButtonModel callOutButton, View view) {
        ViewTextUtils.disableViewTemporarily(view);
        JsonObject props = buildAnalyticsProps();
        props.addProperty("buttonText", callOutButton.getText());
        props.addProperty("buttonPrice", callOutButton.getPrice());
        AnalyticsTracker.trackButtonTapWithData(getContext(), "StoryDetailScreen", "CalloutButton", "Story Detail", "Tap on Callout Button", props);
        runCtaAction(callOutButton);
    }

    // Maps a point given in image pixels to imageContent coordinates, for an image scaled to fit and centred.
    public int[] mapToImagePoint(int x, int y, int imageW, int imageH) {
        int viewW = imageContent.getWidth();
        int viewH = imageContent.getHeight();
        // Cross-multiplying compares the aspect ratios without dividing. When the image is
        // relatively taller, the image fills the view's height, otherwise its width. Example: with
        // a 1080x1920 view and an 800x600 image, 1920*800 > 1080*600, so usedW = 1080 and usedH =
        // 1080*600/800 = 810.
        int usedW = (viewH * imageW <= viewW * imageH) ? (viewH * imageW / imageH) : viewW;
        int usedH = (viewH * imageW <= viewW * imageH) ? viewH : (viewW * imageH / imageW);
        // Letterbox offsets. Continuing the example, baseX = 0 and baseY = (1920 - 810) / 2 = 555,
        // so image point (400, 300) maps to (540, 555 + 405 = 960).
        int baseX = (viewW - usedW) / 2;
        int baseY = (viewH - usedH) / 2;
        return new int[]{
                baseX + (int) (x * (usedW / (float) imageW)),
                baseY + (int) (y * (usedH / (float) imageH))};
    }

    /**
     * Delegates to markContentReady.
     */
    private void notifyContentReady(boolean readyToStart) {
        markContentReady(readyToStart);
    }

    /**
     * Must be called before onActivityCreated to take effect there; otherwise the story comes from
     * saved state.
     */
    public void setStory(StoryModel story) {
        this.story = story;
    }

    /**
     * Resumes the bars, and also the player when the post on screen is a video. This assumes the
     * player exists whenever the player view is visible.
     */
    public void resumeStory() {
        AppLogger.debug("Resume at " + currentIndex + " for " + story.getTitle());
        storiesProgressView.resume();
        if  (mPlayerView.getVisibility() == View.VISIBLE) {
            player.play();
        }
    }

    /**
     * Pauses the bars, and also the player when the post on screen is a video.
     */
    public void pauseStory() {
        AppLogger.debug("Pause at " + currentIndex + " for " + story.getTitle());
        storiesProgressView.pause();
        if  (mPlayerView.getVisibility() == View.VISIBLE) {
            player.pause();
        }
    }

    public void setStoryListener(StoryNavigation storyListener) {
        this.storyListener = storyListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateAndBind comes from the base class; ButterKnife then binds the @BindView fields
        // and @OnClick handlers to this view.
        View view = inflateAndBind(inflater, R.layout.fragment_story, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the DeepLinkHandler's subscriptions and the bars before the view goes away.
        // Nulling the player makes playVideo build a fresh one for a new view.
        if (ctaManager != null) ctaManager.unsubscribeAll();
        if (storiesProgressView != null) storiesProgressView.resetBars();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Restores the story before the base class restores view state.
        if (savedInstanceState != null) {
            story = savedInstanceState.getParcelable(storyKey);
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(storyKey, story);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A story given through setStory takes priority; saved state is used only when none was
        // set.
        if (story == null && savedInstanceState != null) {
            story = savedInstanceState.getParcelable(storyKey);
        }
        if (story != null) {
            // Reopens at the post saved in the model and lays out the story now that the views are
            // bound.
            currentIndex = story.getCurrentPost();
            setupStories();
        }
    }

    private void setupStories() {
        // A story with no posts skips the bars and content but still shows its title, date and
        // image.
        if (!isStoryExpired()) {
            // show story
            if (story.getStoryImages() != null && !story.getStoryImages().isEmpty()) {
                storiesProgressView.setStoriesCount(story.getStoryImages().size());
                storiesProgressView.setStoriesListener(new StoriesProgressView.StoriesListener() {

                    @Override
                    public void onNext() {
                        // The last post does nothing here; reaching the end is handled by
                        // onComplete.
                        if (currentIndex >= story.getStoryImages().size() - 1) {
                            return;
                        }
                        currentIndex++;
                        loadCurrentStory(false);
                    }

                    @Override
                    public void onPrev() {
                        if (currentIndex <= 0) {
                            return;
                        }
                        currentIndex--;
                        loadCurrentStory(false);
                    }

                    @Override
                    public void onComplete() {
                        if (storyListener != null) {
                            storyListener.goToNextStory();
                        }
                    }
                });
                // Warms the image cache for every other post's background and non-video content.
                // The current post is skipped because loadCurrentStory loads it right away.
                for (int i = 0; i < story.getStoryImages().size(); i++) {
                    if (i == currentIndex) continue;
                    StoryImageModel image = (StoryImageModel) story.getStoryImages().get(i);
                    ImageUtils.preloadImage(CapitaApplication.getInstance(), image.getBackgroundImage());
                    if (!VideoUrlUtils.isVideoUrl(image.getContentImage())) {
                        ImageUtils.preloadImage(CapitaApplication.getInstance(), image.getContentImage());
                    }
                }
                // forceStart true: only this first load may mark content ready and start the bars.
                loadCurrentStory(true);
            }
            // storyTitle is set only on this branch, so for expired stories the analytics title
            // property stays null.
            storyTitle = story.getTitle();
            tvTitle.setText(storyTitle);
            tvDate.setText(formatDateRange());
            ImageUtils.loadImageWithGlide(getContext(), ivStoryImage, story.getImgUrl(), 0);
        } else {
            // show expired
            ivStoryImage.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
            btnCta.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
            // An expired story shows a single 8000 ms bar whose completion closes the story, and
            // next or previous do nothing.
            storiesProgressView.setStoriesCount(1);
            storiesProgressView.setStoriesListener(new StoriesProgressView.StoriesListener() {

                @Override
                public void onNext() {
                }

                @Override
                public void onPrev() {
                }

                @Override
                public void onComplete() {
                    if (storyListener != null) {
                        storyListener.closeStory(false);
                    }
                }
            });
            tvExpiredLabel.setVisibility(View.VISIBLE);
            storiesProgressView.setStoryDuration(8000);
            storiesProgressView.goToStory(0);
        }
        // The screen view is tracked for both live and expired stories.
        trackStoryView();
    }

    /**
     * Counts as expired when there is no story, when the model flag is set, when the expiry date
     * does not parse, or when the current time has reached the expiry time.
     */
    private boolean isStoryExpired() {
        if (story == null) return true;
        if (story.isExpired()) return true;
        long now = DateUtils.currentTimeMillis();
        Date expire = DateUtils.parseDate(story.getExpireDate());
        return expire == null || now >= DateUtils.toCalendar(expire).getTimeInMillis();
    }

    @OnClick(R.id.ivShare)
    public void onShareClicked(View view) {
        // Records the share tap, then shares the story's deeplink as text.
        ViewTextUtils.disableViewTemporarily(view);
        shareStory();
        shareStoryLink();
    }

    private void shareStoryLink() {
        // Sharing is skipped without a story, although the tap has already been tracked.
        if (story != null) {
            MediaUtils.shareText(getContext(), story.getDeeplink());
        }
    }

    private void shareStory() {
        JsonObject props = buildAnalyticsProps();
        // An empty URL is recorded when there is no story.
        props.addProperty("url", story != null ? story.getDeeplink() : "");
        AnalyticsTracker.trackButtonTapWithData(getContext(), "StoryDetailScreen", "ShareStoryButton", "Story Detail", "Tap on Share Story Button", props);
    }

    private void trackStoryView() {
        JsonObject props = buildAnalyticsProps();
        // Records whether the story was opened through a deeplink, as set by setFromDeeplink.
        props.addProperty("accessVia", fromDeeplink ? "Deeplink" : "Home Screen");
        AnalyticsTracker.trackScreenViewWithData(getContext(), "StoryDetailScreen", "Story Detail", props);
    }

    @OnClick(R.id.btn_cta)
    public void onCTAClicked(View view) {
        ViewTextUtils.disableViewTemporarily(view);

        // With a null image list, the button falls through to sharing.
        StoryImageModel image = story.getStoryImages() != null ? (StoryImageModel) story.getStoryImages().get(currentIndex) : null;
        if (image != null && image.isCtaButtonVisibility()) {
            JsonObject props = buildAnalyticsProps();
            props.addProperty("buttonText", image.getCtaButtonName());
            AnalyticsTracker.trackButtonTapWithData(getContext(), "StoryDetailScreen", "CTAButton", "Story Detail", "Tap on CTA Button", props);
            // When the post has a CTA, the tap is tracked and the CTA runs; otherwise the button
            // acts as share.
            runCtaAction(image);
        } else {
            shareStory();
            shareStoryLink();
        }
    }

    /**
     * Creates the DeepLinkHandler on first use and reuses it afterwards; onDestroyView
     * unsubscribes it. The callback enables btnCta when the action proceeds and disables it when
     * it is cancelled.
     */
    private void runCtaAction(CTABaseModel image) {
        if (ctaManager == null) {
            ctaManager = new DeepLinkHandler(getActivity());
        }
        ctaManager.handleAction(image, new DeepLinkHandler.DeepLinkCallback() {
            @Override
            public void onProceed() {
                btnCta.setEnabled(true);
            }

            @Override
            public void onCancel() {
                btnCta.setEnabled(false);
            }
        });
    }

    @OnClick(R.id.btn_skip)
    public void onSkipClicked(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        // On the last bar, moves on to the next story through the listener; otherwise it calls the
        // progress view's pressDown.
        if (storiesProgressView.getCurrent() >= story.getStoryImages().size() - 1) {
            if (storyListener != null) {
                storyListener.goToNextStory();
            }
        } else {
            storiesProgressView.pressDown();
        }
    }

    @OnClick(R.id.btn_reverse)
    public void onReverseClicked(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        // On the first bar, goes back to the previous story. If the bars have completed, they
        // restart; otherwise it calls the progress view's pressUp.
        if (storiesProgressView.getCurrent() == 0) {
            if (storyListener != null) {
                storyListener.goToPreviousStory();
            }
        } else if (storiesProgressView.isCompleted()) {
            storiesProgressView.start();
        } else {
            storiesProgressView.pressUp();
        }
    }

    /**
     * Read only by trackStoryView to fill the accessVia property.
     */
    public void setFromDeeplink(boolean fromDeeplink) {
        this.fromDeeplink = fromDeeplink;
    }

    /**
     * Returns the start and expiry dates as "dd MMM yyyy" strings, or two nulls when there is no
     * story.
     */
    private String[] getStoryDateRange() {
        String from = null;
        String to = null;
        if (story != null) {
            from = DateUtils.convertDateFormat(story.getStartDate(), "dd MMM yyyy");
            to = DateUtils.convertDateFormat(story.getExpireDate(), "dd MMM yyyy");
        }
        return new String[] { from, to };
    }

    /**
     * Builds the base properties shared by every event: the user's region, the story title and the
     * formatted date range. Callers add event-specific fields on top.
     */
    private JsonObject buildAnalyticsProps() {
        String[] range = getStoryDateRange();
        JsonObject props = new JsonObject();
        props.addProperty("region", (UserManager.getInstance().getCredentials().getRegion()));
        props.addProperty("storyTitle", storyTitle);
        props.addProperty("fromDate", range[0]);
        props.addProperty("toDate", range[1]);
        return props;
    }

    /**
     * Leaves out of the start date whatever it shares with the expiry date. The same month gives
     * "dd - dd MMM yyyy", the same year gives "dd MMM - dd MMM yyyy", and otherwise both dates are
     * written in full.
     */
    private String formatDateRange() {
        String firstSegmentFormat;
        if (DateUtils.isSameMonth(story.getStartDate(), story.getExpireDate())) {
            firstSegmentFormat = "dd";
        } else if (DateUtils.isSameYear(story.getStartDate(), story.getExpireDate())) {
            firstSegmentFormat = "dd MMM";
        } else {
            firstSegmentFormat = "dd MMM yyyy";
        }
        return DateUtils.convertDateFormat(story.getStartDate(), firstSegmentFormat) +
                " - " + DateUtils.convertDateFormat(story.getExpireDate(), "dd MMM yyyy");
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Stored first, so callbacks that arrive while loading see the current visibility.
        this.menuVisible = menuVisible;
        if (menuVisible) {
            if (mPlayerView.getVisibility() == View.VISIBLE) {
                // When the video's duration is already known, the bars restart and the video plays
                // from its start. Otherwise prepare() is called, and the READY callback in
                // playVideo sets the duration and starts both.
                if(durationSet) {
                    AppLogger.debug("Play video at " + currentIndex + " for " + story.getTitle());
                    startProgress();
                    player.seekTo(0, 0);
                    player.play();
                } else {
                    AppLogger.debug("Prepare video at " + currentIndex + " for " + story.getTitle());
                    player.prepare();
                }
            } else if (contentReady) {
                startProgress();
            }
        } else {
            // When hidden, the video is paused and the bars are reset, so showing the fragment
            // again starts from the current post's beginning.
            if (player != null) {
                player.pause();
            }
            if (storiesProgressView != null) {
                storiesProgressView.resetBars();
            }
        }
    }

    /**
     * Streams the video through a data source backed by the application's cache. The player is
     * built once, with one listener, and reused for later video posts until onDestroyView releases
     * it. Each call replaces the media, resets to position zero and prepares. The listener then
     * sets the duration and starts playback when visible.
     */
    private void playVideo(String url) {
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true);
        CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory()
                .setCache(CapitaApplication.getInstance().cache)
                .setUpstreamDataSourceFactory(dataSourceFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext())
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(cacheDataSourceFactory))
                    .build();
            mPlayerView.setPlayer(player);
            player.addListener(new Player.Listener() {

                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // The first READY after each reset gives the bars the video's length, in
                    // milliseconds, as returned by getDuration.
                    if(playbackState == Player.STATE_READY && !durationSet) {
                        AppLogger.debug("Ready and set duration at " + currentIndex + " for " + story.getTitle());
                        long duration = StoryFragment.this.player.getDuration();
                        storiesProgressView.setStoryDuration(duration);
                        durationSet = true;
                    }
                    // Playback and progress start only while the fragment is visible. Otherwise
                    // setMenuVisibility starts them later, using durationSet.
                    if (menuVisible && playbackState == Player.STATE_READY) {
                        AppLogger.debug("Ready and play video at " + currentIndex + " for " + story.getTitle());
                        StoryFragment.this.player.play();
                        startProgress();
                    }
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    AppLogger.errorWithException("error", error);
                    // If the video fails before its duration is known, the bar falls back to 8000
                    // ms so the story still advances.
                    if (menuVisible) {
                        if(!durationSet) {
                            storiesProgressView.setStoryDuration(8000);
                            startProgress();
                        }

                    }
                }
            });
        }
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
        final ProgressiveMediaSource videoSource =
                new ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                        .createMediaSource(mediaItem);
        player.seekTo(0, 0);
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        // true resets the position, and with repeat off the video plays once for its bar.
        player.setMediaSource(videoSource, true);
        player.prepare();
    }
}
