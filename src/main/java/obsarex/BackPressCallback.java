/*
 * Finishes one of three activities or pops a fragment back stack when back is pressed, choosing
 * the action from the integer kind set at construction. The target must be the object that kind
 * expects, or the cast fails.
 */
package obsarex;

import androidx.activity.OnBackPressedCallback;

import com.qualevio.participant.features.CheckListActivity;
import com.qualevio.participant.features.ScreenShareFullActivity;
import com.qualevio.participant.features.study.passcode.presentation.ObsaRexActivity;

import androidx.fragment.app.FragmentManager;

public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackPressCallback(int kind, Object target) {
        // Starts disabled, so back presses reach this callback only after it is enabled.
        super(false);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                ((ObsaRexActivity) this.target).finish();
                return;
            case 1:
                FragmentManager fragmentManager = (FragmentManager) this.target;
                // Runs pending commits first, so the count below includes fragments that were just
                // added. With an empty stack the press is absorbed and nothing happens.
                fragmentManager.executePendingTransactions();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                    return;
                } else {
                    return;
                }
            case 2:
                ((CheckListActivity) this.target).finish();
                return;
            default:
                ((ScreenShareFullActivity) this.target).finish();
                return;
        }
    }
}
