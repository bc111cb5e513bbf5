/*
 * Failure state carrying the message to display. Two instances are equal exactly when their error
 * strings are equal.
 */
package obsarex;

import kotlin.jvm.internal.Intrinsics;

public final class LoadFailed extends PasscodeState {
    public final String error;

    public LoadFailed(String error) {
        // Rejects null with an exception, so hashCode and toString can rely on error.
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
    }

    public int hashCode() {
        return this.error.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadFailed)) {
            return false;
        }
        return Intrinsics.areEqual(this.error, ((LoadFailed) obj).error);
    }

    public String toString() {
        return "LoadFailed(error=" + this.error + ")";
    }
}
