package tasks;

/**
 * Work that was started and can still be called off before it delivers.
 */
public interface PendingTask {
    void cancel();
}
