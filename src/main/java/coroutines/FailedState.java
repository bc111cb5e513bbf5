package coroutines;

/**
 * Job state of a job that completed with an exception.
 */
public class FailedState {
}
