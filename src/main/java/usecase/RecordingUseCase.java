/*
 * Wraps the RecordingRepository it is given; UseCaseProvider builds it at index 11.
 */
package usecase;

import repository.RecordingRepository;

public final class RecordingUseCase {
    public final RecordingRepository repository;

    public RecordingUseCase(RecordingRepository repository) {
        this.repository = repository;
    }
}
