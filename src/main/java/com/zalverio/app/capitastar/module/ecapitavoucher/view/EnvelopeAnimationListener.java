/*
 * Links the envelope's slide-in view animation to the flap stage. The envelope is shown as the
 * slide starts, and the flap opening begins when it ends.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.view.animation.Animation;

class EnvelopeAnimationListener implements Animation.AnimationListener {
    private final GiftEnvelopeView envelopeView;

    EnvelopeAnimationListener(GiftEnvelopeView envelopeView) {
        this.envelopeView = envelopeView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.envelopeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Starts the flap stage, which chains into FlapOpenRunnable.
        this.envelopeView.startFlapOpen();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
