package coroutines;

import java.util.function.Function;

import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

/**
 * Key of DispatcherBase.KEY: a sub-key of baseKey whose cast function turns a context element into
 * a dispatcher, or null when the element is not one.
 */
public final class DispatcherKey extends AbstractCoroutineContextKey<ContinuationInterceptor, DispatcherBase> {
    public final CoroutineContext.Key baseKey;
    public final Function<CoroutineContext.Element, Object> cast;

    public DispatcherKey(CoroutineContext.Key baseKey, Function<CoroutineContext.Element, Object> cast) {
        super(baseKey, element -> (DispatcherBase) cast.apply(element));
        this.baseKey = baseKey;
        this.cast = cast;
    }
}
