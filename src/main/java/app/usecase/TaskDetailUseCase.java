/*
 * Holds only the TaskDetailRepository passed to its constructor; it adds no methods.
 */
package app.usecase;

import app.repository.TaskDetailRepository;

public final class TaskDetailUseCase {
    public final TaskDetailRepository repository;

    public TaskDetailUseCase(TaskDetailRepository repository) {
        this.repository = repository;
    }
}
