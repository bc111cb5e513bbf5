package app.state;

/**
 * Global app flags. recordStopPending is set when the screen goes off during a recorded task
 * (ScreenStateReceiver) and taken by the task screen on its next resume, which then stops the
 * recording.
 */
public final class AppState {
    public static boolean recordStopPending;

    private AppState() {
    }
}
