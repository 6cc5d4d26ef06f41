/*
 * Contract for turning one Resource into another using Options. Implementations here may return
 * null.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

public interface Transcoder {
    Resource transcode(Resource resource, Options options);
}
