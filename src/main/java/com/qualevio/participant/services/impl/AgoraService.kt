/*
 * Bound service that owns an RtcEngineEx for a live-broadcast channel. onBind takes the caller's
 * Messenger from the intent, builds the engine with this service's event handler and applies a
 * local access point; the engine config reads context, which onCreate sets. The engine and
 * messenger stay public so the event handler, the binder and sendEngineState can reach them.
 * onDestroy leaves both the shared connection and the main channel before destroying the engine.
 */
package com.qualevio.participant.services.impl

import callbacks.EngineStateRunnable

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.text.TextUtils

import app.agora.bridge.AgoraEventHandler
import app.agora.bridge.ServiceBinder

import com.qualevio.participant.R
import com.qualevio.participant.application.ApplicationClass
import com.qualevio.participant.common.models.Session

import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcConnection
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.RtcEngineEx
import io.agora.rtc2.proxy.LocalAccessPointConfiguration

import java.util.ArrayList

class AgoraService : Service() {
    // message communication
    var context: Context? = null
    /**
     * Replaced in onBind only when the intent carries one; otherwise the previous value stays.
     */
    @JvmField var messenger: Messenger? = null
    var channelName: String? = null
    @JvmField var token: String? = null
    @JvmField var tokenUser: String? = null
    @JvmField var session: Session? = null

    // agora
    val binder = ServiceBinder(this)
    @JvmField val eventHandler = AgoraEventHandler(this)
    @JvmField var engine: RtcEngineEx? = null

    /**
     * Screen sharing publishes screen video and screen audio and stops the camera track; false
     * does the reverse, giving camera on and screen video and audio off. Does nothing when the
     * engine is null.
     */
    fun updatePublishOptions(screenShare: Boolean) {
        val options = ChannelMediaOptions()
        options.publishScreenCaptureVideo = screenShare
        options.publishCameraTrack = !screenShare
        options.publishScreenCaptureAudio = screenShare

        engine?.updateChannelMediaOptions(options)
    }

    override fun onBind(intent: Intent): IBinder {
        val extras = intent.extras
        extras?.getParcelable<Messenger>("AgoraService.messenger")?.let { messenger = it }
        try {
            val config = RtcEngineConfig()
            // Relies on onCreate having set context; before that this would be null.
            config.mContext = context?.applicationContext
            config.mAppId = getString(R.string.agora_app_id)
            config.mChannelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
            config.mEventHandler = eventHandler
            config.mAudioScenario = Constants.AudioScenario.getValue(Constants.AudioScenario.DEFAULT)
            (application as ApplicationClass).getComponent()!!
            // global area
            config.mAreaCode = -1

            engine = RtcEngine.create(config) as RtcEngineEx
            (application as ApplicationClass).getComponent()!!
            // local access point
            val ffc = ""
            val configuration = LocalAccessPointConfiguration()
            if (!TextUtils.isEmpty(ffc)) {
                configuration.ipList = ArrayList()
                configuration.ipList.add(ffc)
                configuration.domainList = ArrayList()
                configuration.mode = 1
            }

            engine?.setLocalAccessPoint(configuration)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return binder
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }

    override fun onDestroy() {
        // The companion connection is shared by all instances of this service.
        engine?.leaveChannelEx(connection)
        engine?.leaveChannel()
        RtcEngine.destroy()
        engine = null
        stopForeground(true)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // If the process is killed, the system restarts the service and redelivers the last
        // intent.
        return START_REDELIVER_INTENT
    }

    companion object {
        @JvmField val connection = RtcConnection()

        /**
         * Sends message code 4 carrying the engine and arg1 to the messenger, then, if a messenger
         * was given, also posts an EngineStateRunnable to the main looper; a failed send is only
         * printed.
         */
        @JvmStatic fun sendEngineState(service: AgoraService, arg1: Int, messenger: Messenger?) {
            Message.obtain().also {
                it.obj = service.engine
                it.what = 4
                it.arg1 = arg1
                messenger?.also { target ->
                    try {
                        target.send(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            messenger?.also {
                Handler(Looper.getMainLooper()).post(EngineStateRunnable(arg1, service))
            }
        }
    }
}
