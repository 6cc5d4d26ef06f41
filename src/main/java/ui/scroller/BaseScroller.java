package ui.scroller;

import android.content.Context;
import android.widget.OverScroller;

/**
 * Adapts an OverScroller to the Scroller type. Every query is forwarded, so the position only
 * advances while computeScrollOffset is called on each frame.
 */
public abstract class BaseScroller extends Scroller {
    protected final OverScroller scroller;

    public BaseScroller(Context context) {
        // Each instance owns its own OverScroller, built from the given context.
        scroller = new OverScroller(context);
    }

    /**
     * @return the current X offset in the scroll.
     */
    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    /**
     * @return the current Y offset in the scroll.
     */
    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    private boolean isActive = false;


    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public void forceFinished(boolean finished) {
        // Passing true stops the animation at its current position.
        scroller.forceFinished(finished);
    }

    /**
     * Start scrolling based on a fling gesture. The distance travelled will
     * depend on the initial velocity of the fling.
     *
     * @param startX   Starting point of the scroll (X)
     * @param startY   Starting point of the scroll (Y)
     * @param velocityX Initial velocity of the fling (X) measured in pixels per
     *                 second.
     * @param velocityY Initial velocity of the fling (Y) measured in pixels per
     *                 second
     * @param minX     Minimum X value. The scroller will not scroll past this
     *                 point.
     * @param maxX     Maximum X value. The scroller will not scroll past this
     *                 point.
     * @param minY     Minimum Y value. The scroller will not scroll past this
     *                 point.
     * @param maxY     Maximum Y value. The scroller will not scroll past this
     *                 point.
     * @param overX    Overfling range. If > 0, horizontal overfling in either
     *                 direction will be possible.
     * @param overY    Overfling range. If > 0, vertical overfling in either
     *                 direction will be possible.
     */
    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY,
                      int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // Bounds and overfling ranges pass through unchanged. With overX or overY at 0, the fling
        // stops at the min/max edge of that axis.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

}
