package app.callbacks;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import kotlin.jvm.internal.Intrinsics;

import repository.SessionRepository;

import usecase.ParticipantSessionUseCase;

/**
 * View model of both permission screens. state carries the PermissionState the screens observe;
 * the four media streams are static, shared by both screens, and start at false.
 */
public final class PermissionViewModel extends ViewModel {
    public static final BehaviorSubject<Boolean> cameraStatus = BehaviorSubject.createDefault(Boolean.FALSE);
    public static final BehaviorSubject<Boolean> microphoneStatus = BehaviorSubject.createDefault(Boolean.FALSE);
    public static final BehaviorSubject<Boolean> screenSharingStatus = BehaviorSubject.createDefault(Boolean.FALSE);
    public static final BehaviorSubject<Boolean> channelStatus = BehaviorSubject.createDefault(Boolean.FALSE);

    // The moderated screen's names for the same streams, in the order CombineStatesFunction takes
    // them.
    public static final BehaviorSubject<Boolean> firstFlagSubject = cameraStatus;
    public static final BehaviorSubject<Boolean> secondFlagSubject = microphoneStatus;
    public static final BehaviorSubject<Boolean> firstSource = cameraStatus;
    public static final BehaviorSubject<Boolean> secondSource = microphoneStatus;
    public static final BehaviorSubject<Boolean> thirdSource = screenSharingStatus;
    public static final BehaviorSubject<Boolean> fourthSource = channelStatus;

    public final MutableLiveData<PermissionState> state = new MutableLiveData<>();
    /** The same state, under the name the moderated screen observes it by. */
    public final MutableLiveData<PermissionState> stateLiveData = state;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ParticipantSessionUseCase useCase;
    /** The session repository of useCase, through which the recording is started. */
    public final SessionRepository repository;

    public PermissionViewModel(ParticipantSessionUseCase useCase) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        this.useCase = useCase;
        this.repository = useCase.repository;
    }

    /** The camera switch's stream. */
    public final BehaviorSubject<Boolean> getCameraEnabled() {
        return cameraStatus;
    }

    /** The microphone switch's stream. */
    public final BehaviorSubject<Boolean> getAudioEnabled() {
        return microphoneStatus;
    }

    public final void updateScreenShareStatus(boolean sharing) {
        screenSharingStatus.onNext(sharing);
    }

    @Override
    public final void onCleared() {
        this.disposables.clear();
    }
}
