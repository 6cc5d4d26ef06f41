package doc.scan;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import tg.b_2;
import tg.c_2;
import tg.d_2;
import tg.e_2;
import tg.g_2;
import tg.h_2;
import tg.i_2;
import tg.j_2;

public class DocumentScanner {

    private static double[] buffer = new double[3];

    private static void smooth(Mat source, Mat destination) {
        Imgproc.n(source, destination);
        Imgproc.n(destination, destination);
    }

    private static Mat toMat(Bitmap bitmap) {
        Mat mat = new Mat(bitmap.getWidth(), bitmap.getHeight(), tg.a_2.a);
        Utils.a(bitmap.copy(Bitmap.Config.ARGB_8888,true), mat);
        return mat;
    }

    private static Bitmap toBitmap(Mat mat) {
        Bitmap b = Bitmap.createBitmap(mat.c(), mat.p(),Bitmap.Config.ARGB_8888);
        Utils.c(mat, b);
        return b;
    }

    public static Bitmap cropToQuad(Bitmap bitmap, ArrayList<Point> points, int currentWidth, int currentHeight) {
        // Returns null unless exactly four points are given.
        if (points != null && points.size() == 4) {
            Mat copy = toMat(bitmap);
            // Points are in the coordinates of a view sized currentWidth by currentHeight. A
            // 2000-pixel-wide bitmap shown 1000 wide gives a ratio of 2.0, so x 300 becomes 600.
            double xRatio = (double)bitmap.getWidth() / currentWidth;
            double yRatio = (double)bitmap.getHeight() / currentHeight;

            List<e_2> pointsd = new ArrayList<>();

            for (int i = 0; i < points.size(); i++) {
                pointsd.add(new e_2(points.get(i).x * xRatio, points.get(i).y * yRatio));
            }

            Mat startM = vg.a_2.d(pointsd);
            double bottomClipPosition = maxYPoint(pointsd).b;
            double topClipPosition = minYPoint(pointsd).b;
            double rightClipPosition = maxXPoint(pointsd).a;
            double leftClipPosition = minXPoint(pointsd).a;
            double widthD = rightClipPosition - leftClipPosition;

            double heightD = bottomClipPosition - topClipPosition;
            // The cast truncates the extent, so 299.7 gives a width of 299.
            int width = (int)widthD;
            int height = (int)heightD;
            Mat result = new Mat(height, width, copy.t());
            // The corners are listed as top-left, top-right, bottom-right, bottom-left. The input
            // points are taken in the same list order.
            Mat endM = vg.a_2.d(Arrays.asList(
                    new e_2(0, 0),
                    new e_2(widthD - 1,0),
                    new e_2(widthD - 1,heightD - 1),
                    new e_2(0,heightD - 1)));
            Mat transform = Imgproc.h(startM, endM);
            Imgproc.q(copy, result, transform, result.r());
            return toBitmap(result);
        }
        return null;
    }

    public static boolean countTextObjects(Bitmap bitmap) {
        Mat src = toMat(bitmap);
        Mat out = new Mat();
        Imgproc.d (src, out, 7);

        Mat thresh = new Mat();
        Imgproc.m(out, thresh, 4, Imgproc.i(2, new j_2(3,3)));
        // If pixel value is greater than a threshold value, it is assigned one value (may be white),
        // else it is assigned another value (may be black).
        Mat t2 = new Mat();
        Imgproc.p(thresh, t2, 0, 255, 8);
        // Merge strokes with a 1x9 kernel
        Mat kernel = Imgproc.i(0, new j_2(1, 9));
        Mat dilation = new Mat();
        Imgproc.m(t2, dilation, 3, kernel);

        Mat mask = Mat.v(t2.r(), tg.a_2.a);

        List<d_2> contours = new ArrayList<>();
        int mode = 2;
        int method = 2;
        Imgproc.g(dilation, contours, new Mat(), mode, method, new e_2(0, 0));
        long count = 0;
        for (int idx = 0; idx < contours.size(); idx++) {
            g_2 rect = Imgproc.b(contours.get(idx));
            Mat roi = new Mat(mask, rect);
            roi.q(new i_2(0,0,0));
            Imgproc.e(mask, contours, idx, new i_2(216,112,112), -1);
            // Share of filled pixels inside the bounding rectangle
            double r = (double) Core.a(roi) / (rect.c * rect.d);
            // A rectangle counts only if its filled share lies strictly between 0.25 and 0.8 and
            // both sides exceed 8 pixels. A 20x10 rectangle with 100 filled pixels gives 0.5 and
            // counts.
            if (r < 0.8 && r > 0.25 && rect.d > 8 && rect.c > 8) {
                Imgproc.o(src, rect.a(), new e_2(rect.a().a - rect.c, rect.a().b - rect.d), new i_2(0,255,0));
                    count++;
            }
        }
        Log.d("CountTextObject", ""+count);
        // Returns true only for more than 35 counted objects. The count itself is only logged.
        return count > 35;
    }

