package coroutines;

import coroutinecontext.ContextElement;
import coroutinecontext.ContextElementBase;
import coroutinecontext.ContextElementKey;
import coroutinecontext.ContextInterceptor;
import coroutinecontext.EmptyContext;
import coroutinecontext.ExecutionContext;
import coroutinecontext.InterceptorKey;

public abstract class DispatcherBase extends ContextElementBase implements ContextInterceptor {

    /**
     * Lookups with this key go through element(), which also accepts a dispatcher whose key is
     * this key's base key.
     */
    public static final DispatcherKey KEY = new DispatcherKey(InterceptorKey.instance, DefaultDispatchers.Default);

    public abstract void dispatch(ExecutionContext context, Runnable runnable);

    public DispatcherBase() {
        super(InterceptorKey.instance);
    }

    @Override
    public final ContextElement getElement(ContextElementKey key) {
        // A DispatcherKey matches through element(), the interceptor key returns this dispatcher
        // itself, and any other key finds nothing.
        return key instanceof coroutines.DispatcherKey ?
                element((DispatcherKey) key, this) : InterceptorKey.instance == key ?
                this : null;
    }

    public boolean isDispatchNeeded() {
        return !(this instanceof UnconfinedDispatcher);
    }

    @Override
    public final ExecutionContext minusKey(ContextElementKey key) {
        // Removing a key that matches this element leaves the empty context; any other key leaves
        // this dispatcher in place.
        return key instanceof coroutines.DispatcherKey ?
                (element((DispatcherKey) key, this) != null ? EmptyContext.instance : this) : InterceptorKey.instance == key ?
                EmptyContext.instance : this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '@' + PermissionRequestController.hexAddress(this);
    }

    // Returns this dispatcher as an element when the key matches it, else null.
    private static ContextElement element(DispatcherKey key, DispatcherBase dispatcherBase) {
        ContextElementKey k = dispatcherBase.key;

        // Matches either the exact key or a key whose base key is this dispatcher's own key.
        if (k == key || key.baseKey == k) {
            ContextElement g = (ContextElement) key.cast.apply(dispatcherBase);

            // Also rejects a null result from the cast function, since instanceof is false for
            // null.
            if (g instanceof ContextElement) {
                return g;
            }
        }

        return null;
    }


}
