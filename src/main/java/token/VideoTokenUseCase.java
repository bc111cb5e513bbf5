package token;

import com.qualevio.participant.features.study.detail.model.TokenResponse;

import io.reactivex.rxjava3.core.Single;

import repository.TokenRepository;

/**
 * RTC token of one Agora uid (the camera uid or the screen-share uid) in the session's channel.
 */
public final class VideoTokenUseCase {
    public final TokenRepository repository;

    public VideoTokenUseCase(TokenRepository repository) {
        this.repository = repository;
    }

    public Single<TokenResponse> fetchToken(String sessionId, String uid) {
        return repository.getToken(sessionId, uid);
    }
}
