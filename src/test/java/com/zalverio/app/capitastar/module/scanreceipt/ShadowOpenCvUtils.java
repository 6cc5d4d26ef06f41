package com.zalverio.app.capitastar.module.scanreceipt;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the two bitmap conversions of OpenCV's {@link Utils}, whose natives only Android's
 * build of OpenCV holds (the test host loads the Linux build, org.openpnp:opencv, which has the rest).
 * As Android's do: a bitmap becomes an RGBA Mat of its size, and a gray, RGB or RGBA Mat is copied
 * into a bitmap of its size. Registered for every test in robolectric.properties.
 */
@Implements(value = Utils.class, isInAndroidSdk = false)
public class ShadowOpenCvUtils {

    @Implementation
    protected static void bitmapToMat(Bitmap bmp, Mat mat, boolean unPremultiplyAlpha) {
        if (bmp == null) throw new IllegalArgumentException("bmp == null");
        if (mat == null) throw new IllegalArgumentException("mat == null");
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] argb = new int[width * height];
        bmp.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] rgba = new byte[argb.length * 4];
        for (int i = 0; i < argb.length; i++) {
            rgba[4 * i] = (byte) (argb[i] >> 16);
            rgba[4 * i + 1] = (byte) (argb[i] >> 8);
            rgba[4 * i + 2] = (byte) argb[i];
            rgba[4 * i + 3] = (byte) (argb[i] >>> 24);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    @Implementation
    protected static void matToBitmap(Mat mat, Bitmap bmp, boolean premultiplyAlpha) {
        if (mat == null) throw new IllegalArgumentException("mat == null");
        if (bmp == null) throw new IllegalArgumentException("bmp == null");
        if (mat.rows() != bmp.getHeight() || mat.cols() != bmp.getWidth()) {
            throw new IllegalArgumentException("the Mat is " + mat.cols() + "x" + mat.rows() + ", the bitmap " + bmp.getWidth() + "x" + bmp.getHeight());
        }
        Mat rgba = new Mat();
        if (mat.type() == CvType.CV_8UC1) Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA);
        else if (mat.type() == CvType.CV_8UC3) Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_RGB2RGBA);
        else if (mat.type() == CvType.CV_8UC4) mat.copyTo(rgba);
        else throw new IllegalArgumentException("a Mat of type " + CvType.typeToString(mat.type()));
        byte[] bytes = new byte[(int) rgba.total() * 4];
        rgba.get(0, 0, bytes);
        int[] argb = new int[bytes.length / 4];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = (bytes[4 * i + 3] & 0xFF) << 24 | (bytes[4 * i] & 0xFF) << 16 | (bytes[4 * i + 1] & 0xFF) << 8 | (bytes[4 * i + 2] & 0xFF);
        }
        bmp.setPixels(argb, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        rgba.release();
    }
}
