/*
 * Participant state carrying the built Session, posted by ModerateHandler and SessionTokenHandler,
 * with equality based on that Session.
 */
package participant.flow;

import com.qualevio.participant.common.models.Session;

import kotlin.jvm.internal.Intrinsics;

public final class SessionLoaded extends ParticipantState {

    public final Session session;

    /**
     * There is no null check, so session may be null.
     */
    public SessionLoaded(Session session) {
        this.session = session;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SessionLoaded)) return false;
        if (!Intrinsics.areEqual(this.session, ((SessionLoaded) other).session))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // A null session hashes to 0, consistent with equals treating two null sessions as equal.
        if (this.session == null) return 0;
        return this.session.hashCode();
    }

    @Override
    public final String toString() {
        return "LoadSuccess(item=" + this.session + ")";
    }
}
