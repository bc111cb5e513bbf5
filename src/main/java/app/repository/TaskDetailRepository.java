package app.repository;

import com.qualevio.participant.networking.ParticipantApi;

/**
 * Marks the tasks of a session done.
 */
public final class TaskDetailRepository {
    public final ParticipantApi api;

    public TaskDetailRepository(ParticipantApi api) {
        this.api = api;
    }
}
