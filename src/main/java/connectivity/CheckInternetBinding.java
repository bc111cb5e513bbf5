package connectivity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qualevio.participant.common.widget.FcButton;

/**
 * Views of CheckInternetActivity (layout activity_check_internet): the action button, the done and
 * progress icons, and the checking, good-connection and poor-connection rows, each under every name
 * the callers use.
 */
public final class CheckInternetBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FcButton continueButton, actionButton, buttonNext;
    public final ImageView statusImage, imageCheckDone;
    public final ImageView loadingImage, imageCheckProgress;
    public final RelativeLayout progressLayout, layoutChecking;
    public final RelativeLayout successLayout, layoutConnectionGood;
    public final RelativeLayout failureLayout, layoutConnectionPoor;
    public final int kind;

    public CheckInternetBinding(ConstraintLayout root, FcButton continueButton, ImageView doneIcon,
            ImageView progressIcon, RelativeLayout checkingRow, RelativeLayout goodRow, RelativeLayout poorRow, int kind) {
        this.root = root;
        this.continueButton = this.actionButton = this.buttonNext = continueButton;
        this.statusImage = this.imageCheckDone = doneIcon;
        this.loadingImage = this.imageCheckProgress = progressIcon;
        this.progressLayout = this.layoutChecking = checkingRow;
        this.successLayout = this.layoutConnectionGood = goodRow;
        this.failureLayout = this.layoutConnectionPoor = poorRow;
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
