// Stand-in for AndroidX core internals (WindowInsetsCompat.Impl).
package P;

/**
 * Window insets by type.
 */
public class l0_2 {
    public final java.util.HashMap byType = new java.util.HashMap();

    /** The insets of the given type mask. */
    public H.c_2 f(int type) {
        H.c_2 insets = (H.c_2) this.byType.get(type);
        return insets != null ? insets : new H.c_2(0, 0, 0, 0);
    }
}
