/*
 * Runtime permission checks through ContextCompat, with API-level switches at TIRAMISU (33). On 33
 * and up, storage means READ_MEDIA_IMAGES; below it, WRITE_EXTERNAL_STORAGE. Notification
 * permission counts as granted below 33. getPermissionStatus turns a check plus the rationale flag
 * into the codes 0, 1 or 2. showSettingsDialog sends the user to the app's system settings page.
 * No state is kept.
 */
package com.zalverio.app.capitastar.utils.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;

public class PermissionUtils {
    public static boolean hasPermission(final Context context, final String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Must stay in step with hasStoragePermission, which checks the same permission per API level;
     * it returns a one-element array ready for a request call.
     */
    public static String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    /**
     * Returns 0 when granted. When not granted, it returns 1 if a rationale should be shown and 2
     * otherwise. shouldShowRequestPermissionRationale is also false for a permission never
     * requested, so a never-asked permission returns 2 as well.
     */
    public static int getPermissionStatus(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // 2. PERMISSION_DENIED_NEVER_ASK
                return 2;
            } else {
                // 1. PERMISSION_DENIED
                return 1;
            }
        }
        // 0. PERMISSION_GRANTED
        return PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(final Context context) {
        return hasPermission(context, Manifest.permission.CAMERA);
    }

    public static boolean hasLocationPermission(final Context context) {
        // Both fine and coarse must be granted; either one missing gives false.
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasStoragePermission(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return hasPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Below API 33 POST_NOTIFICATIONS is not a runtime permission, so the method reports true
     * there.
     */
    public static boolean hasNotificationPermission(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return hasPermission(context, Manifest.permission.POST_NOTIFICATIONS);
        } else {
            return true;
        }
    }

    /**
     * The settings intent uses the application's package name, not the context's. NEW_TASK lets it
     * start even when the context is not an Activity, and Cancel only dismisses.
     */
    public static void showSettingsDialog(final Context context, final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);

        builder.setPositiveButton(context.getString(R.string.action_settings), (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", CapitaApplication.getInstance().getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Each constant carries a fixed int, read through getValue.
     */
    public enum SelectMode {
        MULTIPLE(2001),
        SINGLE(2002);

        private int value;

        SelectMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Alias of hasLocationPermission, so it also requires both fine and coarse location.
     */
    public static boolean isLocationPermissionGranted(final Context context) {
        return hasLocationPermission(context);
    }
}
