package app.taskdetail;

/**
 * Result of a task status update posted by TaskDetailViewModel: UpdateTaskSuccess or
 * UpdateTaskFailure.
 */
public abstract class TaskUpdateState {
}
