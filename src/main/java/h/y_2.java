package h;

import android.content.Context;

/**
 * The AppCompat delegate of an activity, as app.media.loader.ReceiverHolder uses it: x is the
 * context its receiver is registered with.
 */
public class y_2 {
    public Context x;
}
