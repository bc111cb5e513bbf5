package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The screens' view lookups by id, as their bindings make them: (id, root) in, the view or null out.
 * Every name the bindings call leads to {@link ViewBindings#findChildViewById(View, int)}.
 */
public final class ViewBinder {

    private ViewBinder() {
    }

    public static <T extends View> T findChildViewById(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findChildView(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T findView(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static <T extends View> T b(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
