/*
 * Chooses which pointer the base detector follows when several fingers touch. Each event first
 * updates the active pointer id, turns it into an index and then goes to BaseGestureDetector,
 * whose coordinate reads use that index. When the active pointer lifts, the other of the first two
 * pointers takes over and the last point moves to it, so the next move is measured from the new
 * finger.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;

import compat.PointerUtils;

/**
 * Keeps track of the active pointer (finger/stylus), so that the transition
 * from multiple pointers to a single pointer is handled.
 */
public abstract class MultiPointerGestureDetector extends BaseGestureDetector {

    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = PointerUtils.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // take the other one as primary
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
        }
        // With no active pointer, pointer id 0 is looked up instead. If reading at the resulting
        // index throws, the getters fall back to the plain getX() and getY() of the first pointer.
        final int pointerId = activePointerId == MotionEvent.INVALID_POINTER_ID ? 0 : activePointerId;
        activePointerIndex = event.findPointerIndex(pointerId);
        return super.onTouchEvent(event);
    }

    @Override
    float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }
}
