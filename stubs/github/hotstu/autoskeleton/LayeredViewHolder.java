package github.hotstu.autoskeleton;

import android.view.View;

/**
 * Stand-in for AutoSkeleton's LayeredViewHolder (the library is not served): one view of the
 * skeleton host's tree, offered to the delegate.
 */
public class LayeredViewHolder {

    private final View view;

    LayeredViewHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
