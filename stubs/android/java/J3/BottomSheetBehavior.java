// Stand-in for Material internals (BottomSheetBehavior's inset state).
package J3;

/**
 * The state of a bottom sheet that its insets listener updates: top inset w, bottom inset v, IME inset m, which paddings (o bottom, p left, q right) and margins (s left, t right, u top) follow the insets; I() updates the peek height.
 */
public class BottomSheetBehavior {
    public int w;
    public boolean o;
    public int v;
    public boolean p;
    public boolean q;
    public boolean s;
    public boolean t;
    public boolean u;
    public int m;
    public int peekHeightUpdates;

    public void I() {
        this.peekHeightUpdates++;
    }
}
