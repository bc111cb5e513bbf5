package listeners;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;

/**
 * Pin-entry listeners picked by kind; kind 5 keeps the passcode typed on ObsaRexActivity as its
 * pinCode, the code the submit button sends.
 */
public final class IndexedListener implements PinEntryEditText.OnPinEnteredListener {
    public final int kind;
    public final Object target;

    public IndexedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPinEntered(CharSequence str) {
        switch (kind) {
            case 5:
                ((ObsaRexActivity) target).pinCode = String.valueOf(str);
                return;
            default:
                return;
        }
    }
}
