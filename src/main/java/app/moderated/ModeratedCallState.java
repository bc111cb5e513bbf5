package app.moderated;

/**
 * State that ModeratedViewModel posts about the moderated call: LoadSuccess, CallErrorState,
 * TokenSuccess or TokenErrorState.
 */
public abstract class ModeratedCallState extends ResultState {
}
