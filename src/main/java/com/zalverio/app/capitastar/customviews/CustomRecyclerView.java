/*
 * Keeps running totals of horizontal and vertical scroll in pixels by adding each delta, so
 * scrolling 300 down then 100 up leaves offsetY at 200.
 */
package com.zalverio.app.capitastar.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    private int offsetX = 0;
    private int offsetY = 0;
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
