/*
 * Holds the check-internet screen's views as they are passed in, with no lookups of its own, and
 * gives the root through ViewBinding.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qualevio.participant.common.widget.FcButton;

/**
 * Views of CheckInternetActivity (layout activity_check_internet): the continue button, the done
 * and progress icons, and the checking, good-connection and poor-connection rows.
 */
public final class CheckInternetBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FcButton continueButton;
    public final ImageView statusImage;
    public final ImageView loadingImage;
    public final RelativeLayout checkingRow;
    public final RelativeLayout goodRow;
    public final RelativeLayout poorRow;
    /**
     * Stored as given and not read by anything in this class.
     */
    public final int kind;

    /**
     * Every view comes from the caller; the constructor neither checks for null nor finds views,
     * so a missing view stays null until it is used.
     */
    public CheckInternetBinding(ConstraintLayout root, FcButton continueButton, ImageView statusImage,
            ImageView loadingImage, RelativeLayout checkingRow, RelativeLayout goodRow,
            RelativeLayout poorRow, int kind) {
        this.root = root;
        this.continueButton = continueButton;
        this.statusImage = statusImage;
        this.loadingImage = loadingImage;
        this.checkingRow = checkingRow;
        this.goodRow = goodRow;
        this.poorRow = poorRow;
        this.kind = kind;
    }

    /**
     * Narrows ViewBinding's View return to ConstraintLayout so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
