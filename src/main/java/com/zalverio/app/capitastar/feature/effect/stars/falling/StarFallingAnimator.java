package com.zalverio.app.capitastar.feature.effect.stars.falling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.capitamallsasia.capitastar.R;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;

/**
 * White stars falling through a container, from above its top edge to below its bottom, until the
 * container goes: the welcome of the onboarding tutorial. About starCount stars are on the way at
 * any time; each takes four seconds to fall, turning as it goes. The container must be laid out.
 */
public class StarFallingAnimator {

    private static final float FALL_SECONDS = 4f;

    private final Context context;
    private final ViewGroup container;
    private final int starCount;

    public StarFallingAnimator(Context context, ViewGroup container, int starCount) {
        this.context = context;
        this.container = container;
        this.starCount = starCount;
    }

    public void start() {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_white_star);
        if (drawable == null || container.getHeight() == 0) {
            return;
        }
        int size = Math.max(1, context.getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp));
        Bitmap star = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(star));

        float speed = (container.getHeight() + size) / FALL_SECONDS;
        ConfettiSource topEdge = new ConfettiSource(0, -size, container.getWidth(), -size);
        new ConfettiManager(context, random -> new BitmapConfetto(star), topEdge, container)
                .setVelocityX(0, speed / 10)
                .setVelocityY(speed, speed / 5)
                .setRotationalVelocity(0, 90)
                .setEmissionDuration(ConfettiManager.INFINITE_DURATION)
                .setEmissionRate(starCount / FALL_SECONDS)
                .animate();
    }
}
