// Stand-in for Play services tasks internals (TaskCompletionSource).
package K2;

/**
 * The source that completes a task.
 */
public class i {
    public final p task = new p();

    /** Completes the task with the result. */
    public void b(Object result) {
        this.task.result = result;
    }
}
