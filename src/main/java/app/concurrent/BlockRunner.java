/*
 * Runs a caller-supplied block and returns whatever value it produces.
 */
package app.concurrent;

public interface  BlockRunner {
    public interface Supplier<R> {
        R execute();
    }
    public <R> R runBlock(Supplier<R> callable);
}
