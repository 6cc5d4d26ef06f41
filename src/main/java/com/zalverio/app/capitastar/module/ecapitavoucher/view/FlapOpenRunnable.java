/*
 * Runs as the end action of the front flap's fold, and carries out the second and third stages of
 * the opening. It swaps the edge-on front flap for the back flap, unfolds that from -90 to 0
 * degrees about its bottom edge, and then slides the content up. The slide's end listener reports
 * to the envelope callback. Both animators are stored on the envelope so that cancelAnimations can
 * stop them.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.capitamallsasia.capitastar.R;

class FlapOpenRunnable implements Runnable {
    final GiftEnvelopeView envelopeView;

    FlapOpenRunnable(final GiftEnvelopeView envelopeView) {
        this.envelopeView = envelopeView;
    }

    private void slideContentUp() {
        this.envelopeView.contentView.setVisibility(View.VISIBLE);
        // The target is the offset from startFlapOpen, minus the anchor's bottom, minus a third of
        // the flap height (integer division), plus 8dp. For example, offset 300, anchor bottom
        // 100, flap 90 and 8dp as 16px give 300-100-30+16=186.
        int targetY = GiftEnvelopeView.getTranslationOffset(this.envelopeView)
                - GiftEnvelopeView.getAnchorView(this.envelopeView).getBottom()
                - (this.envelopeView.flapView.getHeight() / 3) + this.envelopeView.getResources().getDimensionPixelSize(
                R.dimen.dimen_size_8dp);
        GiftEnvelopeView.setContentAnimator(this.envelopeView,
                this.envelopeView.contentView.animate().setDuration(700).translationY(targetY).setInterpolator(
                        new AccelerateInterpolator()).setListener(new AnimatorEndListener(this)));
        GiftEnvelopeView.getContentAnimator(this.envelopeView).start();
    }


    @Override
    public void run() {
        // The front flap is hidden and reset so that the back flap appears to continue the same
        // fold.
        this.envelopeView.flapView.setVisibility(View.INVISIBLE);
        this.envelopeView.flapView.setRotationX(0);
        this.envelopeView.flapBackView.setVisibility(View.VISIBLE);
        // With the pivot on the bottom edge, the back flap swings up from the envelope's top edge,
        // starting at -90 degrees and unfolding toward the viewer.
        this.envelopeView.flapBackView.setPivotY(this.envelopeView.flapBackView.getHeight());
        this.envelopeView.flapBackView.setPivotX(this.envelopeView.flapBackView.getMeasuredWidth() / 2f);
        this.envelopeView.flapBackView.setRotationX(-90);

        GiftEnvelopeView.setFlapBackAnimator(this.envelopeView,
                this.envelopeView.flapBackView.animate().setDuration(500).rotationX(0).setInterpolator(
                        new DecelerateInterpolator()).withEndAction(() -> FlapOpenRunnable.this.slideContentUp()).setListener(
                                new AnimatorStartListener(this)));
        GiftEnvelopeView.getFlapBackAnimator(this.envelopeView).start();
    }
}
