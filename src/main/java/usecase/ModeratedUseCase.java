package usecase;

import com.qualevio.participant.networking.StudyApi;

/**
 * Fetches the moderated task of a study.
 */
public final class ModeratedUseCase {
    public final StudyApi api;

    public ModeratedUseCase(StudyApi api) {
        this.api = api;
    }
}
