/*
 * Walks the host's visible children depth-first, letting the subclass draw a placeholder for a
 * view or, for a ViewGroup within maxDepth levels, descend into it; the shared paint's color is
 * blended between the edge and shimmer colors by an endless reversing animator that redraws the
 * host each frame.
 */
package github.hotstu.autoskeleton;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AutoSkeleton's SkeletonDelegate (the library is not served): walks the host's views
 * down to maxDepth levels and lets the subclass draw a placeholder shape for each view it accepts.
 * The paint shimmers between the edge and the shimmer color while the animator runs.
 */
public abstract class SkeletonDelegate {

    private final ViewGroup host;
    private final int maxDepth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect tempRect = new Rect();
    private final int[] tempLocation = new int[2];
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private int edgeColor = 0xFFE0E0E0;
    private int shimmerColor = 0xFFF5F5F5;
    private boolean enabled;

    public SkeletonDelegate(ViewGroup host, int maxDepth) {
        this.host = host;
        this.maxDepth = maxDepth;
        paint.setColor(edgeColor);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            paint.setColor(blend(edgeColor, shimmerColor, (float) animation.getAnimatedValue()));
            host.invalidate();
        });
    }

    public abstract boolean shouldDrawFake(LayeredViewHolder node);

    public abstract void drawFake(LayeredViewHolder node, Canvas canvas, float offsetX, float offsetY);

    public ValueAnimator getAnimator() {
        return animator;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEdgeColor(int edgeColor) {
        this.edgeColor = edgeColor;
        paint.setColor(edgeColor);
    }

    public void setShimmerColor(int shimmerColor) {
        this.shimmerColor = shimmerColor;
    }

    public void setShimmerDuration(long duration) {
        animator.setDuration(duration);
    }

    protected int[] getTempLocation() {
        return tempLocation;
    }

    protected Rect getTempRect() {
        return tempRect;
    }

    protected Paint getPaint() {
        return paint;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            animator.start();
        } else {
            animator.cancel();
        }
    }

    void drawSkeleton(Canvas canvas) {
        host.getLocationInWindow(tempLocation);
        float offsetX = tempLocation[0];
        float offsetY = tempLocation[1];
        drawChildren(host, canvas, offsetX, offsetY, 0);
    }

    private void drawChildren(ViewGroup group, Canvas canvas, float offsetX, float offsetY, int depth) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            LayeredViewHolder node = new LayeredViewHolder(child);
            if (shouldDrawFake(node)) {
                drawFake(node, canvas, offsetX, offsetY);
            } else if (child instanceof ViewGroup && depth + 1 < maxDepth) {
                drawChildren((ViewGroup) child, canvas, offsetX, offsetY, depth + 1);
            }
        }
    }

    private static int blend(int from, int to, float fraction) {
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * fraction);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * fraction);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * fraction);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
