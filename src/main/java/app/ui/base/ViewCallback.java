package app.ui.base;

public interface ViewCallback {
    /**
     * The result is an untyped Object, so implementations cast it themselves.
     */
    void onResult(Object result);
    void onRetry();
}
