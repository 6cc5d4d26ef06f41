package pager;

/**
 * An adapter of WrapContentViewPager: the page object at a position, so the pager can find that
 * page's view and measure it.
 */
public interface ObjectAtPositionInterface {
    Object getObjectAtPosition(int position);
}
