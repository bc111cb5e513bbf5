/*
 * State carrying the loaded call details, compared by value like a Kotlin data class, so two
 * states with equal items are equal.
 */
package app.moderated;

import com.qualevio.participant.features.moderated.model.ModeratedCallResponse;

public final class LoadSuccess extends ModeratedCallState {
    public final ModeratedCallResponse item;

    public LoadSuccess(ModeratedCallResponse moderatedCallResponse) {
        this.item = moderatedCallResponse;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadSuccess)) {
            return false;
        }
        LoadSuccess loadSuccess = (LoadSuccess) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.item, loadSuccess.item)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        ModeratedCallResponse moderatedCallResponse = this.item;
        // A null item hashes to 0, which keeps hashCode consistent with equals, where two null
        // items compare equal.
        return moderatedCallResponse == null ? 0 : moderatedCallResponse.hashCode();
    }

    public final String toString() {
        return "LoadSuccess(item=" + this.item + ")";
    }
}
