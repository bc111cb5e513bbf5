package coroutines;

/**
 * A job's state as app.flow.awaitCompletion reads it from the coroutine context.
 */
public interface TaskState {
    Object currentState();

    Throwable cancellationCause();
}