    public static e_2 centroid(d_2 contour) {
        ug.a_2 m = Imgproc.l(contour);
        // x is m.d() / m.b() and y is m.c() / m.b(). A zero m.b() gives a non-finite result in
        // double arithmetic.
        return new e_2(m.d() / m.b(), m.c() / m.b());
    }

    public static List findCorners(Bitmap bitmap) {
        Mat image = toMat(bitmap);
        Mat gray = image;

        // gray is the same object as image, so this smoothing also changes image. Later, image is
        // used only for its size when scaling the corners.
        smooth(gray, gray);
        smooth(gray, gray);

        Mat cedge = new Mat();

        Imgproc.d(gray, cedge, 6);

        // The returned threshold value sets the edge limits below
        double otsu_thresh_val = Imgproc.p(cedge, new Mat(), 0, 255, 8);

        Imgproc.j(cedge, new Mat(), 11);

        Mat canny = new Mat();
        // The lower limit is 5% of the value returned above. A value of 120 gives limits 6 and
        // 120.
        Imgproc.a(cedge, canny, otsu_thresh_val * 0.05, otsu_thresh_val);

        List<d_2> contours = new ArrayList<>();

        int mode = 0;
        int method = 2;
        Imgproc.f(canny, contours, new Mat(), mode, method);

        boolean largestObjectFound = false;
        int rows = cedge.i();
        int cols = cedge.u(); 
        // The starting value is a floor that a contour's rect.b.a() must exceed to be chosen. For
        // a 640x480 image it is 620*460/20 = 14260. Each accepted contour raises s to its own
        // value, so a later contour replaces an earlier one only if its value is larger.
        double s = (float) (cols - 20) * (rows - 20) / 20.0F;
        e_2[] pointDS = new e_2[4];
        pointDS[0] = new e_2(5, 5);
        pointDS[1] = new e_2(5, rows - 5);
        pointDS[2] = new e_2(cols - 5, rows - 5);
        pointDS[3] = new e_2(cols - 5, 5);

        // Fallback contour: the image frame inset by 5 pixels
        d_2 largestContour = new d_2(pointDS);
        for (int ind = 0; ind < contours.size(); ind++) {
            d_2 contour = contours.get(ind);
            h_2 rect = Imgproc.k(new c_2(contour.y()));
            // Contours with fewer than four points are skipped, because no quadrilateral can be
            // built from them.
            if (contour.y().length < 4) continue;
            if (s < rect.b.a()) {
                 s = rect.b.a();
                 b_2 h = new b_2();
                 Imgproc.c(contour, h, false);
                 largestContour = new d_2();
                 largestContour.d((int)h.r().b, 1, tg.a_2.r );
                 int idx = 0;

                 // Rebuild the contour from the returned indices
                 while (idx < h.r().b) {
                     // The first channel of row idx in h is used as a row index into contour.
                     int p = (int)h.h(idx, 0)[0];
                     largestContour.l(idx, 0, contour.h(p, 0)[0], contour.h(p, 0)[1]);
                     idx = idx + 1;
                 }
                 largestObjectFound = true;
            }
        }

        e_2 shapeCenter = centroid(largestContour);

        List<e_2> lPoints = largestContour.z();

        if (lPoints == null || lPoints.size() < 4)
            return null;

        // Each gap is a quarter of the contour's extent on that axis. X values spanning 100 to 500
        // give xGap 100.
        double xGap = (maxX(lPoints) - minX(lPoints)) / 4;
        double yGap = (maxY(lPoints) - minY(lPoints)) / 4;
        e_2 topRight = nearestToTopRight(lPoints, shapeCenter, xGap, yGap);
        e_2 bottomLeft = nearestToBottomLeft(lPoints, shapeCenter, xGap, yGap);
        e_2 bottomRight = nearestToBottomRight(lPoints, shapeCenter, xGap, yGap);
        e_2 topLeft = nearestToTopLeft(lPoints, shapeCenter, xGap, yGap);

        // isConvex walks the points in this list order, so changing the order changes which shapes
        // count as convex.
        List<e_2> points = new ArrayList<>();
        points.add(topRight);
        points.add(bottomLeft);
        points.add(bottomRight);
        points.add(topLeft);

        // When the four picks do not pass the convexity check, they are replaced by four points
        // built by swapping coordinates between brect.d() and brect.a().
        if (!isConvex(points)) {
            g_2 brect = Imgproc.b(largestContour);
            points.clear();
            e_2 dd = brect.d();
            e_2 ad = brect.a();
            e_2 acDD = new e_2(ad.a, dd.b);
            e_2 adDC = new e_2(dd.a, ad.b);
            points.add(dd);
            points.add(acDD);
            points.add(ad);
            points.add(adDC);
        }

        // Corners come back only when some contour beat the floor. If only the inset frame
        // fallback was used, the method returns null even though points were computed.
        if (largestObjectFound) {
            Bitmap smallPreviewImage = toBitmap(image);
            // Scale the corners back to the input bitmap's size
            double scaleFactorX = (double)bitmap.getWidth() / smallPreviewImage.getWidth();
            double scaleFactorY = (double)bitmap.getHeight() / smallPreviewImage.getHeight();
            List<e_2> list = new ArrayList();

            for (e_2 p: points) {
                e_2 newPoint = new e_2(p.a * scaleFactorX, p.b * scaleFactorY);
                list.add(newPoint);
            }

            return list;
        }
        return null;
    }

