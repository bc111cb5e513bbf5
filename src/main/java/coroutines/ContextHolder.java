/*
 * Exposes a CoroutineContext that implementers supply through getContext.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;

public interface ContextHolder {

    public abstract CoroutineContext getContext();
}
