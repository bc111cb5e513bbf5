package coroutines;

import coroutinecontext.ContextElementKey;

/**
 * Each constant is a distinct instance, and keys are compared by identity.
 */
public final class ContextKey implements ContextElementKey {

    public static final ContextKey Main = new ContextKey();
    public static final ContextKey Fallback = new ContextKey();
}
