package listeners;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qualevio.participant.common.widget.FcSwitchButton;
import com.qualevio.participant.features.permission.presentation.PermissionRequestActivity;

import switchbutton.OnCheckedChangeListener;

/**
 * Switch listener picked by index; 3 is the media (camera and microphone) switch of
 * PermissionRequestActivity. Turning it on asks for the study's required permissions (request code
 * 992, answered in onRequestPermissionsResult) or, when they are already granted, joins the
 * channel with the camera and microphone at once.
 */
public final class SwitchCheckListener implements OnCheckedChangeListener {
    public final int index;
    public final Object target;

    public SwitchCheckListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(FcSwitchButton button, boolean checked) {
        switch (index) {
            default:
                PermissionRequestActivity activity = (PermissionRequestActivity) target;
                if (checked) {
                    for (String permission : activity.requiredPermissions) {
                        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                            // The switch stays on while the system asks; a refusal turns it off.
                            ActivityCompat.requestPermissions(activity, activity.requiredPermissions, 992);
                            activity.updateStartButton();
                            return;
                        }
                    }
                    activity.joinChannel();
                }
                activity.updateStartButton();
        }
    }
}