    public static double distance(e_2 x1, e_2 x2) {
        double dd = Math.sqrt( (x1.a-x2.a)*(x1.a-x2.a) + (x1.b-x2.b)*(x1.b-x2.b) );
        return dd;
    }

    public static double maxX(List<e_2> points) {
        // A null or empty list gives 0 rather than an error.
        if (points == null || points.size() == 0) return 0;
        double maxX = points.get(0).a;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (maxX < points.get(i).a) {
                maxX = points.get(i).a;
                index = i;
            }
        }
        double maxXPos = points.get(index).a;
        return maxXPos;                    
    }

    public static double maxY(List<e_2> points) {
        if (points == null || points.size() == 0) return 0;
        double maxY = points.get(0).b;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (maxY < points.get(i).b) {
                maxY = points.get(i).b;
                index = i;
            }
        }
        double maxValue = points.get(index).b;
        return maxValue;                    
    }

    public static double minX(List<e_2> points) {
        if (points == null || points.size() == 0) return 0;
        double minX = points.get(0).a;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            // Using >= makes ties keep the later index, but the returned value is the same.
            if (minX >= points.get(i).a) {
                minX = points.get(i).a;
                index = i;
            }
        }
        double minXPos = points.get(index).a;
        return minXPos;                    
    }

    public static double minY(List<e_2> points) {
        if (points == null || points.size() == 0) return 0;
        double minY = points.get(0).b;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (minY >= points.get(i).b) {
                minY = points.get(i).b;
                index = i;
            }
        }
        double minValue = points.get(index).b;
        return minValue;                    
    }

    /**
     * Despite the name, this picks the qualifying point farthest from center. If no point passes
     * the filter, d stays 0 and index 0 is returned, so a point is always returned for a non-empty
     * list.
     */
    public static e_2 nearestToTopLeft(List<e_2> points, e_2 center, double xGap, double yGap) {
        if (points == null || points.size() == 0) return null;

        double d = 0;
        int n = 0;
        for (int i = 0; i < points.size(); i++) {
            e_2 p = points.get(i);
            double dd = distance(p, center);
            if (p.a <= center.a - xGap && p.b > center.b - yGap && d < dd) {
                d = dd;
                n = i;
            }
        }
        return points.get(n);
    }

    public static e_2 nearestToBottomRight(List<e_2> points, e_2 center, double xGap, double yGap) {
        if (points == null || points.size() == 0) return null;

        double d = 0;
        int n = 0;
        for (int i = 0; i < points.size(); i++) {
            e_2 p = points.get(i);
            double dd = distance(p, center);
            if (p.a > center.a - xGap && p.b > center.b + yGap && d < dd) {
                d = dd;
                n = i;
            }
        }
        return points.get(n);
    }

    public static e_2 nearestToTopRight(List<e_2> points, e_2 center, double xGap, double yGap) {
        if (points == null || points.size() == 0) return null;

        double d = 0;
        int n = 0;
        for (int i = 0; i < points.size(); i++) {
            e_2 p = points.get(i);
            double dd = distance(p, center);
            if (p.a <= center.a + xGap && p.b <= center.b - yGap && d < dd) {
                d = dd;
                n = i;
            }
        }
        return points.get(n);
    }

    public static e_2 nearestToBottomLeft(List<e_2> points, e_2 center, double xGap, double yGap) {
        if (points == null || points.size() == 0) return null;

        double d = 0;
        int n = 0;
        for (int i = 0; i < points.size(); i++) {
            e_2 p = points.get(i);
            double dd = distance(p, center);
            if (p.a > center.a + xGap && p.b <= center.b + yGap && d < dd) {
                d = dd;
                n = i;
            }
        }
        return points.get(n);
    }

    public static e_2 maxXPoint(List<e_2> points) {
        // A null or empty list gives null. With strict comparisons, ties keep the earliest point.
        if (points == null || points.size() == 0) return null;
        double maxX = points.get(0).a;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (maxX < points.get(i).a) {
                maxX = points.get(i).a;
                index = i;
            }
        }
        e_2 maxXPos = points.get(index);
        return maxXPos;                    
    }

    public static e_2 maxYPoint(List<e_2> points) {
        if (points == null || points.size() == 0) return null;
        double maxY = points.get(0).b;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (maxY < points.get(i).b) {
                maxY = points.get(i).b;
                index = i;
            }
        }
        e_2 maxPos = points.get(index);
        return maxPos;                    
    }

    public static e_2 minXPoint(List<e_2> points) {
        if (points == null || points.size() == 0) return null;
        double minX = points.get(0).a;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (minX > points.get(i).a) {
                minX = points.get(i).a;
                index = i;
            }
        }
        e_2 minXPos = points.get(index);
        return minXPos;                    
    }

    public static e_2 minYPoint(List<e_2> points) {
        if (points == null || points.size() == 0) return null;
        double minY = points.get(0).b;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (minY > points.get(i).b) {
                minY = points.get(i).b;
                index = i;
            }
        }
        e_2 minPos = points.get(index);
        return minPos;                    
    }

    private static boolean isConvex(List<e_2> contour) {
        // A null or empty list is never convex.
        if (contour == null || contour.isEmpty()) {
            return false;
        }

        int i;
        boolean isPositive = false;
        int contourSize = contour.size();
        double xa, xb, ya, yb, cp;

        // The cross product is taken at each vertex (i+1) between its two neighbours, wrapping
        // around the list. For the square (0,0),(1,0),(1,1),(0,1), the first value is 1.
        for (i = 0; i < contourSize; i++) {
          xa = contour.get((i + 2) % contourSize).a - contour.get((i + 1) % contourSize).a;
          ya = contour.get((i + 2) % contourSize).b - contour.get((i + 1) % contourSize).b;
          xb = contour.get((i + 0) % contourSize).a - contour.get((i + 1) % contourSize).a;
          yb = contour.get((i + 0) % contourSize).b - contour.get((i + 1) % contourSize).b;
          cp = xa * yb - ya * xb;

          if (i == 0) {
            // A zero cross product counts as not positive, so collinear vertices take the negative
            // side.
            isPositive = cp > 0;
          } else if (isPositive != (cp > 0)) {
            return false; // Convex polygon has to have all cross products same sign
          }
        }

        return true;
     }
}
