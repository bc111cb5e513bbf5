package app.moderated;

/**
 * A state of the moderated call as StateEventHandler reads it; the states themselves extend
 * ModeratedCallState.
 */
public abstract class ResultState {
}
