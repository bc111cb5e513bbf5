// Stand-in for Play services' gms.tasks.Task (Play services cannot load here): a result that
// completes once, through TaskCompletionSource or Tasks. A success listener added after completion
// runs at once on its executor.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private final List<Runnable> pending = new ArrayList<>();

    Task() {
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        Runnable action = () -> executor.execute(() -> listener.onSuccess(result));
        synchronized (this) {
            if (!complete) {
                pending.add(action);
                return this;
            }
        }
        action.run();
        return this;
    }

    /** A task completed with the result of the continuation's task once this one succeeds. */
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(Executor executor,
            SuccessContinuation<? super TResult, TContinuationResult> continuation) {
        TaskCompletionSource<TContinuationResult> next = new TaskCompletionSource<>();
        addOnSuccessListener(executor, result -> {
            try {
                continuation.then(result).addOnSuccessListener(Runnable::run, next::trySetResult);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return next.getTask();
    }

    boolean complete(TResult result) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) {
                return false;
            }
            this.complete = true;
            this.result = result;
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable runnable : run) {
            runnable.run();
        }
        return true;
    }
}
