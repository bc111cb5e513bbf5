// Stand-in for Play services' gms.tasks.OnFailureListener (Play services cannot load here).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
