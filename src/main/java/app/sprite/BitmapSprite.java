/*
 * Draws a bitmap as a FlingSprite, turning it about the bitmap's centre and moving it to the
 * sprite position; the bitmap's size is the content size.
 */
package app.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BitmapSprite extends FlingSprite {

    private final Bitmap bitmap;
    private final float pivotX;
    private final float pivotY;

    public BitmapSprite(Bitmap bitmap) {
        this.bitmap = bitmap;

        this.pivotX = bitmap.getWidth() / 2f;
        this.pivotY = bitmap.getHeight() / 2f;
    }

    @Override
    protected void drawContent(Canvas canvas, Matrix matrix, Paint paint,
        float x, float y, float rotation, float progress) {

        // Pre-concatenation applies the rotation before the translation, so a 100x50 bitmap turns
        // about (50, 25) and is then moved to (x, y).
        matrix.preTranslate(x, y);
        matrix.preRotate(rotation, pivotX, pivotY);

        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public int getContentHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getContentWidth() {
        return bitmap.getWidth();
    }
}
