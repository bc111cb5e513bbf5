/*
 * Wraps the PasscodeRepository it is given; UseCaseProvider builds it at index 8.
 */
package usecase;

import repository.PasscodeRepository;

public final class GetStudyUseCase {
    public final PasscodeRepository repository;

    public GetStudyUseCase(PasscodeRepository repository) {
        this.repository = repository;
    }
}
