/*
 * Draws an image clipped to a rounded rectangle whose corner radius comes from the
 * roundImageRadius attribute, or 8 pixels when it is absent. The radius is read once in the
 * constructor and used on every draw pass.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.resources.StyleableConstants;

public class RoundedImageView extends ImageView {
    private float cornerRadius = 8;

    public RoundedImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(attributeSet);
    }

    private void readAttributes(AttributeSet attrs) {
        // With no attrs, the default radius stays.
        TypedArray typedArray = attrs == null ? null : getContext().obtainStyledAttributes(attrs, StyleableConstants.RoundedImageView);
        if(typedArray != null) {
            // The attribute is read as whole pixels; a layout value of 6dp at density 2 becomes
            // 12.
            cornerRadius = typedArray.getDimensionPixelSize(StyleableConstants.RoundedImageView_roundImageRadius, 8);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip spans the full view bounds, padding included, and is applied before the image
        // draws so its corners are cut away.
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
