package repository;

import com.qualevio.participant.networking.ParticipantApi;

/**
 * Joins the participant to a study, unmoderated or moderated.
 */
public final class ParticipantRepository {
    public final ParticipantApi service;

    public ParticipantRepository(ParticipantApi service) {
        this.service = service;
    }
}
