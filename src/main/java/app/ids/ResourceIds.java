/*
 * Exposes one view-tree resource id from R as a constant.
 */
package app.ids;

import com.zalverio.app.capitastar.R;

public final class ResourceIds {
    public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;

    private ResourceIds() {
    }
}
