/*
 * Shows a horizontally scrolling row of numbered step items and enables the items from the first
 * up to the current step. setStep only stores the step, so it must come before setData, which
 * rebuilds the row and then enables items from that stored value. After every layout pass, a
 * centring task is posted to the row. If the row fits, it is centred with equal side margins; if
 * not, the view scrolls toward the end when the current step lies past the visible width.
 */
package com.zalverio.app.capitastar.sharedmodule.views.toolbarstep;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.capitamallsasia.capitastar.R;

/**
 * The step view horizontal scrollview
 *
 */
public class CustomStepHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout container;
    /**
     * One-based index of the current step; 0 leaves every item disabled.
     */
    private int step;

    public CustomStepHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_step_custom_horizontal_scrollview, this);
    }

    /**
     * wing is this view's measured width. Example: wing 1000 and a row of 600 give margins of
     * (1000-600)/2 = 200 on each side. A row of 601 gives 199, because integer division rounds
     * down.
     */
    private void centerContainer(int wing) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        if (container.getMeasuredWidth() > wing) {
            // The step is one-based, hence step - 1. With step 0 the index is -1,
            // ViewGroup.getChildAt returns null, and no scroll happens.
            View step = container.getChildAt(this.step - 1);
            if (step != null && step.getX() + step.getMeasuredWidth() > wing)
                this.smoothScrollTo(container.getMeasuredWidth() - wing + 2 * params.getMarginEnd(), 0);
        } else if (params.leftMargin != (wing - container.getMeasuredWidth()) / 2
                || params.rightMargin != (wing - container.getMeasuredWidth()) / 2) {
            // Set only when the margins change: new layout params lay the row out again, which
            // posts this centring again.
            params.leftMargin = (wing - container.getMeasuredWidth()) / 2;
            params.rightMargin = (wing - container.getMeasuredWidth()) / 2;
            container.setLayoutParams(params);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = (LinearLayout) findViewById(R.id.container_step_item);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int wing = this.getMeasuredWidth();
        // Posting runs the centring after this layout pass has finished, using the width captured
        // now.
        container.post(() -> centerContainer(wing));
    }

    /**
     * Set the list of step
     *
     * @param stepEntries steps' string data
     */
    public void setData(CharSequence[] stepEntries) {
        container.removeAllViews();
        if (stepEntries != null) {
            for (int i = 0; i < stepEntries.length; i++) {
                CustomStepView customStepView = new CustomStepView(getContext());
                // the view is created in code, so its child views are bound by hand
                customStepView.onFinishInflate();
                customStepView.setTitle(stepEntries[i].toString());
                customStepView.setStepNumber(i + 1);
                if (i != stepEntries.length - 1)
                    customStepView.showLine();
                container.addView(customStepView);
            }
        }
        // Items past the current step keep the disabled state each new item starts with.
        enableStepItems();
    }

    private void enableStepItems() {
        // The step must not exceed the number of items, because each child from 1 to step is cast
        // and used.
        for (int i = 1; i <= step; i++) {
            CustomStepView customStepView = (CustomStepView) container.getChildAt(i - 1);
            customStepView.setEnableItem(true);
        }
    }

    /**
     * Set the current step
     *
     * @param step current step
     */
    public void setStep(int step) {
        // Takes effect only at the next setData call.
        this.step = step;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch is reported as unhandled, so the scroll position changes only through
        // smoothScrollTo.
        return false;
    }
}
