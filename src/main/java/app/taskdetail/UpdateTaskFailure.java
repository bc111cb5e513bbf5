/*
 * A single shared state, posted to uiState when a status update fails.
 */
package app.taskdetail;

public final class UpdateTaskFailure extends TaskUpdateState {
    public static final UpdateTaskFailure INSTANCE = new UpdateTaskFailure();
}
