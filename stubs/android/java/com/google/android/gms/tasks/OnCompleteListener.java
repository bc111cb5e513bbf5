// Stand-in for Play services' gms.tasks.OnCompleteListener (Play services cannot load here).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
