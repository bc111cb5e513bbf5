/*
 * Bound service that joins an Agora channel as broadcaster and keeps running as a foreground
 * service. onBind reads token, channel name, uid and a reply Messenger from the intent, creates an
 * RtmClient and an RtcEngineEx, reports both back through the Messenger and joins the channel; the
 * engine needs context, so onCreate must run before onBind. The stop action in onStartCommand, or
 * onDestroy, leaves the channel and destroys the engine.
 */
package com.qualevio.participant.services.impl

import notifications.NotificationChannelHelper

import androidx.core.app.NotificationCompat


import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import android.os.Message
import android.os.Messenger

import app.agora.bridge.NoOpBinder
import app.agora.bridge.RecordingEventHandler

import app.core.DynamicCallbackHolder

import com.qualevio.participant.R
import com.qualevio.participant.features.task.detail.presentation.TaskDetailActivity

import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineEx
import io.agora.rtm.RtmClient

class ModeratedVideoRecordingService : Service() {
    var context: Context? = null
    /**
     * Read from the extras in onBind; getInt gives 0 when the key is missing.
     */
    var uid = 0
    var channelName: String? = null
    var token: String? = null
    var icon: Bitmap? = null
    var notificationManager: NotificationManager? = null

    // agora
    @JvmField var engine: RtcEngineEx? = null
    var eventHandler: RecordingEventHandler? = null
    @JvmField var rtmClient: RtmClient? = null

    val binder = NoOpBinder()

    override fun onBind(intent: Intent): IBinder {
        val extras = intent.extras
        if (extras != null) {
            token = extras.getString("ModeratedVideoRecordingService.token")
            channelName = extras.getString("ModeratedVideoRecordingService.channelname")
            uid = extras.getInt("ModeratedVideoRecordingService.uid")
            val messenger = extras.getParcelable<Messenger>("ModeratedVideoRecordingService.messenger")

            // The RTM client gets this service and the reply messenger through a
            // DynamicCallbackHolder.
            rtmClient = RtmClient.createInstance(context, getString(R.string.agora_app_id), DynamicCallbackHolder(this, messenger, false))
            // Message code 11 hands the RTM client object to the caller; with a null messenger
            // nothing is sent.
            Message.obtain().also {
                it.obj = rtmClient
                it.what = 11
                sendMessage(messenger, it)
            }

            // Creation or join failures are only printed; the foreground notification below is
            // still set up.
            try {
                eventHandler = RecordingEventHandler(this, messenger)
                engine = RtcEngine.create(context, getString(R.string.agora_app_id), eventHandler) as RtcEngineEx
                startEngine(messenger)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // allow service to run in background
            val sdk = Build.VERSION.SDK_INT
            // starting foreground service
            if (sdk >= Build.VERSION_CODES.O) {
                val activityIntent = Intent(this, TaskDetailActivity::class.java)
                // Android 12 and up require an explicit mutability flag; older versions get a
                // one-shot immutable intent.
                val pending = if (sdk >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_MUTABLE)
                } else {
                    PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
                }

                icon = BitmapFactory.decodeResource(resources, R.drawable.ic_fuel_cycle_round)
                // The manager is looked up once and reused on later binds.
                if (notificationManager == null) {
                    notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                }
                // 8.0 and up requires a notification channel
                if (sdk >= Build.VERSION_CODES.O) {
                    notificationManager?.also {
                        // Group and channel are created before the builder below refers to
                        // CHANNEL_ID; creating them again on a later bind does not duplicate them.
                        NotificationChannelHelper.prepareGroup()
                        it.createNotificationChannelGroup(NotificationChannelHelper.createGroup())
                    }
                    NotificationChannelHelper.prepareChannels()
                    NotificationChannelHelper.createChannel().apply {
                        NotificationChannelHelper.configureChannel(this)
                        NotificationChannelHelper.applyChannelSettings(this)
                        notificationManager?.createNotificationChannel(this)
                    }
                }

                val builder = NotificationCompat.Builder(this, NotificationChannelHelper.CHANNEL_ID)
                // Title and ticker carry the same text, the app name followed by " service is
                // running".
                val title = resources.getString(R.string.app_name).let {
                    StringBuilder(it).append(" service is running")
                            .toString()
                }
                builder.setContentTitle(title)

                val ticker = resources.getString(R.string.app_name).let {
                    StringBuilder(it).append(" service is running")
                            .toString()
                }
                builder.setTicker(ticker)

                builder.setSmallIcon(R.drawable.ic_fuel_cycle_stroke)
                // low priority
                builder.setPriority(NotificationCompat.PRIORITY_LOW)
                builder.setWhen(0)
                // Keeps reposts of this notification from sounding or vibrating again.
                builder.setOnlyAlertOnce(true)

                builder.setContentIntent(pending)
                builder.setOngoing(true)
                icon?.also {
                    // The decoded icon is scaled to 128 by 128 pixels without filtering before use
                    // as the large icon.
                    builder.setLargeIcon(Bitmap.createScaledBitmap(it, 128, 128, false))
                }

                builder.setColor(resources.getColor(R.color.icon_tint))

                // let's start foreground for this service
                startForeground(123, builder.build())
            }

            // Clears the four consumed keys from the Bundle read above.
            extras.remove("ModeratedVideoRecordingService.token")
            extras.remove("ModeratedVideoRecordingService.channelname")
            extras.remove("ModeratedVideoRecordingService.uid")
            extras.remove("ModeratedVideoRecordingService.messenger")
        }

        return binder
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val action = intent.action
        // Only the stop action tears down; any other start command just keeps the service running
        // and asks for redelivery.
        if (action != null && action == "ModeratedVideoRecordingService.stopforeground") {
            stopEngine()
            stopForeground(true)
            stopService(intent)
        }

        return START_REDELIVER_INTENT
    }

    // A service destroyed without the stop action (unbound and stopped) still holds its engine,
    // which is left and released here.
    override fun onDestroy() {
        if (engine != null) stopEngine()
        super.onDestroy()
    }

    /**
     * Configures the engine as a live-broadcast broadcaster with video and hardware echo
     * cancellation. It then reports the engine to the caller in a message with what and arg1 both
     * 0 and joins with auto-subscribed audio and video. Without an engine nothing happens.
     */
    fun startEngine(messenger: Messenger?) {
        engine?.also {
            it.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            it.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
            it.enableVideo()
            it.setParameters("{\"che.audio.enable_hw_aec\":true}")

            Message.obtain().also { mess ->
                mess.obj = it
                mess.arg1 = 0
                sendMessage(messenger, mess)
            }

            val options = ChannelMediaOptions()
            options.autoSubscribeVideo = true
            options.autoSubscribeAudio = true
            // token, channelName and uid come from the extras read in onBind.
            it.joinChannel(token, channelName, uid, options)
        }
    }

    /**
     * RtcEngine.destroy releases the SDK's engine; clearing the field keeps onDestroy from
     * repeating the teardown.
     */
    private fun stopEngine() {
        engine?.leaveChannel()
        RtcEngine.destroy()
        engine = null
    }

    companion object {
        /**
         * Prints and swallows send failures, such as a receiving side that is gone; a null
         * messenger drops the message.
         */
        @JvmStatic fun sendMessage(messenger: Messenger?, message: Message) {
            messenger?.also {
                try {
                    it.send(message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
