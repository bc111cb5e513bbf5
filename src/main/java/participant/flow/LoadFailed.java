/*
 * Participant state carrying an error text, with value equality so two failures with the same text
 * compare equal.
 */
package participant.flow;

import kotlin.jvm.internal.Intrinsics;

public final class LoadFailed extends ParticipantState {

    public final String error;

    public LoadFailed(String error) {
        // Null is rejected, so error is always non-null and hashCode can call it directly.
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LoadFailed)) return false;
        LoadFailed other = (LoadFailed) obj;
        if (!Intrinsics.areEqual(this.error, other.error)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "LoadFailed(error=" + this.error + ")";
    }
}
