/*
 * Handles images and text for the app's screens: clipboard copy, text sharing, gallery picking,
 * building timestamped JPEG paths, writing bitmaps to files or MediaStore, and recursive deletion.
 * Storage locations depend on the API level. Below Android Q, bitmaps go to files in the public
 * Pictures directory. From Q on, the same methods use app-specific external storage or MediaStore
 * rows under DCIM. saveBitmapToGallery and saveBitmapToTempFile chain the path builders with the
 * writers, so each is meant to be called after a path or row is prepared, never on its own.
 */
package com.zalverio.app.capitastar.utils.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import app.logging.AppLogger;

import com.zalverio.app.capitastar.CapitaApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaUtils {

    public static void copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipBoard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData_tn;
            // Null or empty text still sets a clip, holding an empty string, so the clipboard is
            // cleared rather than keeping its previous content; any failure is logged and
            // swallowed.
            if (!TextUtils.isEmpty(text)) {
                clipData_tn = ClipData.newPlainText("simple text", text);
            } else {
                clipData_tn = ClipData.newPlainText("simple text", "");
            }
            clipBoard.setPrimaryClip(clipData_tn);
        } catch (Exception e) {
            AppLogger.errorWithException("Error", e);
        }
    }

    public static File createImageFile(String appDir) {
        File mediaStorageDir = null;
        // Before Q, the folder sits under the shared Pictures directory. From Q on, it sits under
        // this app's own external Pictures directory, which needs no storage permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), appDir);
        } else {
            File dir = CapitaApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            mediaStorageDir = new File(dir, appDir);
        }
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(appDir, "failed to create directory");
                // Returns null only when the folder is missing and cannot be created. Callers
                // passing the result straight on must expect this.
                return null;
            }
        }

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Only builds the path; no file is created here. Two calls within the same second produce
        // the same name, IMG_ followed by the yyyyMMdd_HHmmss timestamp and .jpg.
        return new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");

    }

    public static File createDatedImageFile(String appDir, String prefix, Date yourDate) {

        // Always uses the public Pictures directory whatever the API level; saveBitmapToGallery
        // only calls it below Q.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), appDir);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(appDir, "failed to create directory");
                return null;
            }
        }

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(yourDate);
        // The name is prefix, underscore, the given date as yyyyMMdd_HHmmss, then .jpg. The same
        // prefix and date therefore always map to the same file.
        return new File(mediaStorageDir.getPath() + File.separator
                + prefix + "_" + timeStamp + ".jpg");

    }



    public static void clearDirectory(File dir) {
        if (dir.exists()) {
            String[] tempList = dir.list();

            for (String temp : tempList) {
                // Every entry is removed except one named exactly lib. A failure on one entry is
                // logged, and the loop moves on to the rest.
                if (!temp.equals("lib")) {
                    try {
                        File tempFile = new File(dir, temp);
                        deleteRecursively(tempFile);
                        AppLogger.info("File /data/data/APP_PACKAGE/" + temp + " DELETED");
                    } catch (Exception e) {
                        AppLogger.errorWithException("ERROR", e);
                    }
                }
            }
        }
    }

    /**
     * Works depth-first because File.delete only removes empty directories. It stops at the first
     * child that cannot be deleted, leaving later siblings and the parent in place. A null
     * argument returns false, and a plain file is simply deleted.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteRecursively(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    public static File createCameraImageFile() {
        String appDir = "MyCameraApp";
        return createImageFile(appDir);
    }

    /**
     * Both the folder and the name must match exactly; the stored folder ends with a separator.
     * RELATIVE_PATH needs API 29 or later.
     */
    public static boolean imageExistsInMediaStore(Context context, String relativePath, String displayName) {
        String projection[] = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH};
        String selection = MediaStore.MediaColumns.RELATIVE_PATH + " = ? and " + MediaStore.MediaColumns.DISPLAY_NAME + " = ?";
        String[] selectionArgs = new String[]{relativePath + File.separator, displayName};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        // The folder and name are passed as selection arguments, not spliced into the SQL, so
        // quotes in either cannot break the query. Any matching row counts as a hit.
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    public static void pickImageFromGallery(Context context, int requestCode) {
        try {
            Uri collection;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Q on, it queries the external volume's image collection by name; earlier
                // releases use the fixed external images URI.
                collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            } else {
                collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            Intent intent = new Intent(Intent.ACTION_PICK, collection);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AppLogger.debug(e.toString());
        }

    }

    public static void saveBitmapToFile(File the_ima_file, Bitmap bmp) throws Exception {
        try {
            // Writes at JPEG quality 100. Any failure, including a null file from a failed path
            // builder, is logged and then rethrown as a plain Exception without the original as
            // its cause.
            the_ima_file.createNewFile();
            FileOutputStream out = new FileOutputStream(the_ima_file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            AppLogger.errorWithException("Error", e);
            throw new Exception("Faille to create file");
        }
    }

    private static void saveBitmapToMediaStore(Context context, Bitmap bmp, String relativePath, String displayName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri imageUri = null;
        try {
            // The row is inserted before any pixels are written, so a failed write leaves a row
            // behind that the catch block below removes.
            imageUri = contentResolver.insert(contentUri, contentValues);
            if (imageUri == null) throw new IOException("Failed to create new MediaStore record.");
            try (OutputStream stream = contentResolver.openOutputStream(imageUri)) {
                if (stream == null) throw new IOException("Failed to open output stream.");
                // compress returning false is turned into an IOException so it goes through the
                // same cleanup as stream failures.
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 95, stream))
                    throw new IOException("Failed to save bitmap.");
            }
        } catch (IOException e) {
            // Removes the partly written row so a failed save leaves no empty gallery entry. The
            // failure is then passed on to the caller.
            if (imageUri != null) {
                contentResolver.delete(imageUri, null, null);
            }
            throw new RuntimeException("Failed to save bitmap.", e);

        }
    }

    /**
     * Write errors are logged and swallowed, so the path of the MyCameraApp file is returned
     * whether or not the bitmap actually reached disk.
     */
    public static String saveBitmapToTempFile(Bitmap bmp) {
        File file = MediaUtils.createCameraImageFile();
        try {
            MediaUtils.saveBitmapToFile(file, bmp);
        } catch (Exception e) {
            AppLogger.errorWithException("Error", e);
        }
        return file.getAbsolutePath();
    }

    public static void saveBitmapToGallery(Context context, Bitmap bmp, String appDir, String prefix, Date yourDate) throws Exception {
        // Below Q, the dated file is written with saveBitmapToFile and then passed to
        // AppUtils.scanMediaFile; its failures surface as Exception. From Q on, the path is used
        // for a MediaStore row, whose failures surface as RuntimeException.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File file = MediaUtils.createDatedImageFile(appDir, prefix, yourDate);
            MediaUtils.saveBitmapToFile(file, bmp);
            AppUtils.scanMediaFile(context, file);
        } else {
            String relativePath = Environment.DIRECTORY_DCIM + File.separator + appDir;
            // Locale.ENGLISH keeps the timestamp digits ASCII, so the name built here matches what
            // imageExistsInMediaStore looks up.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(yourDate);
            String displayName = prefix + "_" + timeStamp + ".jpg";
            // Saving the same prefix and date twice writes only once, because the second call
            // finds the row from the first and skips it.
            if (!imageExistsInMediaStore(context, relativePath, displayName))
                saveBitmapToMediaStore(context, bmp, relativePath, displayName);
        }
    }

    public static void shareText(Context context, String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        // A chooser with an empty title makes the user pick a target app every time instead of
        // going straight to a remembered default.
        context.startActivity(Intent.createChooser(sharingIntent, ""));
    }

}
