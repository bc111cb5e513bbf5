/*
 * Fetches call tokens and call details through the repository and publishes every outcome as a
 * state object on one MutableLiveData. Each request is a Single passed through
 * ApiResultTransformer and subscribed with a success consumer and an error consumer. The
 * subscriptions are kept in one CompositeDisposable, which is cleared when the view model is
 * cleared. Because all token results arrive as TokenSuccess, and all token failures as the same
 * TokenErrorState, the observer tells successes apart only by the pair's first element.
 */
package app.moderated;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import domain.CallTokenUseCase;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import network.ApiResultTransformer;
import repository.StudyRepository;
import request.SessionRequest;

public final class ModeratedViewModel extends ViewModel {
    public final CallTokenUseCase useCase;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * LiveData.setValue throws when called off the main thread, so each Single must deliver its
     * result there.
     */
    public final MutableLiveData state = new MutableLiveData();

    public ModeratedViewModel(CallTokenUseCase useCase) {
        this.useCase = useCase;
    }

    /** ModeratedActivity builds it from the repository alone. */
    public ModeratedViewModel(StudyRepository repository) {
        this(new CallTokenUseCase(repository));
    }

    @Override
    public final void onCleared() {
        // clear disposes pending requests, so no consumer posts to the state of a cleared view
        // model, and it leaves the container usable.
        this.disposables.clear();
    }

    public final void requestToken(String sessionId, String uId, String uid) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uId, "uId");
        Single compose = this.useCase.repository.getToken(sessionId, uId, 360000).compose(new ApiResultTransformer());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(compose, "compose(...)");
        // The third argument becomes the pair's tag; for example, uid "2" posts TokenSuccess("2",
        // token). Unlike the other two arguments, it is not null-checked.
        this.disposables.add(compose.subscribe(new TokenResponseConsumer(this, uid), new ModeratedResponseConsumer(this, 2)));
    }

    /** The video (RTC) token of the call, posted as TokenSuccess("1", token). */
    public final void getVideoToken(SessionRequest request) {
        Single compose = this.useCase.repository.getVideoToken(request).compose(new ApiResultTransformer());
        this.disposables.add(compose.subscribe(new TokenResponseConsumer(this, "1"), new ModeratedResponseConsumer(this, 2)));
    }

    /** The call behind the video id, posted as LoadSuccess (or CallErrorState). */
    public final void getVideoDetails(String videoId) {
        Single compose = this.useCase.repository.getVideoDetails(videoId).compose(new ApiResultTransformer());
        this.disposables.add(compose.subscribe(new ModeratedResponseConsumer(this, 0), new ModeratedResponseConsumer(this, 1)));
    }

    /** The messaging (RTM) token of a uid, posted as TokenSuccess("3", token). */
    public final void getRtmToken(String uid) {
        Single compose = this.useCase.repository.getRtmToken(uid).compose(new ApiResultTransformer());
        this.disposables.add(compose.subscribe(new TokenResponseConsumer(this), new ModeratedResponseConsumer(this, 2)));
    }
}
