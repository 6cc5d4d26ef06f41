package com.thefuntasty.hauler;

/**
 * Stand-in for Hauler's OnDragDismissedListener (the library is not served): the view was dragged
 * past the dismiss distance.
 */
public interface OnDragDismissedListener {
    void onDismissed(DragDirection direction);
}
