package databinding;

import android.view.View;
import android.widget.TextView;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.qualevio.participant.common.widget.FcButton;

/**
 * View binding of the passcode screen (ObsaRexActivity, layout activity_passcode): the root, the
 * submit button, the six-digit pin entry and the terms text.
 */
public final class ActivityPasscodeBinding {
    public View root;
    public FcButton submitButton;
    public PinEntryEditText pinEntry;
    public TextView termsText;
}
