package state;

import com.qualevio.participant.R;

/** The drawable state FcButton adds while it is loading (state_loading). */
public final class LoadingState {
    public static final int[] stateSet = {R.attr.state_loading};

    private LoadingState() {
    }
}
