package databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.qualevio.participant.common.AutoFitTextureView;
import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.common.widget.FcSwitchButton;

/**
 * Views of PermissionRequestModerateActivity (layout activity_permission_request_moderate), filled
 * in field by field by the activity.
 */
public final class ActivityPermissionRequestBinding {
    public final int kind;
    public FcButton actionButton;
    public RelativeLayout relativeLayout;
    public FcSwitchButton cameraSwitch;
    public FcSwitchButton microphoneSwitch;
    public AutoFitTextureView cameraTextureView;

    public ActivityPermissionRequestBinding(int kind) {
        this.kind = kind;
    }

    /** The camera preview, under the name the Kotlin callers use. */
    public AutoFitTextureView getCameraPreview() {
        return cameraTextureView;
    }
}
