/*
 * Renders a drawable resource once into an ARGB_8888 bitmap and pairs it with an id and a mutable
 * position. Callers read the bitmap's size to place or hit-test the marker and move it with
 * setPointX and setPointY.
 */
package com.zalverio.app.capitastar.module.scanreceipt.cropreceipt.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

public class CornerMarker {
    private Bitmap mBitmap;
    private PointF mPoint;
    private int mId;
    private Context mContext;

    public CornerMarker(Context context, int resId, PointF point, int id) {
        mContext = context;
        // loadBitmap reads mContext, so mContext must be assigned before this call.
        mBitmap = loadBitmap(resId);
        // The PointF is kept by reference, so setPointX and setPointY also change the caller's
        // object.
        mPoint = point;
        mId = id;
    }

    private Bitmap loadBitmap (int res) {
        Drawable d = mContext.getResources().getDrawable(res);
        Canvas canvas = new Canvas();
        // A drawable with no intrinsic size reports -1 here, and createBitmap rejects widths or
        // heights below one.
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        d.draw(canvas);

        return bitmap;
    }

    public Bitmap getBitmap () {
        return mBitmap;
    }

    public int getId () {
        return mId;
    }

    public int getBitmapHeight () {
        return mBitmap.getHeight();
    }

    public int getBitmapWidth () {
        return mBitmap.getWidth();
    }


    public float getPointX() {
        return mPoint.x;
    }

    public float getPointY() {
        return mPoint.y;
    }

    public void setPointX(float x) {
        mPoint.x = x;
    }

    public void setPointY(float y) {
        mPoint.y = y;
    }
}
