/*
 * A single story segment bar: the layout's front view is the fill that a scale animation grows
 * from the left edge, and the max view covers the whole track in either the active or the
 * secondary colour. start() hides the max view and runs a linear 0-to-full scale over the set
 * duration, reporting onStart and onEnd to the listener. The activate, deactivate, markActive and
 * markSecondary methods show or hide the max view and cancel any running animation; only the
 * activate/deactivate pair also fires onEnd. pause and resume go to the inner animation, which
 * freezes elapsed time by moving its start time on each frame.
 */
package com.zalverio.app.capitastar.customviews.story;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.capitamallsasia.capitastar.R;

final class PauseableProgressBar extends FrameLayout {

    /**
     * onStart fires on the first drawn frame of a run; onEnd fires when the run finishes on its
     * own, or from setActive when it is cut short.
     */
    interface ProgressListener {
        void onStart();

        void onEnd();
    }

    /**
     * frontProgress is the animated fill; maxProgress is laid over the full track to show it as
     * done or waiting.
     */
    private View frontProgress, maxProgress;
    private ProgressListener listener;
    /**
     * Milliseconds per run; a new value only takes effect at the next start().
     */
    private long duration = 2000L;
    /**
     * The latest run; only reset() sets it back to null, so the mark and activate methods keep
     * cancelling the same finished animation after it ends.
     */
    private PausableScaleAnimation animation;

    public PauseableProgressBar(Context context) {
        this(context, null);
    }

    public PauseableProgressBar(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PauseableProgressBar(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_pausable_progress, this);

        frontProgress = findViewById(R.id.front_progress);
        maxProgress = findViewById(R.id.max_progress);
    }

    /**
     * Cancels with the animation listener removed so the platform sends no onAnimationEnd, then
     * calls onEnd itself, so the owner gets one end signal either way; true paints the track
     * active, false hides it.
     */
    private void setActive(boolean active) {
        if (active) maxProgress.setBackgroundResource(R.color.progress_max_active);
        maxProgress.setVisibility(active ? VISIBLE : GONE);
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
            if (listener != null) listener.onEnd();
        }
    }

    /**
     * Leaves the track in the secondary colour and drops the animation, so later mark or activate
     * calls fire nothing until start() runs again.
     */
    void reset() {
        markSecondary();
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
            animation = null;
        }
    }

    public void pause() {
        if (animation != null) {
            animation.pause();
        }
    }

    public void resume() {
        if (animation != null) {
            animation.resume();
        }
    }

    public void setListener(ProgressListener l) {
        listener = l;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    void activate() {
        setActive(true);
    }

    /**
     * Shows the full track in the active colour and stops the fill without calling onEnd, so the
     * owner is not told to move on.
     */
    void markActive() {
        maxProgress.setBackgroundResource(R.color.progress_max_active);
        maxProgress.setVisibility(VISIBLE);
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
        }
    }

    void deactivate() {
        setActive(false);
    }

    /**
     * Same as markActive but in the secondary colour, used for stories not yet reached.
     */
    void markSecondary() {
        maxProgress.setBackgroundResource(R.color.progress_secondary);
        maxProgress.setVisibility(VISIBLE);
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
        }
    }

    public void start() {
        maxProgress.setVisibility(GONE);
        // X scales 0 to 1 while Y stays at 1, and the pivot is absolute x 0, so the fill widens
        // from the left edge.
        animation = new PausableScaleAnimation(
                0f, 1f, 1f, 1f,
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        animation.setDuration(duration);
        // Linear timing keeps the width equal to the elapsed fraction: 500 ms into a 2000 ms run
        // the fill is 25% wide.
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                frontProgress.setVisibility(View.VISIBLE);
                if (listener != null) listener.onStart();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) listener.onEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Keeps the fill at full width after the end instead of snapping back to zero.
        animation.setFillAfter(true);
        // Listener callbacks run on animation frames, so onStart arrives with the first drawn
        // frame, not during this call.
        frontProgress.startAnimation(animation);
    }

    private class PausableScaleAnimation extends ScaleAnimation {

        /**
         * Elapsed milliseconds captured on the first frame after pause(); 0 means not yet
         * captured.
         */
        private long pausedTime = 0;
        private boolean paused = false;
        private boolean resumePending = false;

        PausableScaleAnimation(
                float fromX,
                float toX,
                float fromY,
                float toY,
                int pivotXType,
                float pivotXValue,
                int pivotYType,
                float pivotYValue
        ) {
            super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        }

        void pause() {
            if (paused) return;
            // Cleared so the next frame captures a fresh elapsed time for this pause.
            pausedTime = 0;
            paused = true;
        }

        void resume() {
            if (!paused) return;
            paused = false;
            // Only asks for a final start-time shift if a paused frame was drawn; resuming before
            // any frame leaves the timing alone.
            resumePending = pausedTime != 0;
        }

        // While paused (and once right after resuming) the start time is shifted so the elapsed time stays frozen.
        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
            // Example: a 2000 ms run starts at 1000 and is paused with the frame at 1800, so
            // pausedTime is 800; at 5000 the start becomes 4200, elapsed stays 800 (40%), and
            // after resume the fill carries on from 800.
            if (paused && pausedTime == 0) {
                pausedTime = currentTime - getStartTime();
            }
            if (paused || resumePending) {
                resumePending = false;
                setStartTime(currentTime - pausedTime);
            }
            return super.getTransformation(currentTime, outTransformation, scale);
        }
    }
}
