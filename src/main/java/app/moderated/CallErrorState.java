/*
 * Shared single state posted when loading the call details fails.
 */
package app.moderated;

public final class CallErrorState extends ModeratedCallState {
    public static final CallErrorState instance = new CallErrorState();
}
