// Stand-in for Play services' gms.tasks.TaskCompletionSource (Play services cannot load here).
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result);
    }

    public void setResult(TResult result) {
        if (!task.complete(result)) {
            // Plain IllegalStateException here; the library throws its subclass
            // DuplicateTaskCompletionException.
            throw new IllegalStateException("Task is already complete");
        }
    }
}
