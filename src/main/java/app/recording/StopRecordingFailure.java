/*
 * Failure outcome of the stop-recording flow, kept as one shared state object.
 */
package app.recording;

public final class StopRecordingFailure extends StopRecordingState {
    /**
     * One shared instance is enough, because the state holds no data.
     */
    public static final StopRecordingFailure INSTANCE = new StopRecordingFailure();

    @Override
    public final String toString() {
        return "StopRecordingFailure";
    }
}
