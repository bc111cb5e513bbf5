package video;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks.PermissionState;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import repository.TokenRepository;

import token.VideoTokenUseCase;

/**
 * View model of CheckInternetActivity: fetches the session's RTC tokens (repository for the camera
 * uid, tokenUseCase for the screen-share uid) and hands the pair to the screen as a TokenSuccess
 * state. The handlers post to events, the screen observes state: they are one LiveData.
 */
public final class VideoViewModel extends ViewModel {
    public final MutableLiveData<PermissionState> state = new MutableLiveData<>();
    public final MutableLiveData<PermissionState> events = state;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final VideoTokenUseCase tokenUseCase;
    public final TokenRepository repository;

    public VideoViewModel(VideoTokenUseCase tokenUseCase) {
        Intrinsics.checkNotNullParameter(tokenUseCase, "tokenUseCase");
        this.tokenUseCase = tokenUseCase;
        this.repository = tokenUseCase.repository;
    }

    @Override
    public final void onCleared() {
        this.disposables.clear();
    }
}
