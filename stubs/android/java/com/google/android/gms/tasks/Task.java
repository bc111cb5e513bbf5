// Stand-in for Play services' gms.tasks.Task (Play services cannot load here): a result that
// completes once, through TaskCompletionSource or Tasks. Listeners without an executor run on the
// main thread; a listener added after completion runs at once on its executor.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    Task() {
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public boolean isCanceled() {
        return false;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        return whenComplete(executor, () -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return whenComplete(executor, () -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        return whenComplete(executor, () -> listener.onComplete(this));
    }

    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            SuccessContinuation<TResult, TContinuationResult> continuation) {
        return onSuccessTask(TaskExecutors.MAIN_THREAD, continuation);
    }

    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(Executor executor,
            SuccessContinuation<TResult, TContinuationResult> continuation) {
        TaskCompletionSource<TContinuationResult> next = new TaskCompletionSource<>();
        whenComplete(executor, () -> {
            if (exception != null) {
                next.setException(exception);
                return;
            }
            try {
                Task<TContinuationResult> then = continuation.then(result);
                if (then == null) {
                    next.setResult(null);
                } else {
                    then.addOnCompleteListener(Runnable::run, done -> {
                        if (done.getException() != null) {
                            next.setException(done.getException());
                        } else {
                            next.setResult(done.result);
                        }
                    });
                }
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.getTask();
    }

    private Task<TResult> whenComplete(Executor executor, Runnable action) {
        synchronized (this) {
            if (!complete) {
                pending.add(() -> executor.execute(action));
                return this;
            }
        }
        executor.execute(action);
        return this;
    }

    boolean complete(TResult result, Exception exception) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) {
                return false;
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable runnable : run) {
            runnable.run();
        }
        return true;
    }
}
