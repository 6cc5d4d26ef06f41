/*
 * setSteps rebuilds the layout from scratch on each call, one TextView per step numbered from 1,
 * with about 4 dp of padding above and below each. Link taps read the callback field at tap time,
 * so setCallback may come before or after setSteps.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

/**
 * Numbered steps, one under the other (the PayNow payment instructions). A step may hold an HTML
 * link; tapping it hands the link to the InstructionCallback.
 */
public class VerticalInstruction extends LinearLayout {

    private InstructionCallback callback;

    public interface InstructionCallback {
        void onInstructionClick(String urlMoreInfo);
    }

    public VerticalInstruction(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCallback(InstructionCallback callback) {
        this.callback = callback;
    }

    public void setSteps(List steps) {
        removeAllViews();
        // Converts 4 dp to pixels; density 2.0 gives 8 and density 1.5 gives 6, the cast dropping
        // any fraction.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < steps.size(); i++) {
            TextView step = new TextView(getContext());
            step.setPadding(0, padding, 0, padding);
            // Steps ["Open app", "Scan"] become "1. Open app" and "2. Scan"; each step is joined
            // as text, so a null step shows as "null".
            ViewTextUtils.setHtmlLinks(step, (i + 1) + ". " + steps.get(i), url -> {
                // With no callback set, link taps are ignored.
                if (callback != null) {
                    callback.onInstructionClick(url);
                }
            });
            addView(step);
        }
    }
}
