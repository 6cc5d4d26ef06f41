package app.concurrent;

public interface  BlockRunner {
    public interface Supplier2<R> {
        R execute();
    }
    public <R> R runBlock(Supplier2<R> callable);
}
