package remote;

import com.qualevio.participant.networking.ParticipantApi;

/**
 * Remote side of the session: the API that starts the recording of a session.
 */
public final class SessionRemoteSource {
    public final ParticipantApi api;

    public SessionRemoteSource(ParticipantApi api) {
        this.api = api;
    }
}
