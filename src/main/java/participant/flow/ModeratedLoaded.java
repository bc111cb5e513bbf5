/*
 * Moderated-flow success state wrapping the loaded task response, with equality and hashing based
 * on that response.
 */
package participant.flow;

import com.qualevio.participant.features.study.detail.model.StudyTaskModeratedResponse;

import kotlin.jvm.internal.Intrinsics;

public final class ModeratedLoaded extends ModeratedState {

    public final StudyTaskModeratedResponse response;

    public ModeratedLoaded(StudyTaskModeratedResponse response) {
        // There is no null check here, so response may be null; equals and hashCode both allow for
        // that.
        this.response = response;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ModeratedLoaded))
            return false;
        ModeratedLoaded other = (ModeratedLoaded) obj;
        if (!Intrinsics.areEqual(this.response, other.response)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A null response hashes to 0, matching equals, where two null responses compare equal.
        if (this.response == null) return 0;
        return this.response.hashCode();
    }

    @Override
    public final String toString() {
        return "LoadSuccess(item=" + this.response + ")";
    }
}
