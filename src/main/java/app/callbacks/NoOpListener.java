package app.callbacks;

/**
 * Implements kotlin.Function without adding any members or state.
 */
public final class NoOpListener implements kotlin.Function {
    public NoOpListener() {
        super();
    }
}
