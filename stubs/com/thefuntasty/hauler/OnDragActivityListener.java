package com.thefuntasty.hauler;

/**
 * Stand-in for Hauler's OnDragActivityListener (the library is not served): the drag's offset as a
 * share of the dismiss distance, and in pixels.
 */
public interface OnDragActivityListener {
    void onDrag(float elasticOffset, float rawOffset);
}
