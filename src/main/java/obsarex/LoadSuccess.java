package obsarex;

import com.qualevio.participant.networking.model.StudyResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * Success state; the response may be null, and the observer then returns without showing anything.
 */
public final class LoadSuccess extends PasscodeState {
    public final StudyResponse studyResponse;

    public LoadSuccess(StudyResponse studyResponse2) {
        this.studyResponse = studyResponse2;
    }

    /**
     * A null response hashes to 0, which keeps two empty successes equal and consistent with
     * equals.
     */
    public int hashCode() {
        StudyResponse studyResponse2 = this.studyResponse;
        if (studyResponse2 == null) {
            return 0;
        }
        return studyResponse2.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadSuccess)) {
            return false;
        }
        return Intrinsics.areEqual((Object) this.studyResponse, (Object) ((LoadSuccess) obj).studyResponse);
    }

    public String toString() {
        return "LoadSuccess(studyResponse=" + this.studyResponse + ')';
    }
}
