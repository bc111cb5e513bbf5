package repository;

import com.qualevio.participant.networking.ParticipantApi;

import remote.SessionRemoteSource;

/**
 * The participant's session: created through api, recorded through remoteSource.
 */
public final class SessionRepository {
    public final ParticipantApi api;
    public final SessionRemoteSource remoteSource;

    public SessionRepository(ParticipantApi api, SessionRemoteSource remoteSource) {
        this.api = api;
        this.remoteSource = remoteSource;
    }
}
