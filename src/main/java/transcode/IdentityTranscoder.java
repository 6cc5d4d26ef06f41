/*
 * Transcoder that returns its input resource unchanged and ignores options. It keeps no state, so
 * getInstance exposes one shared instance.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

public class IdentityTranscoder implements Transcoder {
    private final static IdentityTranscoder INSTANCE = new IdentityTranscoder();

    public static Transcoder getInstance() {
        return INSTANCE;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        return toTranscode;
    }
}
