package r1;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import lazy.LazyPresenter;

/**
 * The display's metrics, read once on first use.
 */
public final class DisplayMetricsHolder {
    public static final LazyPresenter<DisplayMetrics> metrics = new LazyPresenter<>(() -> Resources.getSystem().getDisplayMetrics());

    private DisplayMetricsHolder() {
    }
}
