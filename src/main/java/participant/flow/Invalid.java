/*
 * Stateless form state posted when a checked field is empty.
 */
package participant.flow;

public final class Invalid extends ParticipantState {

    public static final Invalid INSTANCE = new Invalid();

}
