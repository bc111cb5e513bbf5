// Stand-in for Play services tasks internals (Task).
package K2;

/**
 * A task and its result; A(executor, continuation) chains a continuation on it.
 */
public class p {
    public Object result;

    public p A(java.util.concurrent.Executor executor, Object continuation) {
        return this;
    }
}
