/*
 * Downloads GIF bytes over HTTP and shows them in a GifImageView through chained setters. load
 * starts an asynchronous download, and its callback stores the bytes (or null on failure) in
 * gifBytes and fires readyListener. into installs readyListener, which passes the bytes to the
 * DataCallback and renders them. into and setListener must run before the download finishes;
 * otherwise the result is dropped or goes unreported. A failed download renders nothing, so any
 * placeholder stays visible.
 */
package gif;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.ResponseBody;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GifLoader {
    private ReadyListener readyListener;
    private Context context;
    private int placeholderResId;
    /**
     * Written by the download callback and read by readyListener; null after a failed download.
     */
    private byte[] gifBytes;
    private DataCallback listener;
    private final String tag = "GifDrawable";

    private interface DownloadCallback {
        void onSuccess(byte[] result);

        void onError();
    }

    private interface ReadyListener {
        void onReady();
    }

    /**
     * Reports through downloadCallback on a response; a network failure logs and reports an
     * error.
     */
    private void download(String link, final DownloadCallback downloadCallback) {
        // Builds a new service and HTTP client for every download.
        GifService gifService = (GifService) ApiClient.createService(GifService.class);
        Call<ResponseBody> call = gifService.downloadFile(link);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(tag, "download file success");
                    try {
                        ResponseBody body = response.body();
                        if (body != null && downloadCallback != null) {
                            // bytes() reads the whole body into memory before handing it on.
                            downloadCallback.onSuccess(body.bytes());
                        } else {
                            if (downloadCallback != null) {
                                downloadCallback.onError();
                            }
                        }
                    } catch (Exception e) {
                        // Catches failures reading the body and also anything thrown by onSuccess
                        // itself, so onError can run after onSuccess.
                        if (downloadCallback != null) {
                            downloadCallback.onError();
                        }
                    }
                } else {
                    Log.d(tag, "download file failed");
                    if (downloadCallback != null) {
                        downloadCallback.onError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(tag, "error");
                if (downloadCallback != null) {
                    downloadCallback.onError();
                }
            }
        });
    }

    public interface DataCallback {
        void onData(byte[] data);
    }

    public GifLoader setContext(Context context) {
        this.context = context;
        return this;
    }

    public void renderGif(GifImageView gifImageView, byte[] gif) {
        try {
            // A null view or null or empty bytes leave the view unchanged, and decoding errors
            // from GifDrawable are logged rather than thrown.
            if (gifImageView != null && gif != null && gif.length > 0) {
                gifImageView.setImageDrawable(new GifDrawable(gif));
            }
        } catch (Exception e) {
            Log.d(tag, "render gif failed");
        }
    }

    private void showGif(GifImageView view) {
        renderGif(view, gifBytes);
    }

    public GifLoader into(GifImageView view) {
        // A resId of 0 means no placeholder was set.
        if (view != null && placeholderResId != 0) {
            view.setImageResource(placeholderResId);
        }
        // Replaces any earlier target, so only the view from the latest into call is rendered when
        // the download finishes.
        readyListener = new ReadyListener() {
            @Override
            public void onReady() {
                if (listener != null) {
                    // Receives null after a failed download.
                    listener.onData(gifBytes);
                }
                showGif(view);
            }
        };
        return this;
    }

    public GifLoader setListener(DataCallback listener) {
        this.listener = listener;
        return this;
    }

    public GifLoader load(String link) {
        // A null or empty link starts no download, so readyListener never fires.
        if (!TextUtils.isEmpty(link)) {
            download(link, new DownloadCallback() {
                @Override
                public void onSuccess(byte[] result) {
                    gifBytes = result;
                    if (readyListener != null) {
                        readyListener.onReady();
                    }
                }

                @Override
                public void onError() {
                    // Clearing the bytes makes a failure render nothing while the listener still
                    // hears back with null.
                    gifBytes = null;
                    if (readyListener != null) {
                        readyListener.onReady();
                    }
                }
            });
        }
        return this;
    }

    public GifLoader placeholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

}
