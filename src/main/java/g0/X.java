package g0;

import java.util.HashSet;

/**
 * A pending fragment special-effects operation: e holds the cancellation signals of the effects
 * still running, and b() completes the operation once none is left.
 */
public class X {
    public final HashSet e = new HashSet();
    public boolean completed;

    public void b() {
        this.completed = true;
    }
}
