package mapper;

/**
 * The study mapper PasscodeViewModel is built with (it keeps it as mapper); it has no state.
 */
public final class StudyMapper {
}
