// Stand-in for Retrofit internals (DefaultCallAdapterFactory's ExecutorCallbackCall).
package D5;

/**
 * A call whose callbacks run on the given executor.
 */
public final class p {
    public p(java.util.concurrent.Executor executor, e_2 delegate) {
    }
}
