package callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.media.loader.ReceiverHolder;

/**
 * The receiver that app.media.loader.ReceiverHolder registers (kind 1); each broadcast it gets
 * makes the holder refresh.
 */
public final class RefreshReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public RefreshReceiver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((ReceiverHolder) this.owner).refresh();
    }
}
