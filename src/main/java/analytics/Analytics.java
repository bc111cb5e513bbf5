package analytics;

import android.util.Log;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The app's analytics facade: each call is one event given as key/value pairs
 * (e.g. "invite_code" -> code, "study_name" -> name). The pairs are gathered into one map, which
 * is written to the log and returned.
 */
public final class Analytics {
    private Analytics() {
    }

    public static Map<Object, Object> record(Pair<?, ?> pair) {
        return track(new Pair[]{pair});
    }

    public static Map<Object, Object> logEvent(Pair<?, ?>... pairs) {
        return track(pairs);
    }

    @SuppressWarnings("unchecked")
    public static Map<Object, Object> track(Pair<?, ?>[] pairs) {
        Map<Object, Object> event = MapsKt.mapOf((Pair<Object, Object>[]) pairs);
        Log.d("Analytics", event.toString());
        return event;
    }
}
