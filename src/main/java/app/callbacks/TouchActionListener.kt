/*
 * Handles touches for three targets, chosen by mode. Mode 0 toggles screen sharing on the
 * permission screen, mode 1 dismisses the task detail loading dialog, and any other mode feeds
 * taps to a tap handler with repeat detection. In mode 0, a release with the switch off first
 * checks every required permission. Once the camera check is done, it starts capture sized to the
 * display and promotes the service to the foreground with a running notification; any other
 * release stops capture and unchecks the switch. Each branch casts the target unchecked, so it
 * must match the mode.
 */
package app.callbacks

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat

import com.qualevio.participant.R
import com.qualevio.participant.features.permission.presentation.PermissionRequestActivity
import com.qualevio.participant.features.task.detail.presentation.TaskDetailActivity

import gestures.TapGestureHandler
import notifications.NotificationChannelHelper

import io.agora.rtc2.ScreenCaptureParameters

class TouchActionListener(val mode: Int, val target: Any) : View.OnTouchListener
{
    override fun onTouch(v: View, e: MotionEvent): Boolean
    {
        return when (mode)
        {
            0 ->
            {
                val activity = this.target as PermissionRequestActivity

                // the switch is still off, so this touch turns screen sharing on
                val enabling = !activity.binding.screenShareSwitch.switchedOn

                // performClick runs on every touch event in this mode, not only on release.
                v.performClick()
                val action = e.action

                // Only ACTION_UP acts; other actions just return true, consuming the gesture.
                if (action == MotionEvent.ACTION_UP)
                {
                    // Any earlier capture is stopped and publishing turned off before a new start,
                    // and channelJoined is cleared so state reports for the old capture are
                    // ignored.
                    if (enabling)
                    {
                        activity.channelJoined = false

                        activity.apply {
                            agoraService?.also {
                                it.engine?.stopScreenCapture()
                                it.updatePublishOptions(false)
                            }
                        }
                    }

                    if (enabling)
                    {
                        // One missing permission requests the whole set with request code 992 and
                        // returns, so capture starts only on a later touch after the grant.
                        for (permission in activity.requiredPermissions)
                        {
                            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                            {
                                ActivityCompat.requestPermissions(activity, activity.requiredPermissions, 992)
                                activity.updateStartButton()
                                return true
                            }
                        }
                    }

                    // When enabling before the camera check has been set by the engine hand-off
                    // message, control falls to the else branch and the switch is forced off.
                    if (enabling && activity.cameraChecked == true)
                    {
                        activity.channelJoined = true

                        val displayMetrics = DisplayMetrics()
                        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)

                        activity.apply {
                            agoraService?.also {
                                // Capture uses the full display size in pixels at 10 frames per
                                // second, with video only.
                                val width = displayMetrics.widthPixels
                                val height = displayMetrics.heightPixels
                                val params = ScreenCaptureParameters()
                                params.captureVideo = true
                                params.videoCaptureParameters.width = width
                                params.videoCaptureParameters.height = height
                                params.videoCaptureParameters.framerate = 10
                                params.captureAudio = false
                                params.audioCaptureParameters.captureSignalVolume = 50
                                it.engine?.startScreenCapture(params)
                                it.updatePublishOptions(true)
                                val pendingIntent: PendingIntent

                                val notificationIntent = Intent(it, TaskDetailActivity::class.java)

                                // Android 12 and later require an explicit mutability flag;
                                // FLAG_MUTABLE is used there, and FLAG_ONE_SHOT with
                                // FLAG_IMMUTABLE below.
                                pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                                {
                                    PendingIntent.getActivity(it, 0, notificationIntent, PendingIntent.FLAG_MUTABLE)
                                }
                                else
                                {
                                    PendingIntent.getActivity(it, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
                                }

                                // decodeResource returns null when the resource cannot be decoded
                                // as a bitmap, so the large icon is set only on success, scaled to
                                // 128 by 128 pixels.
                                val icon = BitmapFactory.decodeResource(it.resources, R.drawable.ic_launcher)

                                val notificationManager = it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                // Notification channels exist from Android 8, so the group and
                                // channel are created there before the builder refers to
                                // CHANNEL_ID.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                {
                                    NotificationChannelHelper.prepareGroup()
                                    notificationManager.createNotificationChannelGroup(NotificationChannelHelper.createGroup())
                                    NotificationChannelHelper.prepareChannel()
                                    val notificationChannel: NotificationChannel = NotificationChannelHelper.createChannel(it.getString(R.string.app_name))
                                    NotificationChannelHelper.configureChannel(notificationChannel)
                                    NotificationChannelHelper.applyChannelSettings(notificationChannel)
                                    notificationManager.createNotificationChannel(notificationChannel)
                                }

                                val builder = NotificationCompat.Builder(it, NotificationChannelHelper.CHANNEL_ID)
                                builder.setContentText(it.getString(R.string.app_name) + " service is running")
                                builder.setTicker(it.getString(R.string.app_name) + " service is running")
                                builder.setSmallIcon(R.drawable.ic_notification)
                                builder.setPriority(NotificationCompat.PRIORITY_LOW)
                                builder.setWhen(0L)
                                builder.setOnlyAlertOnce(true)
                                builder.setContentIntent(pendingIntent)
                                builder.setOngoing(true)
                                builder.setColor(it.resources.getColor(R.color.indicator_dark_blue))
                                if (icon != null)
                                {
                                    builder.setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false))
                                }
                                // startForeground with id 123 shows the ongoing, low-priority
                                // notification while capture runs.
                                it.startForeground(123, builder.build())
                            }
                        }
                    }
                    else
                    {
                        activity.channelJoined = false

                        activity.apply {
                            agoraService?.also {
                                it.engine?.stopScreenCapture()
                                it.updatePublishOptions(false)
                            }
                        }

                        with(activity) {
                            binding.screenShareSwitch.setChecked(false)
                        }
                    }

                    // Refreshed after every release except the early permission return, which
                    // refreshes the button itself.
                    activity.updateStartButton()
                }

                true
            }

            1 ->
            {
                val activity = this.target as TaskDetailActivity
                // Mode 1 dismisses the loading dialog on finger down; the !! throws if no dialog
                // is set. Returning false lets the view still handle the touch.
                if (e.action == MotionEvent.ACTION_DOWN)
                {
                    activity.loadingDialog!!.dismiss()
                    v.performClick()
                }
                false
            }

            else ->
            {
                val tapHandler = this.target as TapGestureHandler
                if (e.action == MotionEvent.ACTION_UP)
                {
                    // Elapsed time since the last release decides repeats, e.g. 250 ms keeps
                    // repeatTap as the previous tap left it (true), while 400 ms or a clock moved
                    // backwards resets it first.
                    val elapsed = System.currentTimeMillis() - tapHandler.lastTapTime

                    // only a tap within 300 ms of the previous one counts as a repeat
                    if (elapsed < 0 || elapsed > 300)
                    {
                        tapHandler.repeatTap = false
                    }

                    // onTap sees the computed flag; afterwards repeatTap is set true and the time
                    // stored, so the next tap within 300 ms counts as a repeat.
                    tapHandler.onTap()
                    tapHandler.repeatTap = true
                    tapHandler.lastTapTime = System.currentTimeMillis()
                }
                false
            }
        }
    }
}
