/*
 * Lets the user swipe the topmost RibbonMessageRewardView child sideways, then either dismisses it
 * or springs it back. On ACTION_DOWN, dispatchTouchEvent records the raw X, picks the top child
 * and pauses that child's exit animation. Later events go to a GestureDetector: scrolls move the
 * child by the raw-X delta, a rightward fling runs a FlingAnimation whose resting X is passed to
 * settleRibbon, and a release the detector did not consume calls settleRibbon directly. activeView
 * and dragStartX are shared by all these paths, and adding a child resets any displaced ribbon.
 */
package com.zalverio.app.capitastar.customviews.campaign;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FlingAnimation;
import androidx.dynamicanimation.animation.FloatValueHolder;

public class ContainerStackRibbonRelativeLayout extends RelativeLayout {

    private GestureDetector gestureDetector;

    /**
     * The ribbon chosen on ACTION_DOWN. It is null when the top child has timed out, is still
     * entering, or is not under the finger, and every later step checks for null.
     */
    private RibbonMessageRewardView activeView;
    /**
     * The raw screen X at ACTION_DOWN. A ribbon's translation is always the current raw X minus
     * this value.
     */
    private float dragStartX;

    /**
     * Holds the FlingAnimation started by onFling, so that stopAnimations can cancel it.
     */
    private FlingAnimation springAnimation;
    /**
     * Holds the snap-back animation from settleRibbon, so that stopAnimations can cancel it.
     */
    private ValueAnimator settleAnimator;

    public ContainerStackRibbonRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * ValueAnimator.cancel() still calls onAnimationEnd on its listeners. Removing the listeners
     * first keeps a cancelled snap-back from calling resumeExitAnimation.
     */
    private void stopAnimations() {
        if (settleAnimator != null) {
            settleAnimator.removeAllUpdateListeners();
            settleAnimator.removeAllListeners();
            settleAnimator.cancel();
        }
        if (springAnimation != null) {
            springAnimation.cancel();
        }
    }

    /**
     * Only the last child, which is drawn on top, can be grabbed. The cast requires every child to
     * be a RibbonMessageRewardView; any other view type here throws ClassCastException. Callers
     * must make sure at least one child exists.
     */
    private RibbonMessageRewardView findTouchedView(MotionEvent event) {
        RibbonMessageRewardView topView = (RibbonMessageRewardView) getChildAt(getChildCount() - 1);
        if (topView.isTimedOut() || topView.isEntryRunning()) {
            return null;
        }
        Rect viewRect = new Rect();
        // The raw pointer position is tested against the child's visible rect, so a ribbon that is
        // partly off-screen can only be grabbed by its visible part.
        topView.getGlobalVisibleRect(viewRect);
        if (viewRect.contains((int) event.getRawX(), (int) event.getRawY())) {
            return topView;
        }
        return null;
    }

    private void initView() {
        initGestureDetector();
    }

