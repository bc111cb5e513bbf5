package D2;

import android.view.View;

import views.ViewBinder;

/** The same view lookup as {@link ViewBinder#b(int, View)}, under the name some bindings call. */
public final class g_2 {

    private g_2() {
    }

    public static <T extends View> T b(int id, View root) {
        return ViewBinder.b(id, root);
    }
}
