package x4;

/**
 * Attributes of the zoom-and-pan frame w4.b_2: index 0 its max zoom, index 1 its min zoom. The app
 * declares no such attributes (0 ids), so a frame keeps the zoom range it was given.
 */
public final class a_2 {
    public static final int[] a = {0, 0};

    private a_2() {
    }
}
