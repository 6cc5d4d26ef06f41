/*
 * A pull-to-refresh header for the SmartRefreshLayout library that paints its own indicator on the
 * canvas. While the user pulls, onMoving feeds the pull progress into three dots that spread
 * apart. Once progress passes 1, startRefresh collapses and fades the dots and starts twelve
 * looping animators that light dots around a ring in turn. Animator update listeners write the
 * shared fields pullProgress, headerAlpha and circleAlphas and request a redraw, and dispatchDraw
 * paints from those fields. The None and PullDownCanceled states and onFinish stop the ring and
 * clear the trigger for the next pull.
 */
package com.zalverio.app.capitastar.customviews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.capitamallsasia.capitastar.R;

import java.util.ArrayList;

import app.logging.AppLogger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class PullRefreshHeader extends SimpleComponent implements RefreshHeader {
    protected float circleRadius, ringRadius;
    /**
     * Spread base: at progress 1 the outer dots sit maxOffset / 3 from the middle one.
     */
    protected int maxOffset;
    protected Animator refreshAnimator;
    protected RectF bounds = new RectF(0, 0, 0, 0);
    /**
     * Alpha 0 to 255 for the three pull dots; 0 hides them.
     */
    protected int headerAlpha;
    /**
     * Multiplier on ringRadius when the ring bounds are computed.
     */
    protected float scale = 1;
    /**
     * Alpha per ring dot; -1 means the dot is not drawn, which holds before its animator first
     * updates and after resetAnimations.
     */
    int[] circleAlphas = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Progress as given by onMoving, where 1 is the refresh threshold; animated back to 0 once the
     * refresh starts.
     */
    protected float pullProgress;
    private Paint paint;
    private int topOffset;

    private boolean triggered;

    public PullRefreshHeader(Context context) {
        this(context, null);
    }

    public PullRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Translate style: the header moves down with the content as it is pulled.
        mSpinnerStyle = SpinnerStyle.Translate;
        circleRadius = SmartUtil.dp2px(3);
        ringRadius = SmartUtil.dp2px(16);
        maxOffset = SmartUtil.dp2px(50);
        topOffset = SmartUtil.dp2px(14);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.ms_aquaMarine));
    }

    /**
     * Ends the ring set and drops the reference, which also stops drawRefreshRing from drawing,
     * then hides every ring dot by setting its alpha back to -1.
     */
    private void resetAnimations() {
        if (refreshAnimator != null) {
            refreshAnimator.removeAllListeners();
            refreshAnimator.end();
            refreshAnimator = null;
        }
        for (int i = 0; i < circleAlphas.length; i++) {
            circleAlphas[i] = -1;
        }
    }

    private void startRefresh() {

        SmartUtil interpolator = new SmartUtil(SmartUtil.INTERPOLATOR_VISCOUS_FLUID);

        // Animates pullProgress from its current value to 0, so the three dots slide back to the
        // centre while they fade.
        ValueAnimator pullProgressAnimator = ValueAnimator.ofFloat(pullProgress, 0);
        pullProgressAnimator.setInterpolator(interpolator);
        pullProgressAnimator.addUpdateListener(new AnimationUpdateListener((byte) 2));
        pullProgressAnimator.start();
        fadeOutHeader();
        // The ring starts 300 ms in and is kept in refreshAnimator, so drawRefreshRing draws it
        // and resetAnimations can stop it.
        ArrayList animators = createRingAnimators();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setStartDelay(300);
        set.start();
        refreshAnimator = set;
    }

    private void fadeOutHeader() {
        // Fades the pull dots from their current alpha to 0 after a 200 ms delay; type 1 makes the
        // listener write headerAlpha.
        ValueAnimator alphaAnim = ValueAnimator.ofInt(headerAlpha, 0);
        alphaAnim.setInterpolator(new SmartUtil(SmartUtil.INTERPOLATOR_VISCOUS_FLUID));
        alphaAnim.setStartDelay(200);
        alphaAnim.addUpdateListener(new AnimationUpdateListener((byte) 1));
        alphaAnim.start();
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Ring first, then pull dots, then child views, so children draw on top of both.
        int width = getWidth();
        drawRefreshRing(canvas, width);
        drawPullIndicator(canvas, width);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onStateChanged(RefreshLayout event, RefreshState oldValue, RefreshState newValue) {
        AppLogger.debug("state " + newValue);
        // Other states are ignored; PullDownToRefresh shows the dots at full alpha, and the two
        // ending states hide everything and clear the trigger so the next pull can start the ring
        // again.
        switch (newValue) {
            case None:
            case PullDownCanceled:
                headerAlpha = 0;
                triggered = false;
                resetAnimations();
                postInvalidate();
                break;
            case PullDownToRefresh:
                headerAlpha = 255;
                break;
        }
    }

    @Override
    public void onMoving(boolean pullDownToRefresh, float progress, int offset, int height, int maxDragHeight) {

        // triggered latches after the first progress above 1, so startRefresh runs once per pull.
        // It is cleared by None, PullDownCanceled or onFinish.
        if (pullDownToRefresh && !triggered) {
            pullProgress = progress;
            // Example: a progress of 1.05 on the first frame past the threshold starts the ring;
            // later frames are skipped because triggered is set, so pullProgress stays 1.05 until
            // the collapse animator rewrites it.
            if (progress > 1) {
                startRefresh();
                triggered = true;
            }
            invalidate();
        }

    }

    @Override
    public void onReleased(RefreshLayout event, int height, int maxDragHeight) {
        AppLogger.debug("release");
        postInvalidate();
    }

    @Override
    public int onFinish(RefreshLayout event, boolean success) {
        AppLogger.debug("finish " + success);
        // Stops the ring at once, then fades the dots the same way fadeOutHeader does.
        resetAnimations();
        ValueAnimator alphaAnim = ValueAnimator.ofInt(headerAlpha, 0);
        alphaAnim.setInterpolator(new SmartUtil(SmartUtil.INTERPOLATOR_VISCOUS_FLUID));
        alphaAnim.setStartDelay(200);
        alphaAnim.addUpdateListener(new AnimationUpdateListener((byte) 1));
        alphaAnim.start();
        triggered = false;
        // Under the RefreshHeader contract this is the delay in milliseconds before the layout
        // retracts the header.
        return 200;
    }

    /**
     * Point at angle radians on a circle of the given radius centred in bounds; canvas y grows
     * downward, so -π/2 is the top.
     */
    Point2 pointOnCircle(RectF bounds, float radius, double angle) {
        float x = bounds.left + (float) ((bounds.width() / 2) + (radius * Math.cos(angle)));
        float y = bounds.top + (float) ((bounds.height() / 2) + (radius * Math.sin(angle)));
        return new Point2(x, y);
    }

    protected void drawPullIndicator(Canvas canvas, int width) {

        if (headerAlpha > 0) {
            if (pullProgress > 0) {
                // Example with maxOffset 150 px: progress 0.5 gives 25 px, progress 1 gives 50 px,
                // and progress 2 gives 100 - 50 / 2 = 75 px, so the spread grows more slowly past
                // the threshold.
                float offset = 1f * maxOffset / 3 * pullProgress;
                if (pullProgress > 1) {
                    offset -= ((pullProgress - 1) * (1f * maxOffset / 3)) / pullProgress;
                }

                for (int i = 0; i < 3; i++) {
                    paint.setAlpha(headerAlpha);
                    // f is -1, 0 and 1, placing the dots left of, on and right of the centre at
                    // distance offset.
                    float f = i + 1f - 2;
                    canvas.drawCircle(width / 2f - circleRadius / 2 + f * offset, circleRadius + topOffset, circleRadius, paint);
                }
            }
        }
    }

    protected void drawRefreshRing(Canvas canvas, int width) {

        if (refreshAnimator != null || isInEditMode()) {
            float radius = ringRadius * scale;
            // A square 2 * radius wide, centred horizontally, with its top just below topOffset.
            bounds.set(width / 2f - radius, circleRadius / 2 + topOffset, width / 2f + radius, circleRadius / 2 + topOffset + radius * 2);

            for (int i = 0; i < 12; i++) {
                if (circleAlphas[i] == -1) {
                    continue;
                }
                // (i - 3) * π/6 puts dot 0 at the top and dot 3 at the right, so indices run
                // clockwise. The radius is inset by circleRadius so each dot stays inside bounds:
                // with 16 dp and 3 dp, dot centres sit 13 dp from the middle.
                Point2 point2 = pointOnCircle(bounds, bounds.width() / 2 - circleRadius, (i - 3) * 0.5235987755982988);
                paint.setAlpha(circleAlphas[i]);
                canvas.drawCircle(point2.x, point2.y, circleRadius, paint);
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the looping ring animators once the view leaves the window.
        if (refreshAnimator != null) {
            refreshAnimator.removeAllListeners();
            refreshAnimator.end();
            refreshAnimator = null;
        }
    }

    public ArrayList createRingAnimators() {
        ArrayList animators = new ArrayList();

        for (int i = 0; i < 12; i++) {
            // Each dot fades from 255 to 0 and then holds at 0 for the rest of a 1200 ms cycle,
            // repeating forever; start delays of 0, 100 … 1100 ms spread the twelve dots over one
            // cycle so the bright dot travels round the ring.
            ValueAnimator sin = ValueAnimator.ofInt(255, 0, 0);
            sin.setDuration(1200L);
            sin.setRepeatCount(ValueAnimator.INFINITE);
            sin.setStartDelay(i * 100);
            sin.setInterpolator(new SmartUtil(SmartUtil.INTERPOLATOR_VISCOUS_FLUID));
            AnimationUpdateListener updateListener = new AnimationUpdateListener((byte) 3);
            updateListener.setIndex(i);
            sin.addUpdateListener(updateListener);
            animators.add(sin);
        }

        return animators;
    }

    final class Point2 {
        public float x, y;

        public Point2(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Writes one animated value into the header's shared fields and redraws; type selects the
     * target: 1 headerAlpha, 2 pullProgress, 3 circleAlphas[index]. The cast must match the
     * animator, so type 2 needs a float animator and types 1 and 3 need int animators.
     */
    protected class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        int index;
        byte type;

        AnimationUpdateListener(byte flag) {
            type = flag;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (2 == type) {
                pullProgress = (Float) animation.getAnimatedValue();
            } else if (3 == type) {
                circleAlphas[index] = (Integer) animation.getAnimatedValue();
            } else if (1 == type) {
                headerAlpha = (Integer) animation.getAnimatedValue();
            }
            postInvalidate();
        }
    }
}
