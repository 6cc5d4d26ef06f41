/*
 * Draws the labels as a pie with one equal slice per label, centred in the largest square that
 * fits the view. setData replaces the labels and asks for a redraw. onDraw then paints each slice
 * from twelve o'clock clockwise and centres its label along the slice's middle. Slice colours
 * repeat in a fixed cycle.
 */
package com.zalverio.app.capitastar.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recipients of a gift as a pie: one equal slice per recipient, each labelled with the
 * recipient's initial.
 */
public class PieChartView extends View {

    /**
     * Slice i takes colour i modulo the array length, so a sixth label reuses the first colour.
     */
    private static final int[] SLICE_COLORS = {0xFF6A3FA0, 0xFF19B5A5, 0xFFF39C12, 0xFFE74C3C, 0xFF3498DB};

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Never null, because setData turns null into an empty array; an empty array draws nothing.
     */
    private String[] labels = new String[0];

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setData(String[] labels) {
        this.labels = labels != null ? labels : new String[0];
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (labels.length == 0) {
            return;
        }
        // The pie is a square of the smaller side, centred in the view; e.g. a 300 by 200 view
        // gives a square from x 50 to 250, with radius 100.
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2;
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        // With radius 100, one label is drawn at size 66.7 (radius / 1.5) and several labels at
        // size 40 (radius / 2.5).
        textPaint.setTextSize(radius / (labels.length > 1 ? 2.5f : 1.5f));
        float sweep = 360f / labels.length;
        for (int i = 0; i < labels.length; i++) {
            slicePaint.setColor(SLICE_COLORS[i % SLICE_COLORS.length]);
            // Canvas angles run clockwise from three o'clock, so -90 starts the first slice at
            // twelve o'clock; with 4 labels each sweep is 90 and the slices start at -90, 0, 90
            // and 180.
            float start = -90 + i * sweep;
            canvas.drawArc(bounds, start, sweep, true, slicePaint);
            // The label sits halfway out along the slice's middle (the centre for one slice).
            double middle = Math.toRadians(start + sweep / 2);
            float distance = labels.length > 1 ? radius / 2 : 0;
            float x = bounds.centerX() + (float) (distance * Math.cos(middle));
            // ascent is negative, so taking half of descent plus ascent away from y centres the
            // glyphs vertically on the point.
            float y = bounds.centerY() + (float) (distance * Math.sin(middle)) - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(labels[i], x, y, textPaint);
        }
    }
}
