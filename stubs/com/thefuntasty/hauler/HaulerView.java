/*
 * Moves its whole content with a vertical drag once a move passes the touch slop, reporting
 * progress against a quarter of the height; on release past that distance the dismissed listener
 * gets the direction, otherwise the view slides back.
 */
package com.thefuntasty.hauler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for Hauler's HaulerView (the library is not served): its content follows a vertical
 * drag; let go beyond a quarter of the height it is dismissed in that direction, otherwise it
 * slides back.
 */
public class HaulerView extends FrameLayout {

    private final int touchSlop;
    private boolean dragEnabled = true;
    private boolean dragging;
    private float downY;
    private OnDragActivityListener onDragActivityListener;
    private OnDragDismissedListener onDragDismissedListener;

    public HaulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setOnDragActivityListener(OnDragActivityListener listener) {
        this.onDragActivityListener = listener;
    }

    public void setOnDragDismissedListener(OnDragDismissedListener listener) {
        this.onDragDismissedListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!dragEnabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getRawY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled) {
            return false;
        }
        float offset = event.getRawY() - downY;
        float dismissDistance = Math.max(1, getHeight() / 4f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(offset);
                if (onDragActivityListener != null) {
                    onDragActivityListener.onDrag(Math.min(1f, Math.abs(offset) / dismissDistance), offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (Math.abs(offset) > dismissDistance && onDragDismissedListener != null) {
                    onDragDismissedListener.onDismissed(offset < 0 ? DragDirection.UP : DragDirection.DOWN);
                } else {
                    animate().translationY(0).start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
