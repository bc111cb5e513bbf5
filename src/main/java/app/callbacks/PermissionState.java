package app.callbacks;

/**
 * UI state that PermissionViewModel and VideoViewModel hand to their screens: Idle,
 * PermissionGranted, PermissionDenied, StartRecordingSuccess, StartRecordingFailed or TokenSuccess.
 */
public abstract class PermissionState extends UiState {
}
