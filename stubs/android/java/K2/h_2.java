// Stand-in for Play services tasks internals (SuccessContinuation).
package K2;

/**
 * A continuation that turns a task's result into the next task.
 */
public interface h_2 {
    p t(Object result);
}
