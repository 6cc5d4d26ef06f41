package app.tagfilter;

import org.htmlcleaner.TagNode;

public class DefaultTagFilter implements NodeFilter {

    /**
     * One shared instance is enough because the filter holds no state.
     */
    public static final DefaultTagFilter INSTANCE = new DefaultTagFilter();

    @Override
    public boolean accept(TagNode node) {
        return node.v() && node.x();
    }

    @Override
    public String toString() {
        return "auto generated tagNode";
    }
}
