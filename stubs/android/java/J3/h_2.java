// Stand-in for Material internals (BottomSheetBehavior's insets listener).
package J3;

/**
 * The insets listener of a bottom sheet: c is its behaviour, b whether it keeps the IME inset.
 */
public final class h_2 {
    public final Object c;
    public final boolean b;

    public h_2(Object c, boolean b) {
        this.c = c;
        this.b = b;
    }
}
