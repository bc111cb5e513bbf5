/*
 * Handles toggles of the audio and camera switches on the permission request screen. Each toggle
 * is pushed to the activity's view model. A missing runtime permission turns the switch back off
 * and asks for permissions. Enabling the camera picks the front lens and opens it into the preview
 * texture. The listener reads and writes the view model, binding, camera fields and callbacks that
 * the activity owns.
 */
package app.callbacks

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import androidx.core.content.ContextCompat
import com.qualevio.participant.common.widget.FcSwitchButton
import com.qualevio.participant.features.permission.presentation.PermissionRequestModerateActivity
import switchbutton.OnCheckedChangeListener

/**
 * mode selects which switch this instance serves; only AUDIO_MODE (0) is treated as audio, so any
 * other value, such as 1, takes the camera branch.
 */
class PermissionSwitchListener(
    val activity: PermissionRequestModerateActivity,
    val mode: Int
) : OnCheckedChangeListener {
    override fun onCheckedChanged(button: FcSwitchButton?, checked: Boolean) {
        when (mode) {
            AUDIO_MODE -> {
                // The new state is published before the permission check, so a checked toggle
                // without RECORD_AUDIO still emits true even though the switch is then reset to
                // off.
                activity.viewModel.audioEnabled.onNext(checked)
                if (checked && ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    button?.isChecked = false
                    PermissionRequestModerateActivity.requestRequiredPermissions(activity)
                }
                // Called last in both branches so it runs after any reset of the switch above.
                PermissionRequestModerateActivity.updateButtonState(activity)
            }
            // Every other mode drives the camera switch.
            else -> {

                activity.viewModel.cameraEnabled.onNext(checked)
                if (checked && ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    button?.isChecked = false
                    PermissionRequestModerateActivity.requestRequiredPermissions(activity)
                } else if (checked) {
                    activity.binding.cameraPreview.visibility = View.VISIBLE
                    // The camera can only be opened into the TextureView once its surface exists;
                    // otherwise setup is left to the surface texture listener set below.
                    if (activity.binding.cameraPreview.isAvailable) {
                        val manager =
                            activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                        try {
                            // Scans the ids in order and keeps the first front-facing one; if none
                            // is front-facing, activity.cameraId keeps whatever value it already
                            // had.
                            for (cameraId in manager.cameraIdList) {
                                val characteristics: CameraCharacteristics =
                                    manager.getCameraCharacteristics(cameraId)

                                val lensFacing =
                                    characteristics.get(CameraCharacteristics.LENS_FACING)
                                if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                                    activity.cameraId = cameraId
                                    break
                                }
                            }
                            val characteristics: CameraCharacteristics =
                                manager.getCameraCharacteristics(activity.cameraId!!)

                            val map =
                                characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)

                            // Takes the first size listed for SurfaceTexture output, with no
                            // matching against the view's dimensions.
                            activity.previewSize = map!!.getOutputSizes(SurfaceTexture::class.java)[0]

                            // Permission is checked again right before openCamera, which requires
                            // CAMERA to be granted.
                            if (ContextCompat.checkSelfPermission(
                                    activity,
                                    Manifest.permission.CAMERA
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                // A null handler makes CameraManager deliver
                                // activity.cameraCallback on the calling thread's looper.
                                manager.openCamera(
                                    activity.cameraId!!,
                                    activity.cameraCallback,
                                    null
                                )
                            }
                        } catch (e: CameraAccessException) {
                            // Access failures are only logged; the switch stays checked and the
                            // preview stays visible.
                            e.printStackTrace()
                        }
                    } else {
                        // Defers opening until the texture becomes available, through the
                        // activity's callback.
                        activity.binding.cameraPreview.surfaceTextureListener = activity.surfaceTextureCallback
                    }
                } else {
                    // Turning the camera off hides the preview and closes any open device;
                    // cameraDevice is null-checked because the camera may never have opened.
                    activity.binding.cameraPreview.visibility = View.GONE
                    button?.isChecked = false
                    activity.cameraDevice?.close()
                }
                PermissionRequestModerateActivity.updateButtonState(activity)
            }
        }
    }

    companion object {

        private const val AUDIO_MODE = 0
    }
}
