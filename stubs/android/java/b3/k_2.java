// Stand-in for Material internals (ViewUtils).
package b3;

/**
 * View helpers: e tells whether a view is laid out right to left.
 */
public final class k_2 {
    public static boolean e(android.view.View view) {
        return view.getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }
}
