package token;

import com.qualevio.participant.features.study.detail.model.TokenResponse;

import io.reactivex.rxjava3.core.Single;

import repository.TokenRepository;

/**
 * RTC token of one Agora uid in the session's channel: execute is used for the camera uid,
 * fetchToken for the screen-share uid.
 */
public final class VideoTokenUseCase {
    public final TokenRepository repository;

    public VideoTokenUseCase(TokenRepository repository) {
        this.repository = repository;
    }

    public Single<TokenResponse> execute(String sessionId, String uid) {
        return repository.getToken(sessionId, uid);
    }

    public Single<TokenResponse> fetchToken(String sessionId, String uid) {
        return repository.getToken(sessionId, uid);
    }
}
