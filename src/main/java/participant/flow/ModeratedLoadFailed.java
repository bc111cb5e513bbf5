/*
 * Moderated-flow failure state holding a non-null error text, equal to another instance exactly
 * when the texts are equal.
 */
package participant.flow;

import kotlin.jvm.internal.Intrinsics;

public final class ModeratedLoadFailed extends ModeratedState {

    public final String error;

    public ModeratedLoadFailed(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ModeratedLoadFailed))
            return false;
        ModeratedLoadFailed other = (ModeratedLoadFailed) obj;
        if (!Intrinsics.areEqual(this.error, other.error)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        // Prints the same "LoadFailed(" prefix as the participant LoadFailed, so log text alone
        // does not tell the two apart.
        return "LoadFailed(error=" + this.error + ")";
    }
}
