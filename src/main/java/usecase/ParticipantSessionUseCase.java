/*
 * Wraps a SessionRepository; UseCaseProvider builds one for both index 0 and 3.
 */
package usecase;

import repository.SessionRepository;

public final class ParticipantSessionUseCase {
    public final SessionRepository repository;

    public ParticipantSessionUseCase(SessionRepository repository) {
        this.repository = repository;
    }
}
