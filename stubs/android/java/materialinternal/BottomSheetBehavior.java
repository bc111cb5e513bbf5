// Stand-in for Material internals (BottomSheetBehavior's inset state, which Material keeps private).
package materialinternal;

/**
 * The state of a bottom sheet that its insets listener updates: the top, bottom and gesture insets,
 * which paddings and margins follow the system window insets; updatePeekHeight() updates the peek height.
 */
public class BottomSheetBehavior {
    public int insetTop;
    public boolean paddingBottomSystemWindowInsets;
    public int insetBottom;
    public boolean paddingLeftSystemWindowInsets;
    public boolean paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets;
    public boolean marginRightSystemWindowInsets;
    public boolean marginTopSystemWindowInsets;
    public int gestureInsetBottom;
    public int peekHeightUpdates;

    public void updatePeekHeight() {
        this.peekHeightUpdates++;
    }
}
