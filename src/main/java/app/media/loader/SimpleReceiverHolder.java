package app.media.loader;

import android.content.IntentFilter;

/**
 * Built with the two-object constructor, so handle and owner only feed the loader factory build().
 */
public final class SimpleReceiverHolder extends ReceiverHolder {
    public SimpleReceiverHolder(Object handle, Object owner) {
        super(handle, owner);
    }

    // This holder only builds loaders and never watches a receiver.
    @Override
    public final IntentFilter createIntentFilter() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getTypeId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void refresh() {
        throw new UnsupportedOperationException();
    }
}
