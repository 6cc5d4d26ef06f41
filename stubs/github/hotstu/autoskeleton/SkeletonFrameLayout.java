/*
 * Draws the delegate's skeleton instead of the children while it is enabled, toggling its
 * animator, and cancels that animator on detach.
 */
package github.hotstu.autoskeleton;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AutoSkeleton's SkeletonFrameLayout (the library is not served): while the skeleton
 * shows, its delegate's placeholder shapes are drawn instead of the children.
 */
public class SkeletonFrameLayout extends FrameLayout {

    private SkeletonDelegate delegate;

    public SkeletonFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setSkeletonDelegate(SkeletonDelegate delegate) {
        this.delegate = delegate;
    }

    public void showSkeleton() {
        if (delegate != null) {
            delegate.setEnabled(true);
            invalidate();
        }
    }

    public void hideSkeleton() {
        if (delegate != null) {
            delegate.setEnabled(false);
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (delegate != null && delegate.getEnabled()) {
            delegate.drawSkeleton(canvas);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (delegate != null) {
            delegate.getAnimator().cancel();
        }
        super.onDetachedFromWindow();
    }
}
