/*
 * Locates a document's four corners in a photo, warps a bitmap region given by four points into an
 * upright rectangle, and judges whether an image holds enough text-like blobs. findCorners shrinks
 * the image, uses Otsu's threshold value to set Canny edge limits, keeps the external contour with
 * the largest minimum-area rectangle above a size floor, and reduces its convex hull to four
 * points chosen around the centroid. If those four points fail the convexity check, the hull's
 * bounding rectangle is used instead, and the corners are then scaled back to the input size.
 * cropToQuad takes four points in view coordinates, rescales them to the bitmap, and applies a
 * perspective warp. countTextObjects works on its own and shares no state with the other methods.
 */
package doc.scan;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import org.opencv.core.CvType;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.RotatedRect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Moments;
import org.opencv.utils.Converters;

public class DocumentScanner {

    private static double[] buffer = new double[3];

    /**
     * Each pyrDown blurs and halves both sides, rounding up, so one call shrinks by four per side;
     * 640x480 becomes 320x240, then 160x120.
     */
    private static void smooth(Mat source, Mat destination) {
        Imgproc.pyrDown(source, destination);
        Imgproc.pyrDown(destination, destination);
    }

    /**
     * Copying to ARGB_8888 first gives bitmapToMat a single input format whatever the bitmap's
     * config; the converted matrix holds four channels.
     */
    private static Mat toMat(Bitmap bitmap) {
        Mat mat = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap.copy(Bitmap.Config.ARGB_8888,true), mat);
        return mat;
    }

    /**
     * The bitmap is sized cols by rows in ARGB_8888 so that it matches the matrix matToBitmap
     * copies into it.
     */
    private static Bitmap toBitmap(Mat mat) {
        Bitmap b = Bitmap.createBitmap(mat.cols(), mat.rows(),Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, b);
        return b;
    }

    /**
     * Returns null unless exactly four points are given. Points are in a view of size currentWidth
     * by currentHeight and are rescaled to the bitmap before warping. The output size is the
     * bounding box of the rescaled points.
     */
    public static Bitmap cropToQuad(Bitmap bitmap, ArrayList<android.graphics.Point> points, int currentWidth, int currentHeight) {
        if (points != null && points.size() == 4) {
            Mat copy = toMat(bitmap);
            // For example, a 2000-pixel-wide bitmap shown 500 wide gives xRatio 4, so a touch at x
            // 100 maps to x 400.
            double xRatio = (double)bitmap.getWidth() / currentWidth;
            double yRatio = (double)bitmap.getHeight() / currentHeight;

            List<Point> pointsd = new ArrayList<>();

            for (int i = 0; i < points.size(); i++) {
                pointsd.add(new Point(points.get(i).x * xRatio, points.get(i).y * yRatio));
            }

            Mat startM = Converters.vector_Point2f_to_Mat(pointsd);
            // These four extremes give the axis-aligned bounding box of the quad, which sets the
            // output size.
            double bottomClipPosition = maxYPoint(pointsd).y;
            double topClipPosition = minYPoint(pointsd).y;
            double rightClipPosition = maxXPoint(pointsd).x;
            double leftClipPosition = minXPoint(pointsd).x;
            double widthD = rightClipPosition - leftClipPosition;

            double heightD = bottomClipPosition - topClipPosition;
            // Casting to int truncates, so a width of 399.7 gives a 399-column result.
            int width = (int)widthD;
            int height = (int)heightD;
            Mat result = new Mat(height, width, copy.type());
            // The input points map to these targets in list order: the first point goes to (0,0),
            // the second to the top-right corner, the third to the bottom-right and the fourth to
            // the bottom-left.
            Mat endM = Converters.vector_Point2f_to_Mat(Arrays.asList(
                    new Point(0, 0),
                    new Point(widthD - 1,0),
                    new Point(widthD - 1,heightD - 1),
                    new Point(0,heightD - 1)));
            Mat transform = Imgproc.getPerspectiveTransform(startM, endM);
            Imgproc.warpPerspective(copy, result, transform, result.size());
            return toBitmap(result);
        }
        return null;
    }

    /**
     * Returns true when more than 35 contours pass the fill-ratio and size test, which makes it a
     * yes/no estimate of text density. Boxes are drawn on the converted copy only, and the input
     * bitmap is left unchanged.
     */
    public static boolean countTextObjects(Bitmap bitmap) {
        Mat src = toMat(bitmap);
        Mat out = new Mat();
        Imgproc.cvtColor(src, out, Imgproc.COLOR_RGB2GRAY);

        Mat thresh = new Mat();
        // A morphological gradient with a 3x3 ellipse keeps only the edges of strokes, so flat
        // background and flat ink both turn dark.
        Imgproc.morphologyEx(out, thresh, Imgproc.MORPH_GRADIENT, Imgproc.getStructuringElement(Imgproc.MORPH_ELLIPSE, new Size(3,3)));
        // If pixel value is greater than a threshold value, it is assigned one value (may be white),
        // else it is assigned another value (may be black).
        Mat t2 = new Mat();
        Imgproc.threshold(thresh, t2, 0, 255, Imgproc.THRESH_OTSU);
        // Merge strokes with a 1x9 kernel
        Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(1, 9));
        Mat dilation = new Mat();
        // Closing is a dilation followed by an erosion. It joins stroke edges that lie within nine
        // pixels of each other vertically while keeping the shapes' outer size.
        Imgproc.morphologyEx(t2, dilation, Imgproc.MORPH_CLOSE, kernel);

        Mat mask = Mat.zeros(t2.size(), CvType.CV_8UC1);

        List<MatOfPoint> contours = new ArrayList<>();
        int mode = Imgproc.RETR_CCOMP;
        int method = Imgproc.CHAIN_APPROX_SIMPLE;
        // RETR_CCOMP returns outer boundaries and holes, so the loop below sees the holes as
        // contours too.
        Imgproc.findContours(dilation, contours, new Mat(), mode, method, new Point(0, 0));
        long count = 0;
        for (int idx = 0; idx < contours.size(); idx++) {
            Rect rect = Imgproc.boundingRect(contours.get(idx));
            // roi is a view onto mask, not a copy, so it sees the fill drawn next. Clearing it
            // first removes pixels left there by earlier, overlapping contours.
            Mat roi = new Mat(mask, rect);
            roi.setTo(new Scalar(0,0,0));
            // On the single-channel mask only the first scalar value, 216, is written, and any
            // nonzero value counts as filled.
            Imgproc.drawContours(mask, contours, idx, new Scalar(216,112,112), Imgproc.FILLED);
            // Share of filled pixels inside the bounding rectangle
            double r = (double) Core.countNonZero(roi) / (rect.width * rect.height);
            // For example, a 20x10 box with 100 filled pixels gives r 0.5 and is counted. A solid
            // block near 1.0 or a thin outline below 0.25 is not.
            if (r < 0.8 && r > 0.25 && rect.height > 8 && rect.width > 8) {
                Imgproc.rectangle(src, rect.br(), new Point(rect.br().x - rect.width, rect.br().y - rect.height), new Scalar(0,255,0));
                    count++;
            }
        }
        Log.d("CountTextObject", ""+count);
        return count > 35;
    }

    public static Point centroid(MatOfPoint contour) {
        Moments m = Imgproc.moments(contour);
        // x is m10 / m00 and y is m01 / m00. A zero m00 gives a non-finite result in
        // double arithmetic.
        return new Point(m.get_m10() / m.get_m00(), m.get_m01() / m.get_m00());
    }

    /**
     * Returns four corners in input-bitmap coordinates, or null when no contour beats the area
     * floor or the hull has fewer than four points. The list holds topRight, bottomLeft,
     * bottomRight and topLeft in that order, or the bounding-rectangle corners.
     */
    public static List findCorners(Bitmap bitmap) {
        Mat image = toMat(bitmap);
        // gray aliases image, so smoothing below also shrinks image. toBitmap(image) later
        // measures this reduced size to compute the scale-back factors.
        Mat gray = image;

        // Two calls give four halvings: a 4000x3000 input becomes 250x188, and all contour work is
        // done at that size.
        smooth(gray, gray);
        smooth(gray, gray);

        Mat cedge = new Mat();

        Imgproc.cvtColor(gray, cedge, Imgproc.COLOR_BGR2GRAY);

        // The returned threshold value sets the edge limits below
        double otsu_thresh_val = Imgproc.threshold(cedge, new Mat(), 0, 255, Imgproc.THRESH_OTSU);

        Imgproc.medianBlur(cedge, cedge, 11);

        Mat canny = new Mat();
        // With an Otsu value of 120, the hysteresis limits are 6 and 120: strong edges above 120
        // seed lines that extend through pixels above 6.
        Imgproc.Canny(cedge, canny, otsu_thresh_val * 0.05, otsu_thresh_val);

        List<MatOfPoint> contours = new ArrayList<>();

        int mode = Imgproc.RETR_EXTERNAL;
        int method = Imgproc.CHAIN_APPROX_SIMPLE;
        // RETR_EXTERNAL keeps only outermost contours, so shapes nested inside the document's
        // outline are ignored.
        Imgproc.findContours(canny, contours, new Mat(), mode, method);

        boolean largestObjectFound = false;
        int rows = cedge.rows();
        int cols = cedge.cols(); 
        // The starting value is a floor that a contour's rect.size.area() must exceed to be chosen. For
        // a 640x480 image it is 620*460/20 = 14260. Each accepted contour raises s to its own
        // value, so a later contour replaces an earlier one only if its value is larger.
        double s = (float) (cols - 20) * (rows - 20) / 20.0F;
        Point[] pointDS = new Point[4];
        pointDS[0] = new Point(5, 5);
        pointDS[1] = new Point(5, rows - 5);
        pointDS[2] = new Point(cols - 5, rows - 5);
        pointDS[3] = new Point(cols - 5, 5);

        // Fallback contour: the image frame inset by 5 pixels
        MatOfPoint largestContour = new MatOfPoint(pointDS);
        for (int ind = 0; ind < contours.size(); ind++) {
            MatOfPoint contour = contours.get(ind);
            RotatedRect rect = Imgproc.minAreaRect(new MatOfPoint2f(contour.toArray()));
            if (contour.toArray().length < 4) continue;
            if (s < rect.size.area()) {
                 s = rect.size.area();
                 MatOfInt h = new MatOfInt();
                 // Passing false for returnPoints makes convexHull return indices into contour
                 // rather than coordinates, which the loop below resolves.
                 Imgproc.convexHull(contour, h, false);
                 largestContour = new MatOfPoint();
                 // One row per hull index, each holding an integer x,y pair, the layout MatOfPoint
                 // uses.
                 largestContour.create((int)h.size().height, 1, CvType.CV_32SC2 );
                 int idx = 0;

                 // Rebuild the contour from the returned indices
                 while (idx < h.size().height) {
                     int p = (int)h.get(idx, 0)[0];
                     largestContour.put(idx, 0, contour.get(p, 0)[0], contour.get(p, 0)[1]);
                     idx = idx + 1;
                 }
                 largestObjectFound = true;
            }
        }

        // The centroid of the hull, or of the inset frame if nothing was chosen, is the reference
        // point for the four corner picks.
        Point shapeCenter = centroid(largestContour);

        List<Point> lPoints = largestContour.toList();

        if (lPoints == null || lPoints.size() < 4)
            return null;

        // A quarter of the spread on each axis: hull x from 10 to 90 gives xGap 20, so candidates
        // must lie well away from the centroid.
        double xGap = (maxX(lPoints) - minX(lPoints)) / 4;
        double yGap = (maxY(lPoints) - minY(lPoints)) / 4;
        Point topRight = nearestToTopRight(lPoints, shapeCenter, xGap, yGap);
        Point bottomLeft = nearestToBottomLeft(lPoints, shapeCenter, xGap, yGap);
        Point bottomRight = nearestToBottomRight(lPoints, shapeCenter, xGap, yGap);
        Point topLeft = nearestToTopLeft(lPoints, shapeCenter, xGap, yGap);

        List<Point> points = new ArrayList<>();
        points.add(topRight);
        points.add(bottomLeft);
        points.add(bottomRight);
        points.add(topLeft);

        // When the four picks do not pass the convexity check, they are replaced by four points
        // built by swapping coordinates between brect.tl() and brect.br().
        if (!isConvex(points)) {
            Rect brect = Imgproc.boundingRect(largestContour);
            points.clear();
            Point dd = brect.tl();
            Point ad = brect.br();
            Point acDD = new Point(ad.x, dd.y);
            Point adDC = new Point(dd.x, ad.y);
            points.add(dd);
            points.add(acDD);
            points.add(ad);
            points.add(adDC);
        }

        // If no contour beat the floor, the inset-frame points are discarded and the method
        // returns null.
        if (largestObjectFound) {
            Bitmap smallPreviewImage = toBitmap(image);
            // Scale the corners back to the input bitmap's size
            double scaleFactorX = (double)bitmap.getWidth() / smallPreviewImage.getWidth();
            double scaleFactorY = (double)bitmap.getHeight() / smallPreviewImage.getHeight();
            List<Point> list = new ArrayList();

            for (Point p: points) {
                Point newPoint = new Point(p.x * scaleFactorX, p.y * scaleFactorY);
                list.add(newPoint);
            }

            return list;
        }
        return null;
    }

    public static double distance(Point x1, Point x2) {
        double dd = Math.sqrt( (x1.x-x2.x)*(x1.x-x2.x) + (x1.y-x2.y)*(x1.y-x2.y) );
        return dd;
    }

    /**
     * Returns 0, not an exception, for a null or empty list; this holds for the other scalar min
     * and max helpers too.
     */
    public static double maxX(List<Point> points) {
        if (points == null || points.size() == 0) return 0;
        double maxX = points.get(0).x;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (maxX < points.get(i).x) {
                maxX = points.get(i).x;
                index = i;
            }
        }
        double maxXPos = points.get(index).x;
        return maxXPos;                    
    }

    public static double maxY(List<Point> points) {
        if (points == null || points.size() == 0) return 0;
        double maxY = points.get(0).y;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (maxY < points.get(i).y) {
                maxY = points.get(i).y;
                index = i;
            }
        }
        double maxValue = points.get(index).y;
        return maxValue;                    
    }

    /**
     * The >= comparison moves to the last of several equal minima, but the value returned is the
     * same.
     */
    public static double minX(List<Point> points) {
        if (points == null || points.size() == 0) return 0;
        double minX = points.get(0).x;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (minX >= points.get(i).x) {
                minX = points.get(i).x;
                index = i;
            }
        }
        double minXPos = points.get(index).x;
        return minXPos;                    
    }

    public static double minY(List<Point> points) {
        if (points == null || points.size() == 0) return 0;
        double minY = points.get(0).y;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (minY >= points.get(i).y) {
                minY = points.get(i).y;
                index = i;
            }
        }
        double minValue = points.get(index).y;
        return minValue;                    
    }

    /**
     * Among points with x at most center.x minus xGap and y above center.y minus yGap, returns the
     * one farthest from center. If none qualifies, or every qualifying point lies on the center,
     * index 0 is returned.
     */
    public static Point nearestToTopLeft(List<Point> points, Point center, double xGap, double yGap) {
        if (points == null || points.size() == 0) return null;

        double d = 0;
        int n = 0;
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            double dd = distance(p, center);
            if (p.x <= center.x - xGap && p.y > center.y - yGap && d < dd) {
                d = dd;
                n = i;
            }
        }
        return points.get(n);
    }

    /**
     * Same search as the others, keeping points with x above center.x minus xGap and y above
     * center.y plus yGap.
     */
    public static Point nearestToBottomRight(List<Point> points, Point center, double xGap, double yGap) {
        if (points == null || points.size() == 0) return null;

        double d = 0;
        int n = 0;
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            double dd = distance(p, center);
            if (p.x > center.x - xGap && p.y > center.y + yGap && d < dd) {
                d = dd;
                n = i;
            }
        }
        return points.get(n);
    }

    /**
     * Keeps points with x at most center.x plus xGap and y at most center.y minus yGap, and
     * returns the farthest from center, or the first point if none qualifies.
     */
    public static Point nearestToTopRight(List<Point> points, Point center, double xGap, double yGap) {
        if (points == null || points.size() == 0) return null;

        double d = 0;
        int n = 0;
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            double dd = distance(p, center);
            if (p.x <= center.x + xGap && p.y <= center.y - yGap && d < dd) {
                d = dd;
                n = i;
            }
        }
        return points.get(n);
    }

    /**
     * Keeps points with x above center.x plus xGap and y at most center.y plus yGap, falling back
     * to the first point as the others do.
     */
    public static Point nearestToBottomLeft(List<Point> points, Point center, double xGap, double yGap) {
        if (points == null || points.size() == 0) return null;

        double d = 0;
        int n = 0;
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            double dd = distance(p, center);
            if (p.x > center.x + xGap && p.y <= center.y + yGap && d < dd) {
                d = dd;
                n = i;
            }
        }
        return points.get(n);
    }

    /**
     * Returns the point itself, or null for an empty list. The strict comparison keeps the first
     * of tied maxima.
     */
    public static Point maxXPoint(List<Point> points) {
        if (points == null || points.size() == 0) return null;
        double maxX = points.get(0).x;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (maxX < points.get(i).x) {
                maxX = points.get(i).x;
                index = i;
            }
        }
        Point maxXPos = points.get(index);
        return maxXPos;                    
    }

    public static Point maxYPoint(List<Point> points) {
        if (points == null || points.size() == 0) return null;
        double maxY = points.get(0).y;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (maxY < points.get(i).y) {
                maxY = points.get(i).y;
                index = i;
            }
        }
        Point maxPos = points.get(index);
        return maxPos;                    
    }

    /**
     * The strict comparison keeps the first of tied minima, unlike minX, which moves to the last.
     */
    public static Point minXPoint(List<Point> points) {
        if (points == null || points.size() == 0) return null;
        double minX = points.get(0).x;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (minX > points.get(i).x) {
                minX = points.get(i).x;
                index = i;
            }
        }
        Point minXPos = points.get(index);
        return minXPos;                    
    }

    public static Point minYPoint(List<Point> points) {
        if (points == null || points.size() == 0) return null;
        double minY = points.get(0).y;
        int index = 0;
        for (int i = 0; i < points.size(); i++) {
            if (minY > points.get(i).y) {
                minY = points.get(i).y;
                index = i;
            }
        }
        Point minPos = points.get(index);
        return minPos;                    
    }

    /**
     * Checks that the turn at every vertex has the same sign by taking, at vertex i+1, the cross
     * product of the edge to the next point with the edge back to the previous one. An empty list
     * counts as not convex.
     */
    private static boolean isConvex(List<Point> contour) {
        if (contour == null || contour.isEmpty()) {
            return false;
        }

        int i;
        boolean isPositive = false;
        int contourSize = contour.size();
        double xa, xb, ya, yb, cp;

        for (i = 0; i < contourSize; i++) {
          xa = contour.get((i + 2) % contourSize).x - contour.get((i + 1) % contourSize).x;
          ya = contour.get((i + 2) % contourSize).y - contour.get((i + 1) % contourSize).y;
          xb = contour.get((i + 0) % contourSize).x - contour.get((i + 1) % contourSize).x;
          yb = contour.get((i + 0) % contourSize).y - contour.get((i + 1) % contourSize).y;
          // For the square (0,0),(1,0),(1,1),(0,1), at i 0 the edge to the next point is (0,1) and
          // the edge back is (-1,0), so cp is 0*0 - 1*(-1) = 1.
          cp = xa * yb - ya * xb;

          if (i == 0) {
            // A zero cross product counts as not positive, so a straight run of three points
            // breaks the check unless every other product is also non-positive.
            isPositive = cp > 0;
          } else if (isPositive != (cp > 0)) {
            return false; // Convex polygon has to have all cross products same sign
          }
        }

        return true;
     }
}
