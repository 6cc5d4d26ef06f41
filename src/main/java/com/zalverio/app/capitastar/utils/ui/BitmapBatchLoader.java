/*
 * Fetches a set of images by URL in parallel through Glide and reports them together. load records
 * how many keys to expect and starts one request per entry. Each request's success or failure
 * callback writes into the shared bitmaps map and then checks whether its size has reached that
 * count. Once it has, the listener receives the whole map.
 */
package com.zalverio.app.capitastar.utils.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Map;

public class BitmapBatchLoader {

    public interface OnAllLoadedListener {
        void onAllLoaded(HashMap bitmaps);
    }

    private Context context;
    private OnAllLoadedListener callback;
    private int expectedCount = 0;
    private HashMap<String, Bitmap> bitmaps = new HashMap<>();

    public BitmapBatchLoader(Context context, OnAllLoadedListener callback) {
        this.context = context;
        this.callback = callback;
    }

    private void checkAllLoaded() {
        if (bitmaps.size() == expectedCount) {
            if (callback != null) {
                callback.onAllLoaded(bitmaps);
            }
        }
    }

    // Loads one bitmap asynchronously with Glide and stores it (or null on failure) under the given key.
    private void loadBitmap(String imgUrl, final String key) {
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        bitmaps.put(key, resource);
                        checkAllLoaded();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed key is still put, with a null value, so the map's size still
                        // grows and the batch can complete; receivers must expect null bitmaps.
                        bitmaps.put(key, null);
                        checkAllLoaded();
                    }
                });
    }

    public void load(HashMap<String, String> urls) {
        // An empty map sets the count to 0 but starts no request, and checkAllLoaded is only
        // reached from request callbacks, so the listener is not called.
        expectedCount = urls.size();
        for (Map.Entry<String, String> entry : urls.entrySet()) {
            loadBitmap(entry.getValue(), entry.getKey());
        }
    }
}
