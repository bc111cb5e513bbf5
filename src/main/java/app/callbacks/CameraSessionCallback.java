/*
 * Starts the repeating camera preview once the capture session created in CameraDeviceCallback is
 * configured. It stores the session on the activity and sends the request built there, with
 * automatic control mode, on the activity's handler; a failed configuration only shows a short
 * toast.
 */
package app.callbacks;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.widget.Toast;

import com.qualevio.participant.features.permission.presentation.PermissionRequestModerateActivity;

public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    public final PermissionRequestModerateActivity activity;

    public CameraSessionCallback(PermissionRequestModerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraCaptureSession, "cameraCaptureSession");
        Toast.makeText(activity, "Configuration change", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraCaptureSession, "cameraCaptureSession");
        // The device may have been closed and cleared by a disconnect or error before
        // configuration finished; in that case the session is neither stored nor started.
        if (activity.cameraDevice == null)
            return;

        activity.captureSession = cameraCaptureSession;
        CaptureRequest.Builder builder = activity.previewRequestBuilder;
        kotlin.jvm.internal.Intrinsics.checkNotNull(builder);
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        try {
            CameraCaptureSession cameraCaptureSession2 = activity.captureSession;
            kotlin.jvm.internal.Intrinsics.checkNotNull(cameraCaptureSession2);
            CaptureRequest.Builder builder2 = activity.previewRequestBuilder;
            kotlin.jvm.internal.Intrinsics.checkNotNull(builder2);
            // A null capture listener means no per-frame results are reported. A
            // CameraAccessException is printed, and the session stays stored without a running
            // preview.
            cameraCaptureSession2.setRepeatingRequest(builder2.build(), null, activity.handler);
        } catch (CameraAccessException e2) {
            e2.printStackTrace();
        }
    }
}
