package res;

import com.qualevio.participant.R;

/** The styleable attributes of FcButton: index 0 the icon (reference), index 1 the initial loading flag. */
public final class FcButtonStyleable {
    public static final int[] attrs = R.styleable.FcButton;

    private FcButtonStyleable() {
    }
}
