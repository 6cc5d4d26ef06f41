package com.zalverio.app.capitastar.feature.onboarding.showcase.tutorial;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the onboarding tutorial's steps: the listener is told each step moved to, with its index.
 * Moving starts at step 0 and stays within the steps.
 */
public class ShowcaseController {

    public interface OnStepChangedListener {
        void onStepChanged(int index, ShowcaseStep step);
    }

    private List<ShowcaseStep> steps = new ArrayList<>();
    private int currentIndex = 0;
    private OnStepChangedListener listener;

    public void setSteps(List<ShowcaseStep> steps) {
        this.steps = steps;
        currentIndex = 0;
    }

    public List<ShowcaseStep> getSteps() {
        return steps;
    }

    public int getStepCount() {
        return steps.size();
    }

    public boolean isEmpty() {
        return steps.isEmpty();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setOnStepChangedListener(OnStepChangedListener listener) {
        this.listener = listener;
    }

    public boolean hasNext() {
        return currentIndex < steps.size() - 1;
    }

    public void next() {
        if (hasNext()) {
            moveTo(currentIndex + 1);
        }
    }

    public void previous() {
        if (currentIndex > 0) {
            moveTo(currentIndex - 1);
        }
    }

    /**
     * An index outside the steps is ignored.
     */
    public void moveTo(int index) {
        if (index < 0 || index >= steps.size()) {
            return;
        }
        currentIndex = index;
        if (listener != null) {
            listener.onStepChanged(index, steps.get(index));
        }
    }
}
