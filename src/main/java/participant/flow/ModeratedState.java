package participant.flow;

/** What the moderated task lookup produced (ModeratedViewModel.state): ModeratedLoaded or ModeratedLoadFailed. */
public abstract class ModeratedState {
}
