package coroutines;

/**
 * A delay provider that also exposes a current value through getValue.
 */
public interface ValueSource extends DelayProvider {

    public abstract Object getValue();
}
