/*
 * Transcoder that encodes a Bitmap resource into a byte-array resource using a chosen format and
 * quality, with JPEG at 100 as the default.
 */
package transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

import app.bytes.ByteArrayResource;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor implements Transcoder {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapCompressor() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapCompressor(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        // Resource is a bitmap.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // The resource must hold a Bitmap, or this cast throws ClassCastException.
        Bitmap resourceBitmap = (Bitmap) resource.get();
        // Bitmap.compress takes a quality from 0 to 100 and ignores it for lossless PNG.
        resourceBitmap.compress(format, quality, bos);
        resource.a();

        return new ByteArrayResource(bos.toByteArray());
    }
}
