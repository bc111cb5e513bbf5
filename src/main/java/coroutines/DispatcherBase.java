/*
 * Base for coroutine dispatchers that register in a coroutine context under
 * ContinuationInterceptor.Key. get and minusKey answer both that key and DispatcherKey lookups. A
 * DispatcherKey matches when it, or its base key, equals this dispatcher's key. Subclasses supply
 * dispatch, and isDispatchNeeded is false only for UnconfinedDispatcher.
 */
package coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class DispatcherBase extends AbstractCoroutineContextElement implements ContinuationInterceptor {

    /**
     * Its base is ContinuationInterceptor.Key, the key the constructor gives every dispatcher, so
     * element can match it against any subclass.
     */
    public static final DispatcherKey KEY = new DispatcherKey(ContinuationInterceptor.Key, DefaultDispatchers.Default);

    public abstract void dispatch(CoroutineContext context, Runnable runnable);

    public DispatcherBase() {
        super(ContinuationInterceptor.Key);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return key instanceof DispatcherKey ?
                element((DispatcherKey) key, this) : ContinuationInterceptor.Key == key ?
                this : null;
    }

    public boolean isDispatchNeeded() {
        return !(this instanceof UnconfinedDispatcher);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        // A matching DispatcherKey or ContinuationInterceptor.Key removes this element and leaves
        // an empty context; any other key leaves it unchanged.
        return key instanceof DispatcherKey ?
                (element((DispatcherKey) key, this) != null ? EmptyCoroutineContext.INSTANCE : this) : ContinuationInterceptor.Key == key ?
                EmptyCoroutineContext.INSTANCE : this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + Integer.toHexString(System.identityHashCode(this));
    }

    // Returns this dispatcher as an element when the key matches it, else null.
    private static CoroutineContext.Element element(DispatcherKey key, DispatcherBase dispatcher) {
        CoroutineContext.Key ownKey = dispatcher.getKey();

        if (ownKey == key || key.baseKey == ownKey) {
            // The key's cast function decides the returned element; a result that is not an
            // Element, including null, yields null.
            CoroutineContext.Element match = (CoroutineContext.Element) key.cast.apply(dispatcher);

            if (match instanceof CoroutineContext.Element) {
                return match;
            }
        }

        return null;
    }


}
