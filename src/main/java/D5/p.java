package D5;

/**
 * A call whose callbacks run on the given executor.
 */
public final class p {
    public final java.util.concurrent.Executor executor;
    public final e_2 delegate;

    public p(java.util.concurrent.Executor executor, e_2 delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }
}
