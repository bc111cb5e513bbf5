// Stand-in for Play services measurement internals.
package com.google.android.gms.internal.measurement;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Stand-in: watches the Gservices settings and marks the cache of v1 stale on any change.
 */
public final class w1 extends ContentObserver {
    public w1(Handler handler, int kind) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        v1.e.set(true);
    }
}
