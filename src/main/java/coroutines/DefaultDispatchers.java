/*
 * Passes an element through only when it is a DispatcherBase; any other element, null included,
 * maps to null.
 */
package coroutines;

import java.util.function.Function;

import kotlin.coroutines.CoroutineContext;

/**
 * The cast function of DispatcherBase.KEY.
 */
public final class DefaultDispatchers {
    public static final Function<CoroutineContext.Element, Object> Default =
            element -> element instanceof DispatcherBase ? element : null;
}
