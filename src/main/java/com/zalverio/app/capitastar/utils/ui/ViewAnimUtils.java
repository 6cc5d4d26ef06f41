/*
 * Small view animation helpers: a fade-in from full transparency and a delayed ticker text update.
 */
package com.zalverio.app.capitastar.utils.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zalverio.app.capitastar.sharedmodule.views.ticker.TickerView;

public class ViewAnimUtils {
    public static void fadeIn(
            View view,
            int startDelay,
            long duration) {

        // Resetting alpha first makes the fade start from invisible even if the view was already
        // shown.
        view.setAlpha(0f);
        view.animate().alpha(1f).setInterpolator(new DecelerateInterpolator()).setStartDelay(startDelay).setDuration(duration).start();
    }
    public static void setTextDelayed( final TickerView textView, final int stringValue) {


        // The no-argument Handler binds to the calling thread's Looper, so call this from a thread
        // that has one.
        new Handler().postDelayed(() -> {
            if (textView!=null) {
                textView.setText(String.valueOf(stringValue));
            }
        }, 1000);
    }
}
