package com.daasuu.bl;

/**
 * Stand-in for BubbleLayout's ArrowDirection (the library is not served): the bubble's side that
 * carries the arrow, at the arrow position or centred on that side.
 */
public enum ArrowDirection {
    LEFT, RIGHT, TOP, BOTTOM, LEFT_CENTER, RIGHT_CENTER, TOP_CENTER, BOTTOM_CENTER
}
