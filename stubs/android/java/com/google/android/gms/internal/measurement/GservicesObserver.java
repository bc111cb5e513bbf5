// Stand-in for Play services measurement internals.
package com.google.android.gms.internal.measurement;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Stand-in: watches the Gservices settings and marks the GservicesCache stale on any change.
 */
public final class GservicesObserver extends ContentObserver {
    public GservicesObserver(Handler handler, int kind) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        GservicesCache.invalidateCache.set(true);
    }
}
