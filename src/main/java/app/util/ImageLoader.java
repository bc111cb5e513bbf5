package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Static UI helpers: images served by a recording host, and the soft keyboard. */
public final class ImageLoader {
    private ImageLoader() {
    }

    /** Loads the image at {@code host + path} into {@code target}. */
    public static void load(Activity activity, String host, String path, ImageView target) {
        Glide.with(activity).load(host + path).into(target);
    }

    /** Hides the soft keyboard from the activity's focused view (or its window). */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
