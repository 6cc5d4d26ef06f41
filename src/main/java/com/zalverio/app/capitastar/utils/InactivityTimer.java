package com.zalverio.app.capitastar.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

/**
 * Watches every touch of a screen (the screen hands each one to onTouch). A horizontal swipe is
 * reported as a showcase action: to the left ACTION_NEXT, to the right ACTION_PREVIOUS. Once
 * started, a stretch of the given seconds without a touch is reported as onSessionExpired, and the
 * next touch starts the count again.
 */
public class InactivityTimer {

    public static final int ACTION_NEXT = 3;
    public static final int ACTION_PREVIOUS = 4;

    /** A swipe covers at least this many dp, and more across than up or down. */
    private static final int SWIPE_DP = 80;

    public interface InactivityListener {
        void onSessionExpired();

        void onShowcaseAction(int action);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InactivityListener listener;
    private final float swipeDistance;
    private final Runnable expiry;
    private long timeoutMillis;
    private float downX;
    private float downY;

    public InactivityTimer(Context context, InactivityListener listener) {
        this.listener = listener;
        this.swipeDistance = SWIPE_DP * context.getResources().getDisplayMetrics().density;
        this.expiry = listener::onSessionExpired;
    }

    public void start(int seconds) {
        timeoutMillis = seconds * 1000L;
        restart();
    }

    public void onTouch(MotionEvent event) {
        if (timeoutMillis > 0) {
            restart();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) >= swipeDistance && Math.abs(dx) > Math.abs(dy)) {
                    listener.onShowcaseAction(dx < 0 ? ACTION_NEXT : ACTION_PREVIOUS);
                }
                break;
            default:
                break;
        }
    }

    /** Cancels a pending expiry; touches no longer start the count until start is called again. */
    public void stop() {
        timeoutMillis = 0;
        handler.removeCallbacks(expiry);
    }

    private void restart() {
        handler.removeCallbacks(expiry);
        handler.postDelayed(expiry, timeoutMillis);
    }
}
