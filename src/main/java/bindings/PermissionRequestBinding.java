package bindings;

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
 * camera and microphone (the study's media), the lower one starts screen sharing; the files name
 * each view in several ways, so every name is kept here for the same view.
 */
public final class PermissionRequestBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FcButton nextButton, continueButton, button, buttonStart;
    public final FrameLayout localCanvasView;
    /** The poor-connection notice, shown after a bad network-quality report. */
    public final LinearLayout contentLayout, layoutPoorConnection;
    /** Row of the media switch. */
    public final RelativeLayout topRow, microphoneLayout;
    /** Row of the screen-share switch. */
    public final RelativeLayout bottomRow, microphoneToggle;
    public final FcSwitchButton upperSwitch, switchCamera, mediaSwitch;
    public final FcSwitchButton lowerSwitch, switchMicrophone, screenShareSwitch, switchScreenSharing;
    public final TextView upperText, participationType;
    public final TextView lowerText, helpText;

    public PermissionRequestBinding(ConstraintLayout root, FcButton nextButton, FrameLayout localCanvasView,
            LinearLayout contentLayout, RelativeLayout topRow, RelativeLayout bottomRow, FcSwitchButton upperSwitch,
            FcSwitchButton lowerSwitch, TextView upperText, TextView lowerText) {
        this.root = root;
        this.nextButton = this.continueButton = this.button = this.buttonStart = nextButton;
        this.localCanvasView = localCanvasView;
        this.contentLayout = this.layoutPoorConnection = contentLayout;
        this.topRow = this.microphoneLayout = topRow;
        this.bottomRow = this.microphoneToggle = bottomRow;
        this.upperSwitch = this.switchCamera = this.mediaSwitch = upperSwitch;
        this.lowerSwitch = this.switchMicrophone = this.screenShareSwitch = this.switchScreenSharing = lowerSwitch;
        this.upperText = this.participationType = upperText;
        this.lowerText = this.helpText = lowerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
