package repository;

import com.qualevio.participant.networking.StudyApi;

/**
 * Looks studies up by their passcode.
 */
public final class PasscodeRepository {
    public final StudyApi api;

    public PasscodeRepository(StudyApi api) {
        this.api = api;
    }
}
