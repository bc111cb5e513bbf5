package obsarex;

import androidx.activity.OnBackPressedCallback;

import com.qualevio.participant.features.CheckListActivity;
import com.qualevio.participant.features.ScreenShareFullActivity;
import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;

import androidx.fragment.app.FragmentManager;

/**
 * Back handling for several screens, picked by kind; the target must match the type cast for that
 * kind.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackPressCallback(int i, Object obj) {
        super(false);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                ((ObsaRexActivity) this.target).finish();
                return;
            case 1:
                FragmentManager k = (FragmentManager) this.target;
                k.executePendingTransactions();
                if (k.getBackStackEntryCount() > 0) {
                    k.popBackStackImmediate();
                    return;
                } else {
                    return;
                }
            case 2:
                ((CheckListActivity) this.target).finish();
                return;
            // Any kind other than 0, 1 or 2 is treated as a screen-share screen.
            default:
                ((ScreenShareFullActivity) this.target).finish();
                return;
        }
    }
}
