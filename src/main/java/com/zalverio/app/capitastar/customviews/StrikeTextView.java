/*
 * A text view that can draw a horizontal line through its middle; the on/off state and the line
 * width come from XML attributes and can be changed at run time.
 */
package com.zalverio.app.capitastar.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import app.resources.StyleableConstants;

public class StrikeTextView extends CustomTextView {

    /**
     * Defines whether strike is enable or not
     */
    private boolean strikeEnabled;

    /**
     * defines the width of the Stroke
     */
    private float strokeWidth;

    /**
     * paint that draws the strike
     */
    private Paint paint;

    public StrikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // No default style attribute or resource is given, so only values from the layout or its
        // style are read; unset values fall back to width 0 and strike off.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                StyleableConstants.StrikeTextView,
                0,
                0
        );

        try {
            strokeWidth = a.getDimension(StyleableConstants.StrikeTextView_strikeWidth, 0);
            strikeEnabled = a.getBoolean(StyleableConstants.StrikeTextView_strikeEnable, false);
            initPaint();
        } finally {
            a.recycle();
        }
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The line colour is taken once, from the default text colour at construction.
        paint.setColor(getTextColors().getDefaultColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line is drawn after the text, so it lies on top of it.
        super.onDraw(canvas);

        if (strikeEnabled) {
            // Width is applied on each draw, so setStrikeWidth shows on the next frame; a width of
            // 0 draws a one-pixel hairline.
            paint.setStrokeWidth(strokeWidth);
            // draw line in the middle
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
        }
    }

    public void setStrikeEnable(boolean flag) {
        this.strikeEnabled = flag;
        invalidate();
    }

    public void setStrikeWidth(float width) {
        this.strokeWidth = width >= 0 ? width : 0;
        invalidate();
    }
}
