package obsarex;

/** What a passcode lookup produced: Inactive, LoadSuccess or LoadFailed (PasscodeViewModel.state). */
public abstract class PasscodeState {
}
