/*
 * Holds the moderated task state stream together with the use case and error parser it was built
 * with.
 */
package participant.flow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import network.NetworkErrorParser;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import usecase.ModeratedUseCase;

/**
 * Handlers pass moderated task states to state. onCleared disposes the subscriptions kept in
 * disposables.
 */
public final class ModeratedViewModel extends ViewModel {
    /**
     * clear disposes every added subscription but leaves the container usable, unlike dispose.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final NetworkErrorParser networkError;
    /**
     * postValue may be called from any thread. If several posts land before the main thread runs,
     * observers see only the last.
     */
    public final MutableLiveData state = new MutableLiveData();
    public final ModeratedUseCase useCase;

    public ModeratedViewModel(ModeratedUseCase useCase, NetworkErrorParser AppNetworkError) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        Intrinsics.checkNotNullParameter(AppNetworkError, "AppNetworkError");
        this.useCase = useCase;
        this.networkError = AppNetworkError;
    }

    @Override
    public final void onCleared() {
        this.disposables.clear();
    }
}
