/*
 * Adds a custom "seen" drawable state to an image so a state-list drawable can switch its look
 * once the item has been viewed. setSeen changes the flag and triggers a state rebuild, which
 * onCreateDrawableState answers by merging the extra state.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.capitamallsasia.capitastar.R;

public class StoryStatusOuterRingView extends AppCompatImageView {
    private static final int[] seenState = {R.attr.state_seen};
    private boolean seen = false;

    public StoryStatusOuterRingView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (seen) {
            // Asking the parent for one extra slot leaves room in the array for the merged seen
            // state.
            int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            View.mergeDrawableStates(drawableState, seenState);

            return drawableState;
        }
        return super.onCreateDrawableState(extraSpace);
    }

    public void setSeen(boolean seen) {
        // Skipping equal values avoids rebuilding the drawable state when nothing changed.
        if (this.seen != seen) {
            this.seen = seen;
            refreshDrawableState();
        }
    }
}
