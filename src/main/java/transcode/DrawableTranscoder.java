/*
 * Routes a Drawable resource to one of two other Transcoders by its runtime type. A
 * BitmapDrawable's bitmap goes to bitmapTranscoder, a c_2 drawable goes to gifTranscoder, and any
 * other drawable yields null.
 */
package transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.d_2;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bitmap.f_2;
import com.bumptech.glide.load.resource.gif.c_2;

public final class DrawableTranscoder implements Transcoder {
    private final d_2 bitmapPool;
    private final Transcoder bitmapTranscoder;
    private final Transcoder gifTranscoder;

    public DrawableTranscoder(d_2 bitmapPool, Transcoder bitmapTranscoder, Transcoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    private static Resource passThrough(Resource resource) {
        return resource;
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        Drawable drawable = (Drawable) resource.get();
        // BitmapDrawable is tested first. Its bitmap goes through f_2.f together with bitmapPool
        // before transcoding, while the c_2 branch hands over the original resource unchanged via
        // passThrough.
        return drawable instanceof BitmapDrawable ? this.bitmapTranscoder.transcode(f_2.f(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), options) : (drawable instanceof c_2 ? this.gifTranscoder.transcode(passThrough(resource), options) : null);
    }
}
