// Stand-in for Play services' gms.tasks.SuccessContinuation (Play services cannot load here).
package com.google.android.gms.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
