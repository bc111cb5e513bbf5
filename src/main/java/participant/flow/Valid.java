/*
 * Stateless form state posted when the checked fields are non-empty.
 */
package participant.flow;

public final class Valid extends ParticipantState {

    public static final Valid INSTANCE = new Valid();

}