    private void onSettleUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        if (activeView != null) {
            activeView.setTranslationX(value);
        }
    }

    /**
     * Example: width 300 and dragStartX 100. A release at 260 is a 160 px drag, more than 150, so
     * the ribbon fades out and is dismissed. A release at 200 is 100 px, so the ribbon animates
     * from its current offset back to 0 over 200 ms. Math.abs makes the rule apply in both
     * directions.
     */
    private void settleRibbon(float endX) {
        float dragDistance = endX - dragStartX;
        if (activeView != null) {
            if (Math.abs(dragDistance) > activeView.getWidth() / 2.0f) {
                activeView.fadeOutAndDismiss();
            } else {
                settleAnimator = ValueAnimator.ofFloat(activeView.getTranslationX(), 0f);
                settleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                settleAnimator.addUpdateListener(animation -> onSettleUpdate(animation));

                settleAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (activeView != null) {
                            activeView.resumeExitAnimation();
                        }
                    }
                });

                settleAnimator.setDuration(200);
                settleAnimator.start();
            }
        }
    }

    /**
     * Both scroll and fling updates move the ribbon through this method, and it ignores calls when
     * no ribbon is active.
     */
    private void setDragProgress(float value) {
        if (activeView != null) {
            activeView.setTranslationX(value);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int childCount = getChildCount();
        if (childCount > 0) {
            // A new touch sequence replaces activeView, so a fresh gesture can take over from an
            // earlier one that is still settling.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                dragStartX = ev.getRawX();
                activeView = findTouchedView(ev);
                if (activeView != null) {
                    activeView.pauseExitAnimation();
                }
            }
            // Gesture handling goes on only while the active ribbon is still the last child. If a
            // new ribbon was added on top mid-drag, the remaining events skip the detector.
            if (activeView != null && (getChildAt(childCount - 1).hashCode() == activeView.hashCode())) {
                boolean handled = gestureDetector.onTouchEvent(ev);
                int action = ev.getAction();
                // The detector returns true on UP when onFling accepted the fling, and settling
                // then waits for the fling's end. Otherwise, and always on CANCEL, the ribbon
                // settles at the release X.
                if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                    settleRibbon(ev.getRawX());
                }
            }
        }
        // Touches are always passed on to super, so the children still get their own click
        // handling.
        return super.dispatchTouchEvent(ev);
    }

    public void initGestureDetector() {
        // Long press is disabled because the detector ignores later moves after a long press,
        // which would stop a slow hold-then-drag from scrolling.
        gestureDetector = new GestureDetector(getContext(), new RibbonGestureListener());
        gestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Cancel any pending animation when a new ribbon appears on top.
        if (activeView != null && activeView.getTranslationX() != 0) {
            stopAnimations();
            setDragProgress(0);
        }
    }

    private final class RibbonGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Leftward flings and releases outside this layout's horizontal span are rejected.
            // Returning false lets the UP event fall back to settleRibbon in dispatchTouchEvent.
            if (velocityX < 0 || 0 > e2.getX() || e2.getX() > getWidth()) {
                return false;
            }
            // Any running snap-back or earlier fling must stop so that two animations do not write
            // translationX at the same time.
            stopAnimations();
            // Raw X minus local X gives this layout's left edge on screen. Example: rawX 500 and x
            // 120 give a left edge of 380, so the fling stays within 380 to 380 plus the width.
            float screenLeft = e2.getRawX() - e2.getX();
            springAnimation = new FlingAnimation(new FloatValueHolder(e2.getRawX()));
            springAnimation.setStartVelocity(velocityX);
            // The fling value is a screen X clamped to this layout's span, and its end value goes
            // to settleRibbon as the release position.
            springAnimation.setMinValue(screenLeft);
            springAnimation.setMaxValue(screenLeft + getWidth());
            // A higher friction makes the fling slow down sooner.
            springAnimation.setFriction(2.1f);

            springAnimation.addUpdateListener((animation, value, velocity) -> onSpringUpdate(animation, value, velocity));
            springAnimation.addEndListener((animation, cancelled, value, velocity) -> {
                onSpringEnd(animation, cancelled, value, velocity);
            });
            springAnimation.start();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Dragging again interrupts any settle or fling. The offset uses the total distance
            // from dragStartX and not the incremental distanceX, so skipped events cause no drift.
            stopAnimations();
            float dragDistance = e2.getRawX() - dragStartX;
            setDragProgress(dragDistance);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Accepts the down event. dispatchTouchEvent only uses the detector's result on UP and
            // CANCEL, so this value affects nothing here.
            return true;
        }

        private void onSpringUpdate(DynamicAnimation animation, float value, float velocity) {
            // The fling value is a screen X, so subtracting dragStartX turns it into the same
            // offset that onScroll produces.
            setDragProgress(value - dragStartX);
        }

        private void onSpringEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
            // A fling cancelled by stopAnimations does not settle, because whatever cancelled it
            // now controls the ribbon.
            if (!canceled) {
                settleRibbon(value);
            }
        }
    }
}
