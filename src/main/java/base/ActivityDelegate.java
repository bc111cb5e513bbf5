package base;

import android.content.Context;

/**
 * The AppCompat delegate of an activity, as app.media.loader.ReceiverHolder uses it: context is
 * the context its receiver is registered with.
 */
public class ActivityDelegate {
    public Context context;
}
