package participant.flow;

/**
 * What the participant flow of StudyDetailActivity produced (ParticipantViewModel.events): form
 * Valid/Invalid, SessionLoaded, TokenLoaded, LoadFailed, or Unavailable when an RTC token could not
 * be had.
 */
public abstract class ParticipantState {
}
