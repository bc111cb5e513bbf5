package util;

import android.app.Activity;

import app.util.ImageLoader;

/** UI helper of the moderated screen. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** After a chat line is shown: the soft keyboard is put away. */
    public static void update(Activity activity) {
        ImageLoader.hideKeyboard(activity);
    }
}
