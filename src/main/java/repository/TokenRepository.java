package repository;

import com.qualevio.participant.features.study.detail.model.TokenResponse;
import com.qualevio.participant.networking.VideoApi;

import io.reactivex.rxjava3.core.Single;

/**
 * RTC tokens for a session: the session id is the channel.
 */
public final class TokenRepository {
    public final VideoApi api;

    public TokenRepository(VideoApi api) {
        this.api = api;
    }

    public Single<TokenResponse> getToken(String sessionId, String uid) {
        return api.getToken(sessionId, uid);
    }
}
