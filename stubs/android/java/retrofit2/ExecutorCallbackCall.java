// Stand-in for Retrofit internals (DefaultCallAdapterFactory's ExecutorCallbackCall, which Retrofit keeps package-private).
package retrofit2;

/**
 * A call whose callbacks run on the given executor.
 */
public final class ExecutorCallbackCall {
    public ExecutorCallbackCall(java.util.concurrent.Executor executor, Call delegate) {
    }
}
