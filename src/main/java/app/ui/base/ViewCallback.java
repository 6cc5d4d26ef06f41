package app.ui.base;

public interface ViewCallback {
    /**
     * The result is an untyped Object, so implementations cast it themselves.
     */
    default void onResult(Object result) {}
    default void onRetry() {}

    /** Screens attach and detach their presenters under these names. */
    default void attachView(Object view) { onResult(view); }
    default void detachView() { onRetry(); }
}
