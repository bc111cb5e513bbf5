package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The app's analytics facade: each call is one event given as key/value pairs
 * (e.g. "invite_code" -> code, "study_name" -> name). The pairs are gathered into one map and sent
 * to Firebase Analytics as the parameters of an event named after the first key, once the default
 * FirebaseApp exists.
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
        if (pairs.length == 0) {
            return event;
        }
        Bundle params = new Bundle();
        for (Map.Entry<Object, Object> entry : event.entrySet()) {
            params.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        Context context;
        try {
            context = FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialized) {
            return event;
        }
        FirebaseAnalytics.getInstance(context).logEvent(String.valueOf(pairs[0].getFirst()), params);
        return event;
    }
}
