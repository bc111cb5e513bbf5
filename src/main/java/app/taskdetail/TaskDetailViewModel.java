/*
 * Sends a task status update to the server and publishes the outcome as LiveData. updateTaskStatus
 * reaches the API through the use case's repository and subscribes. The subscription is kept in a
 * CompositeDisposable, which onCleared empties. Two TaskUpdateConsumer instances turn a response
 * into UpdateTaskSuccess and an error into UpdateTaskFailure on uiState.
 */
package app.taskdetail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.repository.TaskDetailRepository;
import app.requests.TaskStatusRequest;
import network.ApiResultTransformer;
import app.usecase.TaskDetailUseCase;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class TaskDetailViewModel extends ViewModel {
    public final TaskDetailUseCase taskDetailUseCase;
    public final CompositeDisposable disposables;
    /**
     * Holds the latest update state, and observers receive only the most recent value.
     */
    public final MutableLiveData uiState;

    public TaskDetailViewModel(TaskDetailUseCase taskDetailUseCase) {
        Intrinsics.checkNotNullParameter(taskDetailUseCase, "taskDetailUseCase");
        this.taskDetailUseCase = taskDetailUseCase;
        this.disposables = new CompositeDisposable();
        this.uiState = new MutableLiveData();
    }

    @Override
    public final void onCleared() {
        // Disposing pending requests stops their consumers from writing to uiState once the view
        // model is cleared.
        this.disposables.clear();
    }

    public final void updateTaskStatus(String sessionId, String taskId, TaskStatusRequest request) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        TaskDetailUseCase useCase = this.taskDetailUseCase;
        useCase.getClass();
        TaskDetailRepository repository = useCase.repository;
        repository.getClass();
        // Each call subscribes anew, so overlapping calls each post their own result.
        Single statusUpdate = repository.api.updateTaskStatus(sessionId, taskId, request).compose(new ApiResultTransformer());
        Intrinsics.checkNotNullExpressionValue(statusUpdate, "compose(...)");
        Single mappedUpdate = statusUpdate.compose(new ApiResultTransformer());
        Intrinsics.checkNotNullExpressionValue(mappedUpdate, "compose(...)");
        Disposable disposable = mappedUpdate.subscribe(new TaskUpdateConsumer(this, 0), new TaskUpdateConsumer(this, 1));
        this.disposables.add(disposable);
    }
}
