package coroutines;

/**
 * A dispatcher that runs each task in place on the thread that resumes it, so it needs no
 * dispatch (DispatcherBase.isDispatchNeeded).
 */
public abstract class UnconfinedDispatcher extends DispatcherBase {
}
