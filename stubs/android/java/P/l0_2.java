// Stand-in for AndroidX core internals (WindowInsetsCompat.Impl).
package P;

import androidx.core.graphics.Insets;

/**
 * Window insets by type.
 */
public class l0_2 {
    public final java.util.HashMap byType = new java.util.HashMap();

    /** The insets of the given type mask. */
    public Insets f(int type) {
        Insets insets = (Insets) this.byType.get(type);
        return insets != null ? insets : Insets.NONE;
    }
}
