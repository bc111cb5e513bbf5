package app.recording;

/**
 * Result of the stop-recording flow posted by RecordingViewModel: StopRecordingSuccess or
 * StopRecordingFailure.
 */
public abstract class StopRecordingState {
}
