package com.thefuntasty.hauler;

/**
 * Stand-in for Hauler's DragDirection (the library is not served): which way a view was dragged
 * away.
 */
public enum DragDirection {
    UP,
    DOWN
}
