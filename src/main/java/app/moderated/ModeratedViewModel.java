package app.moderated;

import androidx.lifecycle.J_2;
import androidx.lifecycle.w_2;

import domain.CallTokenUseCase;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import rx.ApiResultTransformer;

public final class ModeratedViewModel extends J_2 {
    public final CallTokenUseCase useCase;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final w_2 state = new w_2();

    public ModeratedViewModel(CallTokenUseCase useCase) {
        this.useCase = useCase;
    }

    @Override
    public final void b() {
        this.disposables.clear();
    }

    /**
     * Results arrive through state, as a TokenSuccess carrying uid and the token, or as
     * TokenErrorState on error. The third argument, not uId, becomes the uid.
     */
    public final void requestToken(String sessionId, String uId, String uid) {
        T4.h_2.e(sessionId, "sessionId");
        T4.h_2.e(uId, "uId");
        Single compose = this.useCase.repository.getToken(sessionId, uId, 360000).compose(new ApiResultTransformer());
        T4.h_2.d(compose, "compose(...)");
        compose.subscribe(new TokenResponseConsumer(this, uid), new ModeratedResponseConsumer(this, 2));
    }
}
