/*
 * Two distinct key instances, Main and Fallback, told apart only by identity.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;

public final class ContextKey implements CoroutineContext.Key<CoroutineContext.Element> {

    public static final ContextKey Main = new ContextKey();
    public static final ContextKey Fallback = new ContextKey();
}
