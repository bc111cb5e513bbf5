package gestures;

/**
 * Attributes of the zoom-and-pan frame ZoomPanLayout: index 0 its max zoom, index 1 its min zoom.
 * The app declares no such attributes (0 ids), so a frame keeps the zoom range it was given.
 */
public final class ZoomPanStyleable {
    public static final int[] attrs = {0, 0};

    private ZoomPanStyleable() {
    }
}
