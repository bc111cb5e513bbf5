/*
 * Participant state holding the video token and the screen share token, in that order, as a Pair
 * compared by value.
 */
package participant.flow;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class TokenLoaded extends ParticipantState {

    public final Pair token;

    public TokenLoaded(Pair token) {
        this.token = token;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TokenLoaded)) return false;
        if (!Intrinsics.areEqual(this.token, ((TokenLoaded) other).token))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this needs a non-null token, and the constructor does not check it.
        return this.token.hashCode();
    }

    @Override
    public final String toString() {
        return "TokenSuccess(token=" + this.token + ")";
    }
}
