/*
 * A Delay that also exposes one untyped value through getValue.
 */
package coroutines;

import kotlinx.coroutines.Delay;

public interface ValueSource extends Delay {

    public abstract Object getValue();
}
