/*
 * Transcoder bound to one Resources object, which passes through j_2.d at construction. Each call
 * returns b0_2.f applied to those resources and the input, and options are ignored.
 */
package transcode;

import android.content.res.Resources;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bitmap.b0_2;
import com.bumptech.glide.util.j_2;

public class ResourceTranscoder implements Transcoder {
    private final Resources resources;

    public ResourceTranscoder(Resources resources) {
        this.resources = (Resources) j_2.d(resources);
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        return b0_2.f(resources, resource);
    }
}
