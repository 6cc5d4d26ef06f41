/*
 * Image view that scales its drawable uniformly so the image width matches the view's measured
 * width. The drawable is anchored at the top-left, so any extra height is cut off below. The
 * needsRescale flag controls when the matrix is rebuilt: resetScale clears it and requests layout,
 * and the next onMeasure computes the matrix and sets the flag again. Every image setter and every
 * size change to a positive width goes through resetScale.
 */
package com.zalverio.app.capitastar.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FitXCropYImageView extends ImageView {
    boolean needsRescale = false;
    private final RectF displayRect = new RectF(0, 0, 0, 0);
    private final Matrix imageMatrix = new Matrix();

    public FitXCropYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setScaleType(ScaleType.MATRIX);
    }

    private void resetScale() {
        markNeedsRescale();
        requestLayout();
    }

    private void markNeedsRescale() {
        needsRescale = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: a view 1080 wide showing a drawable 720 wide gives a scale of 1.5. A 720×1200
        // image then draws as 1080×1800, and a view 900 tall shows only the top 900 pixels.
        if (!needsRescale) {
            final Drawable drawable = getDrawable();

            if (drawable == null) {
                return;
            }

            int parentHeight = this.getMeasuredHeight();
            int parentWidth = this.getMeasuredWidth();
            final int bitmapWidth = drawable.getIntrinsicWidth();
            float scale = ((float) parentWidth) / bitmapWidth;
            displayRect.set(0, 0, parentWidth, parentHeight * scale);
            imageMatrix.setScale(scale, scale);
            this.setImageMatrix(imageMatrix);
            needsRescale = true;
            // The flag is already true, so the measure pass this triggers leaves the matrix alone.
            requestLayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0) {
            resetScale();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetScale();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetScale();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetScale();
    }
}
