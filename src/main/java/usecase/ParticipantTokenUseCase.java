package usecase;

import com.qualevio.participant.networking.ParticipantApi;

/**
 * Exchanges a created session for the participant's bearer token.
 */
public final class ParticipantTokenUseCase {
    public final ParticipantApi api;

    public ParticipantTokenUseCase(ParticipantApi api) {
        this.api = api;
    }
}
