/*
 * Turns raw touch events into drag and fling callbacks on a GestureListener. A drag starts only
 * once the pointer has moved at least the system touch slop from the down point, and after that
 * each move reports its delta. On release, a VelocityTracker fed during the drag decides whether a
 * fling is reported. Subclasses supply the coordinates through getActiveX and getActiveY, and
 * setListener must be called before moves arrive, since moves call the listener without a null
 * check.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import log.GestureLog;

public abstract class BaseGestureDetector implements TouchGestureDetector {
    protected GestureListener listener;
    /**
     * Both limits come from ViewConfiguration, scaled for the device's screen density.
     */
    final float touchSlop;
    final float minFlingVelocity;

    private VelocityTracker velocityTracker;
    /**
     * Point of the last reported drag, or the down point before dragging starts; package-visible
     * so a subclass can move it when the active pointer changes.
     */
    float lastX;
    float lastY;
    private boolean dragging;

    public BaseGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = (float) configuration.getScaledMinimumFlingVelocity();
        touchSlop = (float) configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction() is compared unmasked, so pointer-down and pointer-up events match no case
        // here and only touch the subclass's pointer state.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                } else {
                    GestureLog.getLogger().log("CupcakeGestureDetector", "Velocity tracker is null");
                }
                lastX = getActiveX(ev);
                lastY = getActiveY(ev);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                // Before dragging starts, dx and dy are measured from the down point, so slow
                // movement adds up. For example, with a slop of 8 px, a move of 6 px right and 6
                // px down gives about 8.49 and starts the drag.
                final float dx = x - lastX, dy = y - lastY;
                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                // Only moves made while dragging reach the velocity tracker, and lastX and lastY
                // follow only those moves.
                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    if (velocityTracker != null) {
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000); // px/s

                        // Example: with a minimum of 50 px/s, vX of -30 and vY of 60 give a larger
                        // magnitude of 60, so a fling is reported.
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity reaches the minimum fling velocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // Velocities are negated, so the listener receives the opposite of the
                            // finger's direction, starting from the release point.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }

        // Every event is reported as consumed.
        return true;
    }

    /**
     * Coordinate of the pointer being followed; MultiPointerGestureDetector reads it at the active
     * pointer index.
     */
    abstract float getActiveX(MotionEvent ev);

    abstract float getActiveY(MotionEvent ev);

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public void setListener(GestureListener listener) {
        this.listener = listener;
    }
}
