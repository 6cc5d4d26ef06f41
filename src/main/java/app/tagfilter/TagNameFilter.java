/*
 * Accepts a node when its name equals the stored tag name, ignoring case. A null node is always
 * rejected.
 */
package app.tagfilter;

import org.htmlcleaner.TagNode;

public class TagNameFilter implements NodeFilter {
    private String tagName;

    public TagNameFilter(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public boolean accept(TagNode node) {
        if (node == null) {
            return false;
        }

        return node.getName().equalsIgnoreCase(tagName);
    }
}
