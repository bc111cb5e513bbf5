package coroutines;

/**
 * Job state of a job that is finishing; cancelling tells whether it is being cancelled.
 */
public class FinishingState {
    public boolean cancelling;

    public boolean isCancelling() {
        return cancelling;
    }
}
