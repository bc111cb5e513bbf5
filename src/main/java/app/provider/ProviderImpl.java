package app.provider;

import android.content.Context;

/**
 * Built by DynamicCallbackHolder.get() from the application context and its configuration.
 */
public final class ProviderImpl {
    public final Context context;
    public final ProviderConfig config;

    public ProviderImpl(Context context, ProviderConfig config) {
        this.context = context;
        this.config = config;
    }
}
