/*
 * Tells the envelope's callback that the content slide-up has finished. It is set as the listener
 * on the content animator that FlapOpenRunnable builds.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorEndListener extends AnimatorListenerAdapter {
    private final FlapOpenRunnable runnable;

    AnimatorEndListener(FlapOpenRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The callback is optional. When none was set, the end of the slide goes unreported.
        if (GiftEnvelopeView.getCallback(this.runnable.envelopeView) != null) {
            GiftEnvelopeView.getCallback(this.runnable.envelopeView).onContentSlideEnd();
        }
    }
}
