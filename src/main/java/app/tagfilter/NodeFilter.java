package app.tagfilter;

import org.htmlcleaner.TagNode;

/**
 * Filter over parsed tag nodes; callers keep only the nodes for which accept returns true.
 */
public interface NodeFilter {

    /**
     * Check whether node is accepted with current filter. This filter is used to filter any data which is not satisifed.
     * @param node the node to check
     * @return true is accepted by this filter.
     */
    boolean accept(TagNode node);
}
