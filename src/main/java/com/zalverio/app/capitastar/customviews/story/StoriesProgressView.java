/*
 * A horizontal row of PauseableProgressBar segments, one per story, with 10 px spacers between
 * them. Each bar gets a listener from createBarListener that records the current index when the
 * bar starts; when the bar ends, the listener either steps back a story, starts the next bar or
 * flags completion. pressDown and pressUp drive that listener by activating or deactivating the
 * current bar, which cancels it and fires onEnd at once, with the skipping flag choosing the
 * backward branch. Bars only get listeners and durations from setStoriesCountWithDurations or
 * setStoryDuration.
 */
package com.zalverio.app.capitastar.customviews.story;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class StoriesProgressView extends LinearLayout {

    /**
     * Width 0 with weight 1, shared by every bar, so the bars split the width left after the
     * spacers equally.
     */
    private final LayoutParams progressParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    private final LayoutParams spacerParams = new LayoutParams(10, LayoutParams.WRAP_CONTENT);

    private final List<PauseableProgressBar> bars = new ArrayList<>();
    /**
     * Starts at -1, so buildBars makes no bars until a count is set.
     */
    private int storyCount = -1;
    /**
     * Only set from a bar's onStart, so it stays -1 until some bar draws its first frame, and
     * pause, resume and the press methods do nothing until then.
     */
    private int currentIndex = -1;
    boolean completed;
    private StoriesListener listener;
    /**
     * Set by pressDown and cleared when the next bar's onEnd goes forward, so repeated presses
     * during that step are ignored.
     */
    private boolean pressed;
    /**
     * Set by pressUp and start(), and cleared in the backward branch of onEnd; if the current bar
     * was never started, no onEnd arrives and it stays set.
     */
    private boolean skipping;
    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * For n stories this adds n bars and n-1 spacers, for example bar, spacer, bar, spacer, bar
     * for 3; the new bars have no listener and the default duration.
     */
    private void buildBars() {
        bars.clear();
        removeAllViews();

        for (int i = 0; i < storyCount; i++) {
            PauseableProgressBar p = newProgressBar();
            bars.add(p);
            addView(p);
            if ((i + 1) < storyCount) {
                addView(newSpacer());
            }
        }
    }

    private PauseableProgressBar.ProgressListener createBarListener(final int index) {
        return new PauseableProgressBar.ProgressListener() {
            @Override
            public void onStart() {
                currentIndex = index;
            }

            @Override
            public void onEnd() {
                // Backward branch, example with currentIndex 2: onPrev, bar 1 goes back to
                // secondary, currentIndex becomes 1 and bar 1 restarts; at index 0 the first bar
                // just restarts.
                if (skipping) {
                    if (listener != null) listener.onPrev();
                    if ((currentIndex - 1) >= 0) {
                        bars.get(currentIndex - 1).markSecondary();
                        bars.get(--currentIndex).start();
                    } else {
                        bars.get(currentIndex).start();
                    }

                    skipping = false;
                    return;
                }
                // Forward branch: with 3 bars and currentIndex 2, next is 3, past the last index
                // 2, so completed is set and onComplete fires instead of onNext.
                final int next = currentIndex + 1;
                if (next <= (bars.size() - 1)) {
                    if (listener != null) listener.onNext();
                    bars.get(next).start();
                } else {
                    completed = true;
                    if (listener != null) listener.onComplete();
                }
                pressed = false;
            }
        };
    }

    private PauseableProgressBar newProgressBar() {
        PauseableProgressBar p = new PauseableProgressBar(getContext());
        p.setLayoutParams(progressParams);
        return p;
    }

    private View newSpacer() {
        View v = new View(getContext());
        v.setLayoutParams(spacerParams);
        return v;
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        buildBars();
    }

    public int getCurrent() {
        return currentIndex;
    }

    /**
     * Puts every bar back to secondary and drops their animations; currentIndex and completed are
     * left as they are.
     */
    public void resetBars() {
        for (PauseableProgressBar bar : bars) {
            bar.reset();
        }
    }

    /**
     * Clears completed, then deactivates the current bar with skipping set, so its onEnd takes the
     * backward branch and replays the previous story, or the first one again at index 0.
     */
    public void start() {
        completed = false;

        if (currentIndex < 0) return;
        PauseableProgressBar p = bars.get(currentIndex);
        this.skipping = true;
        p.markSecondary();
        p.deactivate();
    }

    public boolean isCompleted() {
        return completed;
    }

    public void pause() {
        if (currentIndex < 0) return;
        bars.get(currentIndex).pause();
    }

    public void resume() {
        if (currentIndex < 0) return;
        PauseableProgressBar p = bars.get(currentIndex);
        p.resume();
    }

    /**
     * Goes back one story: deactivate cancels the current bar and fires its onEnd at once, where
     * skipping picks the backward branch.
     */
    public void pressUp() {
        if (pressed) return;
        if (skipping) return;
        if (completed) return;
        if (currentIndex < 0) return;
        PauseableProgressBar p = bars.get(currentIndex);
        this.skipping = true;
        p.deactivate();
    }

    /**
     * Goes forward one story: activate fills the track in the active colour and fires onEnd, which
     * starts the next bar or ends with onComplete.
     */
    public void pressDown() {
        if (pressed) return;
        if (skipping) return;
        if (completed) return;
        if (currentIndex < 0) return;
        PauseableProgressBar p = bars.get(currentIndex);
        this.pressed = true;
        p.activate();
    }

    /**
     * Bars built here have no listeners, so no progress is reported until setStoryDuration is
     * called.
     */
    public void setStoriesCount(int storiesCount) {
        this.storyCount = storiesCount;
        buildBars();
    }

    /**
     * The array length sets the bar count, and bar i gets durations[i] and a listener bound to
     * index i.
     */
    public void setStoriesCountWithDurations(@NonNull final long[] durations) {
        storyCount = durations.length;
        buildBars();

        for (int i = 0; i < this.bars.size(); i++) {
            bars.get(i).setDuration(durations[i]);
            bars.get(i).setListener(createBarListener(i));
        }
    }

    public void setStoriesListener(StoriesListener listener) {
        this.listener = listener;
    }

    /**
     * Also replaces every bar's listener, so calling it after setStoriesCount is what makes the
     * bars report progress.
     */
    public void setStoryDuration(long duration) {
        for (int i = 0; i < this.bars.size(); i++) {
            bars.get(i).setDuration(duration);
            bars.get(i).setListener(createBarListener(i));
        }
    }

    /**
     * Example, index 2 of 4: bars 0 and 1 are shown full in the active colour, bar 3 goes to
     * secondary and bar 2 starts, with currentIndex becoming 2 on its first frame. An index
     * outside the bar list throws IndexOutOfBoundsException from bars.get.
     */
    public void goToStory(int index) {
        for (int i=0; i<bars.size(); i++){
            if (i != index) {
                if (i > index) {
                    bars.get(i).markSecondary();
                } else {
                    bars.get(i).markActive();
                }
            }
        }
        bars.get(index).start();
    }

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }
}
