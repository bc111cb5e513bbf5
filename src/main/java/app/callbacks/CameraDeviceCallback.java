/*
 * Reacts to camera open, disconnect and error events for PermissionRequestModerateActivity by
 * reading and writing the activity's camera fields directly. On open it records the device on the
 * activity and then wires a preview: the texture view's SurfaceTexture is sized to previewSize and
 * wrapped in a Surface, a preview-template request targeting that Surface is stored in
 * previewRequestBuilder, and a capture session over that one Surface is created with
 * CameraSessionCallback. Disconnect and error both close whichever device the activity holds and
 * set activity.cameraDevice to null, which is the field CameraSessionCallback checks before
 * starting the preview.
 */
package app.callbacks;

import databinding.ActivityPermissionRequestBinding;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.util.Size;
import android.view.Surface;

import com.qualevio.participant.common.AutoFitTextureView;
import com.qualevio.participant.features.permission.presentation.PermissionRequestModerateActivity;

import java.util.Arrays;

public final class CameraDeviceCallback extends CameraDevice.StateCallback {
    /**
     * Shared with CameraSessionCallback; this callback writes cameraDevice and
     * previewRequestBuilder on it.
     */
    public final PermissionRequestModerateActivity activity;

    public CameraDeviceCallback(PermissionRequestModerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraDevice, "camera");

        // This closes the device held by the activity, not the argument, and clears the field as
        // onError does.
        CameraDevice heldDevice = activity.cameraDevice;
        if (heldDevice != null) {
            heldDevice.close();
        }
        activity.cameraDevice = null;
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int error) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraDevice, "camera");
        CameraDevice currentDevice = activity.cameraDevice;
        if (currentDevice != null) {
            currentDevice.close();
        }
        activity.cameraDevice = null;
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraDevice, "camera");
        // Stored first because the later steps read the device back from the activity, and
        // CameraSessionCallback.onConfigured returns early while this field is null.
        activity.cameraDevice = cameraDevice;
        activity.getClass();
        // A CameraAccessException is printed, and the device closed and cleared as onError does.
        try {
            ActivityPermissionRequestBinding binding = activity.binding;
            if (binding != null) {
                AutoFitTextureView autoFitTextureView = (AutoFitTextureView) binding.cameraTextureView;
                SurfaceTexture surfaceTexture = autoFitTextureView.getSurfaceTexture();
                // previewSize and the SurfaceTexture must already be set when the camera opens. If
                // either is null this throws, and the throw is not caught, since only
                // CameraAccessException is handled.
                kotlin.jvm.internal.Intrinsics.checkNotNull(surfaceTexture);

                Size size = activity.previewSize;
                kotlin.jvm.internal.Intrinsics.checkNotNull(size);
                int width = size.getWidth();

                Size size2 = activity.previewSize;
                kotlin.jvm.internal.Intrinsics.checkNotNull(size2);
                surfaceTexture.setDefaultBufferSize(width, size2.getHeight());
                Surface surface = new Surface(surfaceTexture);
                CameraDevice cameraDevice2 = activity.cameraDevice;
                kotlin.jvm.internal.Intrinsics.checkNotNull(cameraDevice2);
                // The builder is kept on the activity because CameraSessionCallback sets the
                // control mode on it and builds the repeating request once the session is
                // configured.
                activity.previewRequestBuilder = cameraDevice2.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                CaptureRequest.Builder builder = activity.previewRequestBuilder;
                if (builder != null) {
                    builder.addTarget(surface);
                }
                CameraDevice cameraDevice3 = activity.cameraDevice;
                kotlin.jvm.internal.Intrinsics.checkNotNull(cameraDevice3);
                // A null handler makes the session callbacks run on the current thread's looper.
                cameraDevice3.createCaptureSession(Arrays.asList(surface), new CameraSessionCallback(activity), null);


            } else {
                // A null binding throws UninitializedPropertyAccessException, which also escapes
                // the catch below.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }


        } catch (CameraAccessException e) {
            e.printStackTrace();
            cameraDevice.close();
            activity.cameraDevice = null;
        }
    }
}
