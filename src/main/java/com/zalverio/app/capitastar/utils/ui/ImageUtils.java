/*
 * Image helpers built on Android Bitmap APIs and Glide. URL checks such as isGifUrl decide in
 * loadImage whether a URL goes to the GIF loader with a Base64 cache or to loadImageWithGlide,
 * which loadImageForDensity also uses after choosing a URL by screen density. Orientation handling
 * chains getExifRotation (EXIF tag, then the MediaStore column through degreesToExifOrientation)
 * into fixBitmapOrientation, which applies rotateBitmap or flipBitmap. The remaining methods size
 * views from the screen width or transform bitmaps.
 */
package com.zalverio.app.capitastar.utils.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;

import auth.AuthManager;
import gif.GifLoader;
import app.logging.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifImageView;

public class ImageUtils {

    /**
     * Encodes as JPEG at quality 100, so any alpha is lost, and Base64.DEFAULT inserts line breaks
     * in the output. Any exception, such as from a null bitmap, yields null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            return Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e) {
            AppLogger.debug("error: " + e);
            return null;
        }

    }

    /**
     * Flips a bitmap horizontally or vertically
     *
     * @param source The source image
     * @param horizontal The horizontal axis where the bitmap will flip.
     * @param vertical The vertical axis where the bitmap will flip.
     * @return The flipped image
     */

    public static Bitmap flipBitmap(Bitmap source, boolean horizontal, boolean vertical) {

        Matrix matrix = new Matrix();

        // A scale of -1 mirrors across that axis; passing both flags mirrors both ways, which
        // equals a 180-degree rotation.
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);

