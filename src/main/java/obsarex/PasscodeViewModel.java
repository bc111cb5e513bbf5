/*
 * Holds the passcode screen's state. submitPasscode starts a study request whose result handlers
 * post Inactive, LoadSuccess or LoadFailed into state, which the screen observes. Requests stay
 * tracked in subscriptions until the view model is cleared.
 */
package obsarex;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import mapper.StudyMapper;
import network.NetworkErrorParser;
import network.ApiResultTransformer;
import usecase.GetStudyUseCase;

public final class PasscodeViewModel extends ViewModel {
    public final NetworkErrorParser networkError;
    public final GetStudyUseCase useCase;
    public final StudyMapper mapper;
    /**
     * Collects every request subscription so that onCleared can cancel all of them at once.
     */
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public final MutableLiveData state = new MutableLiveData();

    public PasscodeViewModel(GetStudyUseCase useCase, NetworkErrorParser networkErrorParser, StudyMapper studyMapper) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        Intrinsics.checkNotNullParameter(networkErrorParser, "AppNetworkError");
        Intrinsics.checkNotNullParameter(studyMapper, "studyMapper");
        this.useCase = useCase;
        this.networkError = networkErrorParser;
        this.mapper = studyMapper;
    }

    @Override
    protected final void onCleared() {
        // clear disposes pending requests, so their handlers no longer post to state. The
        // container stays usable afterwards.
        this.subscriptions.clear();
    }

    public final void submitPasscode(String passcode) {
        Intrinsics.checkNotNullParameter(passcode, "passcode");
        Single call = this.useCase.repository.api.getStudy(passcode);
        Single request = call.compose(new ApiResultTransformer());
        Intrinsics.checkNotNullExpressionValue(request, "compose(...)");
        // Each call adds a new subscription without cancelling earlier ones, so repeated submits
        // run side by side and each posts its own result.
        Disposable subscription = request.subscribe(new PasscodeResultHandler(this, 0), new PasscodeResultHandler(this, 1));
        this.subscriptions.add(subscription);
    }
}
