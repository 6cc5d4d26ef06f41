/*
 * Draws three dots side by side in the indicatorColor attribute, white if it is unset. One dot at
 * a time grows to full size while the others shrink to half. A value animator runs only while the
 * view is attached and feeds phase to onDraw on each frame.
 */
package com.zalverio.app.capitastar.customviews.indicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.resources.StyleableConstants;

/**
 * Loading indicator of the processing dialog (the AVLoadingIndicatorView library is not served):
 * three dots in indicatorColor that pulse in turn while the view is attached.
 */
public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * The pulse's position from 0 to 3; dot i is at full size when phase equals i.
     */
    private float phase;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArr = context.obtainStyledAttributes(attrs, StyleableConstants.AVLoadingIndicatorView);
        paint.setColor(typedArr.getColor(StyleableConstants.AVLoadingIndicatorView_indicatorColor, Color.WHITE));
        typedArr.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is built on each attach. It runs linearly from 0 to 3 in 900 ms and
        // repeats forever, so each dot's turn lasts 300 ms.
        animator = ValueAnimator.ofFloat(0f, 3f);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the per-frame invalidate once the view is off screen, and clearing the
        // field lets the next attach start a fresh animator.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split into three columns, and the radius is a third of the smaller of
        // column width and height; e.g. 90 by 30 gives step 30, radius 10 and centres at 15, 45
        // and 75.
        float step = getWidth() / 3f;
        float radius = Math.min(step, getHeight()) / 3f;
        for (int i = 0; i < 3; i++) {
            // The dot whose turn it is is full size; the others shrink to half.
            float distance = Math.min(Math.abs(phase - i), 3 - Math.abs(phase - i));
            // The distance wraps around 3, so at phase 2.8 dot 0 is 0.2 away and drawn at scale
            // 0.9; any dot 1 or more away is drawn at scale 0.5.
            float scale = 1f - 0.5f * Math.min(distance, 1f);
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius * scale, paint);
        }
    }
}
