package participant.flow;

/** An RTC token request failed: the call service is not available. */
public final class Unavailable extends ParticipantState {
    public static final Unavailable INSTANCE = new Unavailable();
}
