// Stand-in for Material internals (BottomSheetBehavior's insets listener).
package materialinternal;

/**
 * The insets listener of a bottom sheet: its behaviour, and whether it handles the gesture insets.
 */
public final class BottomSheetInsetsListener {
    public final Object behavior;
    public final boolean shouldHandleGestureInsets;

    public BottomSheetInsetsListener(Object behavior, boolean shouldHandleGestureInsets) {
        this.behavior = behavior;
        this.shouldHandleGestureInsets = shouldHandleGestureInsets;
    }
}
