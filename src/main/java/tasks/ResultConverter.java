package tasks;

import com.google.android.gms.tasks.Task;

/**
 * Turns a result into a completed task.
 */
public interface ResultConverter {
    Task toResultFuture(Object result);
}
