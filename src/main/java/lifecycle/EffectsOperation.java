package lifecycle;

import java.util.HashSet;

/**
 * A pending fragment special-effects operation: signals holds the cancellation signals of the
 * effects still running, and complete() completes the operation once none is left.
 */
public class EffectsOperation {
    public final HashSet signals = new HashSet();
    public boolean completed;

    public void complete() {
        this.completed = true;
    }
}
