/*
 * Receives drag deltas, scale changes and flings with their velocities from a gesture detector.
 */
package gesture;

public interface GestureListener {

    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onFling(float startX, float startY, float velocityX, float velocityY);
}
