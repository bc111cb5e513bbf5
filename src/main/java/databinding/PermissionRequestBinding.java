package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.common.widget.FcSwitchButton;

/**
 * Views of PermissionRequestActivity (layout activity_permission_request). The upper switch grants
 * camera and microphone (the study's media), the lower one starts screen sharing.
 */
public final class PermissionRequestBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FcButton nextButton;
    public final FrameLayout localCanvasView;
    /** The poor-connection notice, shown after a bad network-quality report. */
    public final LinearLayout layoutPoorConnection;
    /** Row of the media switch. */
    public final RelativeLayout topRow;
    /** Row of the screen-share switch. */
    public final RelativeLayout bottomRow;
    public final FcSwitchButton mediaSwitch;
    public final FcSwitchButton screenShareSwitch;
    /** The participation type (what the media switch grants). */
    public final TextView upperText;
    public final TextView lowerText;

    public PermissionRequestBinding(ConstraintLayout root, FcButton nextButton, FrameLayout localCanvasView,
            LinearLayout layoutPoorConnection, RelativeLayout topRow, RelativeLayout bottomRow,
            FcSwitchButton mediaSwitch, FcSwitchButton screenShareSwitch, TextView upperText, TextView lowerText) {
        this.root = root;
        this.nextButton = nextButton;
        this.localCanvasView = localCanvasView;
        this.layoutPoorConnection = layoutPoorConnection;
        this.topRow = topRow;
        this.bottomRow = bottomRow;
        this.mediaSwitch = mediaSwitch;
        this.screenShareSwitch = screenShareSwitch;
        this.upperText = upperText;
        this.lowerText = lowerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
