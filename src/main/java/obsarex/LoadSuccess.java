/*
 * Success state wrapping the fetched study response, which may be null. Equality and hashing
 * follow that response.
 */
package obsarex;

import com.qualevio.participant.networking.model.StudyResponse;

import kotlin.jvm.internal.Intrinsics;

public final class LoadSuccess extends PasscodeState {
    public final StudyResponse studyResponse;

    public LoadSuccess(StudyResponse studyResponse) {
        this.studyResponse = studyResponse;
    }

    /**
     * A null response hashes to 0, which matches equals treating two null responses as equal.
     */
    public int hashCode() {
        StudyResponse response = this.studyResponse;
        if (response == null) {
            return 0;
        }
        return response.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadSuccess)) {
            return false;
        }
        // areEqual is null-safe, so comparing a null response does not throw.
        return Intrinsics.areEqual(this.studyResponse, ((LoadSuccess) obj).studyResponse);
    }

    public String toString() {
        return "LoadSuccess(studyResponse=" + this.studyResponse + ')';
    }
}
