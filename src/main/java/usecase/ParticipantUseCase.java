/*
 * Wraps the ParticipantRepository it is given; UseCaseProvider builds it at index 5.
 */
package usecase;

import repository.ParticipantRepository;

public final class ParticipantUseCase {
    public final ParticipantRepository repository;

    public ParticipantUseCase(ParticipantRepository repository) {
        this.repository = repository;
    }
}
