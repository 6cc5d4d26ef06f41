/*
 * Turns a resource holding a c_2 into a byte-array resource. The ByteBuffer from its c() method is
 * passed to a_2.d, and the result is wrapped in ByteArrayResource.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.gif.c_2;
import com.bumptech.glide.util.a_2;

import app.bytes.ByteArrayResource;

import java.nio.ByteBuffer;

public class GifBytesTranscoder implements Transcoder {
    @Override
    public Resource transcode(Resource resource, Options options) {
        c_2 gifData = (c_2) resource.get();
        ByteBuffer byteBuffer = gifData.c();
        return new ByteArrayResource(a_2.d(byteBuffer));
    }
}
