package domain;

import repository.StudyRepository;

/**
 * Agora tokens of the moderated call.
 */
public final class CallTokenUseCase {
    public final StudyRepository repository;

    public CallTokenUseCase(StudyRepository repository) {
        this.repository = repository;
    }
}
