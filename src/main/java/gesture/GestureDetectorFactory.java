/*
 * Builds a CupcakeGestureDetector for the context and sets the listener before returning it, so
 * the detector is ready for touch events.
 */
package gesture;

import android.content.Context;

public final class GestureDetectorFactory {

    public static TouchGestureDetector create(Context context, GestureListener listener) {
        TouchGestureDetector touchGestureDetector = new CupcakeGestureDetector(context);
        touchGestureDetector.setListener(listener);
        return touchGestureDetector;
    }

}
