/*
 * Small screen helpers: convert dp to whole pixels, read the display width, size an ImageView's
 * height from its measured width and an image's aspect ratio, and show a short toast.
 */
package com.zalverio.app.capitastar.utils.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.logging.AppLogger;

public class DisplayUtils {
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // densityDpi/160 is the dp-to-px factor; e.g. 24dp at 480dpi gives 24*3 = 72px, rounded to
        // a whole number.
        return (float) Math.round(valueInDp * (metrics.densityDpi / 160f));
    }

    /**
     * get width of the screen
     *
     * @param context application activity
     * @return size of width
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        final Display display = wm.getDefaultDisplay();

        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    public static void setImageHeightByMeasuredWidth(Context context, ImageView imageView, int width, int height){
        try {
            // Needs the view to have been measured already; before layout this is 0 and the height
            // becomes 0. E.g. measured width 1080 with a 600x400 image gives ratio 1.8 and height
            // 720.
            int dpWidth = imageView.getMeasuredWidth();
            double ratio = (double)dpWidth/(double)width;
            int dpHeight = (int)((double)height * ratio);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = dpHeight;
            imageView.setLayoutParams(params);
        }
        catch (Exception ex){
            AppLogger.error("error: " + ex);
        }
    }

    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        return;
    }
}
