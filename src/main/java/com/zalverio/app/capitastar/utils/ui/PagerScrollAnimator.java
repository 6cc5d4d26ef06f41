/*
 * Animates a ViewPager or ViewPager2 to a given page by running fake drags from a ValueAnimator.
 * scrollByPages turns the page gap into a pixel distance and hands it to animatePagerScroll. That
 * method animates an int from 0 to the distance, and on each frame drags the pager by the change
 * since the last frame. The last applied value is kept per view in a shared static map. The fake
 * drag begins when the animation starts and ends when it ends, and the view's map entry is removed
 * at the end. createInterpolator maps an index to a timing curve for these calls.
 */
package com.zalverio.app.capitastar.utils.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.HashMap;
import java.util.Map;

public class PagerScrollAnimator {
    /**
     * Keyed by pager view, holding the animated offset already applied to it, so each frame drags
     * only by the increment; created lazily by either listener.
     */
    private static Map lastOffsets;

    static Map getLastOffsets() {
        return lastOffsets;
    }

    static void setLastOffsets(Map map) {
        lastOffsets = map;
    }

    /**
     * 实现滚动的动画
     *
     * @param view            视图
     * @param dest            需要移动的距离
     * @param currInterpolator 时间插值器
     * @param duration        移动的时间单位/毫秒
     */
    private static void animatePagerScroll(final View view, int dest, Interpolator currInterpolator, long duration) {
        // dest may be negative when the target page comes before the current one; the animator
        // then counts down from 0.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, dest);
        valueAnimator.addUpdateListener(updateInter -> {
            if (PagerScrollAnimator.getLastOffsets() == null) {
                PagerScrollAnimator.setLastOffsets(new HashMap(8));
            }

            // A missing entry counts as 0, so the first frame drags by its full value; e.g. last
            // 120, new 150 gives a delta of 30.
            Integer itemObj = (Integer) PagerScrollAnimator.getLastOffsets().get(view);
            int item = (itemObj == null) ? 0 : itemObj;
            Integer newValue = (Integer) updateInter.getAnimatedValue();
            // The delta is negated for fakeDragBy, because dragging by a negative amount moves
            // toward later pages, so a positive dest advances.
            float deltaOffsetF = (float) (newValue - item);
            if (view instanceof ViewPager2) {
                ((ViewPager2) view).fakeDragBy(-deltaOffsetF);
            } else if (view instanceof ViewPager) {
                ((ViewPager) view).fakeDragBy(-deltaOffsetF);
            }

            // Storing the new value makes the next frame subtract it, so the drags always add up
            // to the current animated value.
            PagerScrollAnimator.getLastOffsets().put(view, newValue);
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // beginFakeDrag must run before any fakeDragBy call from the update listener.
                if (view instanceof ViewPager2) {
                    ((ViewPager2) view).beginFakeDrag();
                } else if (view instanceof ViewPager) {
                    ((ViewPager) view).beginFakeDrag();
                }

                // Resets the view's entry to 0 so a value left from an earlier run on the same
                // view is not subtracted from the first frame.
                if (PagerScrollAnimator.getLastOffsets() == null) {
                    PagerScrollAnimator.setLastOffsets(new HashMap(8));
                } else {
                    PagerScrollAnimator.getLastOffsets().put(view, 0);
                }

            }

            public void onAnimationEnd(Animator animator) {
                if (view instanceof ViewPager2) {
                    ((ViewPager2) view).endFakeDrag();
                } else if (view instanceof ViewPager) {
                    ((ViewPager) view).endFakeDrag();
                }

                // Removing the entry stops the static map from keeping the view after its
                // animation.
                if (PagerScrollAnimator.getLastOffsets() != null) PagerScrollAnimator.getLastOffsets().remove(view);

            }

            // ValueAnimator.cancel also calls onAnimationEnd, so the fake drag is still ended
            // there.
            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
        // Overshooting or anticipating curves push values outside 0..dest; the per-frame delta
        // just turns negative for those frames.
        valueAnimator.setInterpolator(currInterpolator);
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * 创建动画插值器
     *
     * @param interpolatorIndex 插值器序号
     * @return Interpolator 插值器
     */
    public static Interpolator createInterpolator(int interpolatorIndex) {
        Interpolator interpolator;
        switch (interpolatorIndex) {
            case 1:
                interpolator = new LinearInterpolator(); // 线性
                break;
            case 2:
                interpolator = new DecelerateInterpolator(); // 减速
                break;
            case 3:
                interpolator = new AccelerateInterpolator(); // 加速
                break;
            case 4:
                interpolator = new AccelerateDecelerateInterpolator(); // 先加速后减速
                break;
            case 5:
                interpolator = new AnticipateInterpolator(); // 先回拉后加速
                break;
            case 6:
                interpolator = new AnticipateOvershootInterpolator(); // 先回拉超回
                break;
            case 7:
                interpolator = new BounceInterpolator(); // 弹跳
                break;
            case 8:
                // Yields sin(2π·t), which ends at 0, so the pager swings out and comes back to its
                // starting offset.
                interpolator = new CycleInterpolator(1); // 正弦变换
                break;
            case 9:
                interpolator = new OvershootInterpolator(); // 超回
                break;
            default:
                // Indices outside 1–9 land here: the curve is 1 + (t−1)^5, e.g. t = 0.5 gives 1 −
                // 0.03125 = 0.96875, so most of the move happens early.
                interpolator = input -> 1 + (((input = input - 1) * input) * input) * input * input; // 快减速
        }
        return interpolator;
    }

    /**
     * 滚动到目标页
     *
     * @param view         视图
     * @param destPage     目标页位置
     * @param interpolator 插值器
     * @param duration     移动的时间单位/毫秒
     */
    public static void scrollByPages(final View view, int destPage, final Interpolator interpolator, long duration) {
        int currPage;
        int offset;
        if (view instanceof ViewPager2) {
            ViewPager2 pager2 = (ViewPager2) view;
            currPage = pager2.getCurrentItem(); // 当前页面
            int orientation = pager2.getOrientation();
            // Orientation 1 is vertical, so the page size is the height there and the width
            // otherwise.
            offset = orientation == 1 ? pager2.getHeight() : pager2.getWidth(); // 页面大小
            View child = pager2.getChildAt(0);
            if (child instanceof RecyclerView) {
                RecyclerView docChildView = (RecyclerView) child;
                // Padding on the inner RecyclerView is taken off both sides; e.g. width 1080 with
                // paddingLeft 60 gives a page size of 960.
                offset = offset - (orientation == 1 ? docChildView.getPaddingTop() : docChildView.getPaddingLeft()) * 2;
            }
        } else {
            // Views of any other type are ignored and nothing is animated.
            if (!(view instanceof ViewPager)) {
                return;
            }

            ViewPager pager = (ViewPager) view;
            currPage = pager.getCurrentItem(); // 当前页面
            offset = pager.getWidth(); // 页面大小
        }

        // e.g. page 2 to page 5 at 960 pixels each gives a move of 2880.
        int currPosition = currPage * offset;
        int destPosition = destPage * offset;
        int moveDestPosition = destPosition - currPosition;
        animatePagerScroll(view, moveDestPosition, interpolator, duration);
    }
}
