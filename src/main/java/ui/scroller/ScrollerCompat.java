package ui.scroller;

import android.content.Context;

public class ScrollerCompat extends BaseScroller {
    public ScrollerCompat(Context context) {
        super(context);
    }

    /**
     * Call this when you want to know the new location. If it returns true,
     * the animation is not yet finished.
     */
    @Override
    public boolean computeScrollOffset() {
        // Advances the wrapped OverScroller to the current time. Call it once per frame.
        return scroller.computeScrollOffset();
    }
}