        // filter=true smooths the pixels sampled through the matrix.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

    }

    /**
     * Returns an ExifInterface orientation constant, not degrees. The file's EXIF tag is read from
     * the path resolved by UrlUtils, and only when that tag is UNDEFINED does it fall back to the
     * MediaStore ORIENTATION column. Any exception, e.g. when no readable path is found, gives
     * ORIENTATION_NORMAL.
     */
    public static int getExifRotation(Context context, Uri uri) {
        try {
            String path = UrlUtils.getPathFromUri(context, uri);
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            if (orientation == ExifInterface.ORIENTATION_UNDEFINED) {
                return degreesToExifOrientation(queryExifOrientation(context, uri));
            }
            return orientation;
        } catch (Exception e) {
            return (ExifInterface.ORIENTATION_NORMAL);
        }
    }

    public static int degreesToExifOrientation(int degrees) {
        switch (degrees) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            case 0:
            // Any angle other than 90, 180 or 270, such as 45, maps to NORMAL.
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    public static Bitmap scaleBitmapToWidth(Bitmap bitmap, int scaleWidth) {
        float bitmapRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        // Height keeps the aspect ratio and is truncated: 400x300 scaled to width 200 gives ratio
        // 1.333 and height 150.
        int scaleHeight = (int) (scaleWidth / bitmapRatio);
        return Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);
    }

    /**
     * Returns degrees from the MediaStore ORIENTATION column, and 0 when the resolver returns no
     * cursor; the finally block closes the cursor even if reading the column throws.
     */
    public static int queryExifOrientation(Context context, Uri uri) {
        String[] projection = new String[] {
                MediaStore.Images.Media.ORIENTATION
        };
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return 0;
        } else {
            try {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(projection[0]));
            } finally {
                cursor.close();
            }
        }
    }

    public static boolean isGifLink(String url) {
        Pattern pathPattern = Pattern.compile("(http|https)://.*\\.(gif)");
        // matches() needs the whole string to fit, so the URL must end in lowercase .gif; a URL
        // with a query string after .gif returns false.
        return pathPattern.matcher(url).matches();
    }

    public static boolean isGifUrl(String url) {
        boolean result = false;

        // Null or empty input returns false without reaching the regex; otherwise the same
        // whole-string, case-sensitive .gif rule applies.
        if (!TextUtils.isEmpty(url)) {
            Pattern pathPattern = Pattern.compile("(https?:\\/\\/.*\\.(?:gif))");
            result = pathPattern.matcher(url).matches();
        } else {
            result = false;
        }

        return result;
    }

    public static boolean isImageUrl(String url) {
        boolean result = false;

        if (!TextUtils.isEmpty(url)) {
            // Extensions match only in all-lowercase or all-uppercase, so .Jpg is rejected, and
            // nothing may follow the extension.
            Pattern pathPattern = Pattern.compile("(https?:\\/\\/.*\\.(?:png|jpg|jpeg|JPG|PNG|JPEG))");
            result = pathPattern.matcher(url).matches();
        } else {
            result = false;
        }

        return result;
    }

    // GIF URLs shown in a GifImageView are cached as Base64 bytes keyed by the encoded URL;
    // everything else is loaded through Glide.
    public static void loadImage(Context context, ImageView imgView, String url, int placeHolderId) {
        if (isGifUrl(url)
                && imgView instanceof GifImageView) {
            // Cache key: the URL's Base64 with '=' padding removed, trimmed of the trailing line
            // break that DEFAULT encoding adds, and lowercased.
            final String key = Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).replace("=", "").trim().toLowerCase();
            String stringB64 = AuthManager.getInstance().getCache().get(key);
            // Cache hit: decode the stored bytes and render them directly, with no network
            // request.
            if(!TextUtils.isEmpty(stringB64)){
                byte[] imageData = Base64.decode(stringB64, Base64.DEFAULT);
                new GifLoader().renderGif((GifImageView)imgView, imageData);
                return;
            }

            // Cache miss: GifLoader fetches the URL into the view, and its callback stores the
            // bytes under the same key so the next call takes the hit path; null data is only
            // logged.
            new GifLoader()
                    .setContext(context)
                    .setListener(new GifLoader.DataCallback() {
                        @Override
                        public void onData(byte[] data) {
                            if(data != null){
                                AuthManager.getInstance().getCache().put(key, Base64.encodeToString(data, Base64.DEFAULT));
                            }
                            else{
                                AppLogger.error("Image not ready");
                            }
                        }
                    })
                    .placeholder(placeHolderId)
                    .load(url)
                    .into((GifImageView) imgView);
        } else {
            loadImageWithGlide(context, imgView, url, placeHolderId);
        }
    }

    /**
     * A null context falls back to the application instance. The two branches differ only in that
     * a non-zero placeHolderId is used as both placeholder and error drawable. Both listeners
     * return false, so Glide still applies the image or error drawable to the view; failures are
     * only logged, and exceptions thrown while starting the request are caught here.
     */
    public static void loadImageWithGlide(Context context, ImageView imgView, String url, int placeHolderId) {
        try {
            if (placeHolderId != 0) {
                Glide.with(context == null ? CapitaApplication.getInstance() : context)
                        .load(url)
                        .placeholder(placeHolderId)
                        .error(placeHolderId)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                AppLogger.errorWithException("error", e);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imgView);
            } else {
                Glide.with(context == null ? CapitaApplication.getInstance() : context)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                AppLogger.errorWithException("error", e);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imgView);
            }
        } catch (Exception ex) {
            AppLogger.errorWithException("error", ex);
        }
    }

    public static void loadImageForDensity(Context context, ImageView imgView, String urlLinkXXX, String urlLinkX, String urlLink, int placeHolderId) {
        String imageLink = urlLink;

        // Picks one of three URLs: density at or below 1.0 uses urlLink, above 1.0 and below 3.0
        // uses urlLinkX, and 3.0 or more uses urlLinkXXX; e.g. 2.0 picks urlLinkX and 3.0 picks
        // urlLinkXXX.
        float density = AppUtils.getScreenDensity(context);
        if (density <= 1.0) {
            AppLogger.debug("LoadImageDensity get low with density: " + density);
            imageLink = urlLink;
        } else if (density > 1.0 && density < 3.0) {
            AppLogger.debug("LoadImageDensity get medium with density: " + density);
            imageLink = urlLinkX;
        } else {
            AppLogger.debug("LoadImageDensity get high with density: " + density);
            imageLink = urlLinkXXX;
        }

        // An empty chosen URL shows the placeholder only when one is given; with placeHolderId 0
        // the empty URL is still passed to loadImageWithGlide if the view is non-null.
        if (TextUtils.isEmpty(imageLink) && placeHolderId != 0) {
            imgView.setImageResource(placeHolderId);
        } else {
            if (imgView != null) {
                loadImageWithGlide(context, imgView, imageLink, placeHolderId);
            }
        }
    }

    public static void setBitmapFitWidth(ImageView imageView, Bitmap bitmap, Context context) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int screenWidth = DisplayUtils.getScreenWidth(context);
            // Scales the bitmap's height to the screen width in integer math: a 600x400 bitmap on
            // a 1080px screen gives 1080*400/600 = 720.
            int fitHeight = screenWidth * height / width;
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only minimum sizes are set, and FIT_XY stretches the bitmap to whatever bounds the
            // layout gives the view.
            imageView.setMinimumHeight(fitHeight);
            imageView.setMinimumWidth(screenWidth);
        }
    }

    public static void loadImageOrHide(Context context, ImageView imgView, String url){
        // For an empty URL the parent is hidden, not the image view, and a non-empty URL does not
        // make the parent visible again.
        View parent = (View)imgView.getParent();
        if(TextUtils.isEmpty(url)){
            parent.setVisibility(View.GONE);
        }
        else{
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.logo_capitastar_brand_loading)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            AppLogger.errorWithException("error", e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imgView);
        }
    }

    public static void setImageHeightByRatio(Context context, ImageView imageView, int widthRatio, int heightRatio){
        try {
            int width = DisplayUtils.getScreenWidth(context);
            // Height comes from the screen width and the ratio, truncated: 1080 wide at 16:9 gives
            // 9720/16 = 607. A zero widthRatio, null params, or params that are not
            // LinearLayout.LayoutParams throw, and the exception is only logged.
            int height = (width * heightRatio) / (widthRatio);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.height = height;
            imageView.setLayoutParams(params);
        }
        catch (Exception ex) {
            AppLogger.error("error: " + ex);
        }
    }

    public static void setViewHeightByRatio(Context context, ImageView imageView, int widthRatio, int heightRatio){
        try {
            int width = DisplayUtils.getScreenWidth(context);
            int height = (width * heightRatio) / (widthRatio);
            // Unlike setImageHeightByRatio, this accepts any LayoutParams type: it edits the
            // existing params object in place and requests a new layout rather than setting the
            // params again.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = height;
            imageView.requestLayout();
        }
        catch (Exception ex) {
            AppLogger.error("error: " + ex);
        }
    }

    public static void loadImageWithFallbackColor(ImageView imageView, String url, int defaultColorId, int widthRatio, int heightRatio){
        boolean isSuccess = false;
        try {
            // Sizes the view first, then tries the URL as a background through ViewTextUtils; an
            // exception leaves isSuccess false so the fallback below runs.
            setViewHeightByRatio(imageView.getContext() == null ? CapitaApplication.getInstance() : imageView.getContext(), imageView, widthRatio, heightRatio);
            isSuccess = ViewTextUtils.loadBackground(imageView, url);
        }
        catch (Exception ex) {
            AppLogger.errorWithException("error", ex);
        }

        if(!isSuccess){
            // Masks off the alpha byte and writes the rest as hex, e.g. color 0xFFFF5722 becomes
            // #ff5722, which is then loaded as a background through the same call.
            String hexColor = Integer.toHexString(ContextCompat.getColor(imageView.getContext(), defaultColorId) & 0x00ffffff);
            String colorStr = "#" + hexColor;
            ViewTextUtils.loadBackground(imageView, colorStr);
        }
    }

    public static Bitmap fixBitmapOrientation(Bitmap bm, Uri imgUri){
        Bitmap bitmap = bm;
        // Looks up the EXIF orientation through the application context; any other value, such as
        // NORMAL, TRANSPOSE or TRANSVERSE, hits no case and returns the input bitmap unchanged.
        int orientation =  ImageUtils.getExifRotation(CapitaApplication.getInstance(), imgUri);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                bitmap = rotateBitmap(bitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                bitmap = rotateBitmap(bitmap, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                bitmap = rotateBitmap(bitmap, 270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                bitmap = flipBitmap(bitmap, true, false);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                bitmap = flipBitmap(bitmap, false, true);
                break;
        }

        return bitmap;
    }

    public static Bitmap addBitmapBorder(Context context, Bitmap bitmap, int stroke) {

        // The image is shrunk by stroke on every side and drawn at offset (stroke, stroke) over a
        // white-filled canvas of the original size, which leaves a white frame stroke pixels wide.
        // E.g. 100x80 with stroke 5 draws a 90x70 image at (5,5). stroke must be under half of
        // each side, or createScaledBitmap gets a non-positive size and throws.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() - stroke*2,
               bitmap.getHeight() - stroke*2, false);
        Bitmap dstBitmap = Bitmap.createBitmap(
                bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(dstBitmap);
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.White)); // Border Color
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(
                0F,
                0F,
                (float)bitmap.getWidth(),
                (float)bitmap.getHeight(),
                paint
        );

        canvas.drawBitmap(scaledBitmap, stroke, stroke, null);

        return dstBitmap;
    }

    public static void preloadImage(Context context, String url){
        // Downloads the URL into Glide's cache as a File without showing it. Both listener methods
        // return true, which tells Glide the result was handled, so the target's onResourceReady
        // is not invoked and only the listener logs.
        Glide.with(context)
             .download(url)
             .listener(new RequestListener<File>() {
                 @Override
                 public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                     AppLogger.debug("preloadImageToCached done");
                     return true;
                 }

                 @Override
                 public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                     AppLogger.debug("preloadImageToCached error " + e.getMessage() + " - " + url);
                     return true;
                 }
             })
             .into(new SimpleTarget<File>() {
                 @Override
                 public void onResourceReady(File resource, Transition<? super File> transition) {
                     AppLogger.debug("preloadImageToCached ready");
                 }
             });
    }

    /**
     * Rotates around the origin and lets createBitmap fit the result, so 90 or 270 degrees swap
     * width and height. On an exception the input bitmap is returned unchanged.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Bitmap resultImage = bitmap;
        try {
            int w = resultImage.getWidth();
            int h = resultImage.getHeight();
            Matrix mtx = new Matrix();
            mtx.postRotate(degrees);
            resultImage = Bitmap.createBitmap(resultImage, 0, 0, w, h, mtx, false);
        }
        catch (Exception ex){
            AppLogger.error("error in rotate bitmap: " + ex);
        }

        return resultImage;
    }
}
