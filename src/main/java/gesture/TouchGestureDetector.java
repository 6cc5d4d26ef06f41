/*
 * Contract for detectors that take MotionEvents, report drags and send gestures to a listener.
 */
package gesture;

import android.view.MotionEvent;

public interface TouchGestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isDragging();

    void setListener(GestureListener gestureListener);

    boolean isInProgress();
}
