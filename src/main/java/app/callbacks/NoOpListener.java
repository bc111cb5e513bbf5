package app.callbacks;

/**
 * Implements F4.a_2 without adding any members or state.
 */
public final class NoOpListener implements F4.a_2 {
    public NoOpListener() {
        super();
    }
}
