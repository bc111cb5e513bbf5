// Stand-in for Play services' gms.tasks.OnSuccessListener (Play services cannot load here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
