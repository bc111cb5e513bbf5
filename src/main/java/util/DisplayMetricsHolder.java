package util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import kotlin.Lazy;

/**
 * The display's metrics, read once on first use.
 */
public final class DisplayMetricsHolder {
    public static final Lazy<DisplayMetrics> metrics = kotlin.LazyKt.lazy(() -> Resources.getSystem().getDisplayMetrics());

    private DisplayMetricsHolder() {
    }
}
