package coroutines;

import coroutinecontext.ExecutionContext;

/**
 * Implemented by anything that exposes the execution context it belongs to.
 */
public interface ContextHolder {

    public abstract ExecutionContext getContext();
}
