/*
 * Groups int id constants under RecyclerView attribute names, such as fast-scroll drawables,
 * layout manager and span count, so code can refer to them by name. The private constructor blocks
 * instantiation.
 */
package app.resourceids;

public final class RecyclerViewAttrIds {
    private RecyclerViewAttrIds() {
    }

    public static final int fastScrollEnabled = 2130969020;
    public static final int fastScrollHorizontalThumbDrawable = 2130969021;
    public static final int fastScrollHorizontalTrackDrawable = 2130969022;
    public static final int fastScrollVerticalThumbDrawable = 2130969023;
    public static final int fastScrollVerticalTrackDrawable = 2130969024;
    public static final int layoutManager = 2130969215;
    public static final int reverseLayout = 2130969471;
    public static final int spanCount = 2130969541;
    public static final int stackFromEnd = 2130969623;
    public static final int recyclerViewStyle = 2130969464;
}
