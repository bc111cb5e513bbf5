package repository;

import com.qualevio.participant.networking.ParticipantApi;

/**
 * Ends the session or one recording of it, and reports the completion to the vendor.
 */
public final class RecordingRepository {
    public final ParticipantApi api;

    public RecordingRepository(ParticipantApi api) {
        this.api = api;
    }
}
