package callbacks;

import android.os.Handler;
import android.os.Message;

/**
 * The callback of the main-thread Handler that a NodeProviderCompat of mode 2 creates. It handles no message itself, so each one goes on to the Handler.
 */
public final class PassThroughHandlerCallback implements Handler.Callback {
    public final int kind;
    public final Object owner;

    public PassThroughHandlerCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
