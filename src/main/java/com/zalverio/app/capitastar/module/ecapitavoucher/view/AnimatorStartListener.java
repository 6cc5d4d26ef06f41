/*
 * Listener attached to the flap-back rotation in FlapOpenRunnable. Its start hook hands straight
 * to the adapter's default handling.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorStartListener extends AnimatorListenerAdapter {
    private final FlapOpenRunnable runnable;

    AnimatorStartListener(FlapOpenRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
