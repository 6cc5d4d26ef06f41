/*
 * Window and status-bar helpers for activities. Translucency is switched on through reflective
 * calls into Activity members that are not public. The status-bar methods change system UI
 * visibility flags on a view or on the decor view.
 */
package com.zalverio.app.capitastar.utils.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Method;

public class WindowUtils {

    public static void makeTranslucent(Activity context) {
        makeTranslucentReflect(context);
    }

    @SuppressLint("PrivateApi")
    private static void makeTranslucentReflect(Activity context) {
        try {

            Method compatGetActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            compatGetActivityOptions.setAccessible(true);
            Object options = compatGetActivityOptions.invoke(context);

            Class<?> compatTranslucentConversionCompat = null;
            // Finds the nested listener type by name; if several match, the last one is kept.
            for (Class<?> x : Activity.class.getDeclaredClasses()) {
                if (x.getSimpleName().contains("TranslucentConversionListener")) {
                    compatTranslucentConversionCompat = x;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", compatTranslucentConversionCompat, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // Passes a null listener; any Throwable from the lookups or the call is swallowed, so
            // where these members are absent the window stays as it was.
            convertToTranslucent.invoke(context, null, options);

        } catch (Throwable ignored) {

        }
    }

    public static void setLightStatusBar(View view) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // OR keeps the other flags, and the clear variant ANDs with the complement; below API
            // 23 both do nothing.
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void clearLightStatusBar(View view) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        View v = window.getDecorView();
        // Replaces all system UI flags, including a light status bar flag set earlier, so call
        // setLightStatusBar after this.
        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
