/*
 * Draws one path, the rounded body inside the padding plus a triangle reaching the view's edge,
 * and pads the arrow's side so children clear it.
 */
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for BubbleLayout (the library is not served): a rounded speech bubble in the view's
 * background colour with an arrow on one side, the content kept clear of the arrow.
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ArrowDirection arrowDirection = ArrowDirection.LEFT;
    private float arrowWidth;
    private float arrowHeight;
    private float arrowPosition;
    private final float cornersRadius;
    private int bubbleColor = 0xFFFFFFFF;

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, no XML attributes for arrow, corners or stroke are read from attrs,
        // so these dp values always start the bubble.
        float density = getResources().getDisplayMetrics().density;
        arrowWidth = 8 * density;
        arrowHeight = 8 * density;
        arrowPosition = 12 * density;
        cornersRadius = 4 * density;
        // The background colour fills the bubble shape instead of the whole rectangle.
        if (getBackground() instanceof ColorDrawable) {
            bubbleColor = ((ColorDrawable) getBackground()).getColor();
            setBackground(null);
        }
        setWillNotDraw(false);
        applyPadding();
    }

    public void setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        applyPadding();
    }

    public float getArrowWidth() {
        return arrowWidth;
    }

    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        applyPadding();
    }

    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        applyPadding();
    }

    public float getArrowPosition() {
        return arrowPosition;
    }

    public void setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
    }

    private void applyPadding() {
        int arrow = (int) arrowHeight;
        String side = arrowDirection.name();
        setPadding(side.startsWith("LEFT") ? arrow : 0, side.startsWith("TOP") ? arrow : 0,
                side.startsWith("RIGHT") ? arrow : 0, side.startsWith("BOTTOM") ? arrow : 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(bubbleColor);
        String side = arrowDirection.name();
        boolean centred = side.endsWith("CENTER");
        RectF body = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        path.reset();
        path.addRoundRect(body, cornersRadius, cornersRadius, Path.Direction.CW);
        float half = arrowWidth / 2;
        if (side.startsWith("LEFT") || side.startsWith("RIGHT")) {
            float y = centred ? body.centerY() : body.top + arrowPosition + half;
            float edge = side.startsWith("LEFT") ? body.left : body.right;
            float tip = side.startsWith("LEFT") ? 0 : getWidth();
            path.moveTo(edge, y - half);
            path.lineTo(tip, y);
            path.lineTo(edge, y + half);
        } else {
            float x = centred ? body.centerX() : body.left + arrowPosition + half;
            float edge = side.startsWith("TOP") ? body.top : body.bottom;
            float tip = side.startsWith("TOP") ? 0 : getHeight();
            path.moveTo(x - half, edge);
            path.lineTo(x, tip);
            path.lineTo(x + half, edge);
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
