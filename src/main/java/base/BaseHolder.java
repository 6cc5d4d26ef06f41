/*
 * Abstract base whose only member is a protected constructor, so only subclasses can create
 * instances.
 */
package base;

public abstract class BaseHolder {

    protected BaseHolder() {
    }

}
