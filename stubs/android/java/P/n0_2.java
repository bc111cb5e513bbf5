// Stand-in for AndroidX core internals (WindowInsetsCompat).
package P;

/**
 * Window insets: a holds them by type, a() is the bottom system-window inset.
 */
public class n0_2 {
    public l0_2 a;
    public int bottom;

    public int a() {
        return this.bottom;
    }
}
